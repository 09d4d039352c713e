package com.lornera.greenfly.view.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import ai.user.status.User
import app.filter.MediaUserLatestActionsFilter
import app.session.AppHelper
import app.ui.handlers.ReskinBaseActivity
import com.apollographql.apollo.api.Input
import com.lornera.greenfly.R
import com.lornera.greenfly.model.graphql.MediaUserLatestActionsCollection
import com.lornera.greenfly.service.endpoints.MediaUserLatestActionsService
import com.lornera.greenfly.view.custom.GFShimmer
import core.common.tools.logging.Logger
import kotlinx.coroutines.launch

/**
 * Who downloaded, shared or favorited a media (extras companyId, MEDIA_ID and one of DOWNLOADED,
 * SHARED, FAVORITED set to true): the users, latest first, loaded page by page.
 */
class MediaUserLatestActionsActivity : ReskinBaseActivity() {
    private val logTag = "MediaUserLatestActionsActivity"

    /** The list shown and its loading state. */
    class ActionsViewModel : ViewModel() {
        val state = mutableStateListOf<User>()
        val isLoading = mutableStateOf(false)
        val isRefreshing = mutableStateOf(false)
    }

    /** The views the loaders read. */
    class Views(val shimmer: GFShimmer, val composeView: ComposeView)

    lateinit var binding: Views
    val viewModel: ActionsViewModel by viewModels()

    var companyId: String? = null
    var mediaId: String? = null
    private var action: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.log(logTag, "Starting MediaUserLatestActionsActivity")
        setContentView(R.layout.activity_media_user_latest_actions)
        binding = Views(findViewById(R.id.latestActionsShimmer), findViewById(R.id.latestActionsList))
        companyId = intent.getStringExtra("companyId")
        mediaId = intent.getStringExtra("MEDIA_ID")
        action = ACTIONS.firstOrNull { intent.getBooleanExtra(it, false) }
        if (companyId == null || mediaId == null) {
            Logger.log(logTag, "Error no company or media id passed in")
            finish()
            return
        }
        binding.composeView.setContent { MediaUserLatestActionsContent(this).Content() }
        updateTitle(formatCount(0))
        lifecycleScope.launch { MediaUserLatestActionsLoader(this@MediaUserLatestActionsActivity).load() }
    }

    override fun onClick(view: View) {
    }

    fun updateTitle(count: String) {
        val title = when (action) {
            "SHARED" -> R.string.latest_actions_shared
            "FAVORITED" -> R.string.latest_actions_favorited
            else -> R.string.latest_actions_downloaded
        }
        setToolbarTitle(getString(title, count))
    }

    fun formatCount(count: Int): String = AppHelper.formatCount(this, count)

    /** Appends the given page of users. */
    suspend fun loadNextPage(page: Int) {
        MediaUserLatestActionsPageLoader(this, page).load()
    }

    companion object {
        private val ACTIONS = arrayOf("DOWNLOADED", "SHARED", "FAVORITED")
        private const val PAGE_SIZE = 25

        /** Fetches a page of the users who took the screen's action on the media. */
        @JvmStatic
        suspend fun fetchActions(activity: MediaUserLatestActionsActivity, page: Int, progressView: View?): MediaUserLatestActionsCollection? {
            val filter = MediaUserLatestActionsFilter(
                page = Input.fromNullable(page),
                pageSize = Input.fromNullable(PAGE_SIZE),
                companyId = activity.companyId ?: "",
                mediaId = Input.fromNullable(activity.mediaId),
                downloaded = if (activity.action == "DOWNLOADED") Input.fromNullable(true) else Input.absent(),
                shared = if (activity.action == "SHARED") Input.fromNullable(true) else Input.absent(),
                favorited = if (activity.action == "FAVORITED") Input.fromNullable(true) else Input.absent(),
            )
            showProgress(progressView, true)
            val response = MediaUserLatestActionsService.get(activity, filter, progressView)
            showProgress(progressView, false)
            return response?.data?.mediaUserLatestActionsCollection
        }

        private fun showProgress(progressView: View?, loading: Boolean) {
            progressView?.visibility = if (loading) View.VISIBLE else View.GONE
        }
    }
}
