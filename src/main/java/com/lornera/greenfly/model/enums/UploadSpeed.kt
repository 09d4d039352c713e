package com.lornera.greenfly.model.enums

import androidx.compose.ui.graphics.Color
import com.lornera.greenfly.R

/**
 * Upload speed tiers worked out from a transfer rate in bytes per second, each with its gauge
 * position, colour, description and analytics label.
 */
enum class UploadSpeed(val progress: Float, val color: Color, val textId: Int, val mixpanelProp: String) {
    FAST(1.0f, Color(0xFF1E88E5), R.string.upload_speed_fast, "Fast"),
    MEDIUM(0.6f, Color(0xFFFB8C00), R.string.upload_speed_medium, "Medium"),
    SLOW(0.25f, Color(0xFFFDD835), R.string.upload_speed_slow, "Slow");

    companion object {
        private const val BYTES_PER_MEGABIT = 125_000.0

        /** 5 Mbps and above is fast, 1 Mbps and above medium, anything lower slow. */
        @JvmStatic
        fun getSpeedFromBytes(bytes: Long): UploadSpeed {
            val megabits = getMegabitsFromBytes(bytes)
            return when {
                megabits >= 5.0 -> FAST
                megabits >= 1.0 -> MEDIUM
                else -> SLOW
            }
        }

        @JvmStatic
        fun getMegabitsFromBytes(bytes: Long): Double = bytes / BYTES_PER_MEGABIT
    }
}
