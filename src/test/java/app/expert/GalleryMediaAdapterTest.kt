package app.expert

import androidx.test.core.app.ApplicationProvider
import com.lornera.greenfly.model.GalleryMedia
import com.lornera.greenfly.model.graphql.enums.DateSortType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.Date

/**
 * GalleryActivity's removal: one date per removed item (each decrements its day's count), a day
 * header goes with the last item of its day, and a gallery emptied this way counts no rows.
 */
@RunWith(RobolectricTestRunner::class)
class GalleryMediaAdapterTest {

    private class Adapter(items: List<GalleryMedia?>) : GalleryMediaAdapter(
        ApplicationProvider.getApplicationContext(), items, false, DateSortType.CAPTURE_DATE, 0
    ) {
        override fun getSpanCount() = 3
        override fun isSelecting() = false
        override fun onItemClick(media: GalleryMedia?) {}
        override fun onSelectionChanged() {}
        override fun onSelectionModeChanged(selecting: Boolean) {}
        override fun showEmptyState() {}
    }

    private fun media(id: String, day: Int, hour: Int) = GalleryMedia().apply {
        this.id = id
        captured = Calendar.getInstance().apply { set(2024, Calendar.MARCH, day, hour, 0, 0) }.time
    }

    @Test
    fun removingByIdsReturnsEachDateAndDropsEmptiedDayHeaders() {
        val a = media("a", 5, 9)
        val b = media("b", 5, 15)
        val c = media("c", 6, 10)
        val adapter = Adapter(listOf(a, b, c))
        adapter.isGrouped = true
        GalleryMediaAdapter.selectedMedia.clear()
        GalleryMediaAdapter.selectedMedia["a"] = a
        assertEquals(5, adapter.itemCount)

        val dates: List<Date> = adapter.removeMediaByIds(arrayOf("b", "a", "unknown"))

        assertEquals(listOf(a.captured, b.captured), dates)
        assertEquals(2, adapter.itemCount)
        assertTrue(adapter.groupedList[0]!!.isHeader)
        assertEquals(c.captured, adapter.groupedList[0]!!.captured)
        assertEquals(c, adapter.groupedList[1])
        assertFalse(GalleryMediaAdapter.selectedMedia.containsKey("a"))

        assertEquals(listOf(c.captured), adapter.removeMediaByIds(arrayOf("c")))
        assertEquals(0, adapter.itemCount)
    }
}
