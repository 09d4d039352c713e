package com.lornera.greenfly.model.graphql.enums

import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.junit.Test

class LastDaysTest {

    @Test
    fun dateIsThatManyDaysBeforeNow() {
        val expected = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30)
        val actual = LastDays.LAST_30_DAYS.date.time
        assertTrue(Math.abs(actual - expected) < 5_000)
    }
}
