package com.lornera.greenfly.model

import org.junit.Assert.assertEquals
import org.junit.Test

class RecentsQueueTest {

    @Test
    fun queuedItemMovesToFrontOnceAndOldestFallsOff() {
        val recents = RecentsQueue<String>(3)
        listOf("a", "b", "c", "a", "d").forEach { recents.queue(it) }
        assertEquals(listOf("d", "a", "c"), recents)
    }
}
