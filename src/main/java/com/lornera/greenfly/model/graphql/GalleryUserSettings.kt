/*
 * Immutable value carrying one hidden flag, with data-class equality.
 */
package com.lornera.greenfly.model.graphql

data class GalleryUserSettings(
    val hidden: Boolean
)
