package com.lornera.greenfly.model.enums

import org.junit.Assert.assertEquals
import org.junit.Test

class UploadSpeedTest {

    @Test
    fun bytesPerSecondAreConvertedToMegabits() {
        assertEquals(8.0, UploadSpeed.getMegabitsFromBytes(1_000_000), 1e-9)
    }

    @Test
    fun tierStartsAtOneAndFiveMegabits() {
        assertEquals(UploadSpeed.SLOW, UploadSpeed.getSpeedFromBytes(124_999))
        assertEquals(UploadSpeed.MEDIUM, UploadSpeed.getSpeedFromBytes(125_000))
        assertEquals(UploadSpeed.MEDIUM, UploadSpeed.getSpeedFromBytes(624_999))
        assertEquals(UploadSpeed.FAST, UploadSpeed.getSpeedFromBytes(625_000))
    }
}
