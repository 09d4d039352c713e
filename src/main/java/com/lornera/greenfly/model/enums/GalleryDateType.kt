/*
 * Maps gallery grouping modes to the integer positions used to select them.
 */
package com.lornera.greenfly.model.enums

enum class GalleryDateType(val position: Int) {
    MONTHS(0), DAYS(1), ALL_ASSETS(2);

    companion object {
        /**
         * Any position other than 0 or 2, such as -1 or 5, falls back to DAYS.
         */
        fun fromPosition(position: Int): GalleryDateType {
            return when (position) {
                0 -> MONTHS
                2 -> ALL_ASSETS
                else -> DAYS
            }
        }
    }
}
