package app.ui.handlers

import androidx.recyclerview.widget.GridLayoutManager
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.expert.DateHeaderAdapter
import com.lornera.greenfly.control.GSmoothProgressBar
import com.lornera.greenfly.domain.graphql.GalleryRequest
import com.lornera.greenfly.domain.graphql.MediaCollectionRequest
import com.lornera.greenfly.domain.graphql.MediaSummaryByDateFilter
import com.lornera.greenfly.domain.graphql.MediaSummaryByDateRequest
import com.lornera.greenfly.model.graphql.enums.DateSortType
import com.lornera.greenfly.model.graphql.enums.MediaType
import com.lornera.greenfly.view.activity.GalleryActivity
import com.lornera.greenfly.view.activity.GalleryBaseActivity
import com.lornera.greenfly.view.activity.ShortcutHistoryMediaActivity
import com.google.gson.Gson
import core.common.tools.logging.Logger
import app.ui.listeners.EndlessScrollListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Endless-scroll listener for gallery grids; kind selects which request a new page triggers, and
 * host must be the activity type that branch casts to.
 */
class GalleryPageLoader(@JvmField val host: ReskinBaseActivity, manager: GridLayoutManager, private val kind: Int) : EndlessScrollListener(manager, 0) {

    override fun onLoadMore(page: Int) {
        // kind 0: media summary by date, 1: gallery or all media, else: shortcut history
        when (kind) {
            else -> {
                // Any other kind requires a host that is both MediaGalleryActivity and
                // ShortcutHistoryMediaActivity; the second cast below throws otherwise.
                val activity = host as MediaGalleryActivity
                activity.mediaAdapter.setLoading(true)
                // Full refresh so the adapter can show its loading row before the page view loads.
                activity.mediaAdapter.notifyDataSetChanged()
                val container = activity.binding.queue.progressBar as GSmoothProgressBar
                (activity as ShortcutHistoryMediaActivity).showLoadingView(container, page)
            }
        }
    }
}
