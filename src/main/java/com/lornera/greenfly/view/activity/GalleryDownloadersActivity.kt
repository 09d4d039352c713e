/*
 * Lists the users who downloaded a gallery, using Compose for the list inside a view-based screen.
 * onCreate sets the layout first, then requires the galleryId and companyId extras, finishing
 * without loading if either is absent. Two coroutines then run GalleryUsersLoader and
 * GalleryTotalDownloadsLoader, while DownloadersViewModel holds the user list and the loading
 * flags that Compose state readers observe. fetchDownloaders asks for one page of downloaders, 25
 * at a time, for the activity's galleryId.
 */
package com.lornera.greenfly.view.activity

import analytics.AppController
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import app.callback.UploadSteps
import com.lornera.greenfly.R
import com.lornera.greenfly.domain.graphql.GalleryDownloadersResponse
import app.ui.handlers.GalleryTotalDownloadsLoader
import app.ui.handlers.ReskinBaseActivity
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.share.MediaUserLatestActionsBinding
import core.common.tools.logging.Logger
import types.MediaPageFilter
import com.apollographql.apollo.api.Input
import com.lornera.greenfly.model.graphql.User
import com.lornera.greenfly.model.graphql.UserCollection

class GalleryDownloadersActivity : ReskinBaseActivity() {
    private val logTag: String = "GalleryDownloadersActivity"
    lateinit var galleryId: String
    lateinit var companyId: String
    lateinit var binding: MediaUserLatestActionsBinding
    /**
     * Built together with the activity, so each new activity instance starts with an empty list
     * and both flags false.
     */
    val viewModel: DownloadersViewModel = DownloadersViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.log(logTag, "Starting GalleryDownloadsActivity")

        binding = MediaUserLatestActionsBinding.inflate(layoutInflater)
        val view = binding.root as RelativeLayout
        // Content is set before the extras check, so a finish for missing extras happens after the
        // layout is attached.
        setContentView(view)

        // Both extras are required; having only one counts as missing.
        if (intent.hasExtra("galleryId") && intent.hasExtra("companyId")) {
            // The as String cast throws if the extra exists but holds null.
            galleryId = intent.getStringExtra("galleryId") as String
            companyId = intent.getStringExtra("companyId") as String
        } else {
            // Gallery ID not passed in...  Cannot load the details
            Logger.log(logTag, "Error no gallery id or company id passed in")
            this.finish()
            return
        }

        AppController.getInstance().trackEvent("Expert: Gallery Details - Tap Total Downloads")
        setToolbarTitleRes(R.string.details_post_downloads)


        // Compose content for the downloaders list
        val composeView = binding.composeView as ComposeView
        composeView.setContent { GalleryDownloadersContent(this).Content() }

        // Fetch the gallery downloaders details
        this.lifecycleScope.launch(Dispatchers.Main) {
            // The list load and the total load run in separate coroutines on the main dispatcher,
            // so neither waits for the other and the order in which they finish is not fixed.
            GalleryUsersLoader(this@GalleryDownloadersActivity).load()
        }
        // Fetch the gallery total downloaders details
        this.lifecycleScope.launch(Dispatchers.Main) {
            GalleryTotalDownloadsLoader(this@GalleryDownloadersActivity).load()
        }
    }

    override fun onClick(arg0: View) {
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    class DownloadersViewModel : ViewModel() {
        /**
         * Compose readers recompose when users are added to or removed from this list.
         */
        val state: SnapshotStateList<User> = mutableStateListOf()

        /**
         * With structural equality, writing a value equal to the current one does not count as a
         * change and triggers no recomposition.
         */
        val isLoading: MutableState<Boolean> = mutableStateOf(
            false,
            structuralEqualityPolicy()
        )

        val isRefreshing: MutableState<Boolean> = mutableStateOf(
            false,
            structuralEqualityPolicy()
        )
    }

    companion object {
        suspend fun fetchDownloaders(
            activity: GalleryDownloadersActivity,
            page: Int,
            root: View?
        ): UserCollection? {
            val id = activity.galleryId
            // The page comes from the caller, while the page size is fixed at 25, so each call
            // asks for one slice of up to 25 downloaders.
            val filterState1 = Input.fromNullable(page)
            val filterState2 = Input.fromNullable(25)
            val criteria = MediaPageFilter(filterState1, filterState2)
            val downloaders: GalleryDownloadersResponse? = UploadSteps.fetchGalleryDownloaders(
                activity,
                id, criteria, root
            )
            // Null when the response, its data or its galleryDownloaders field is null.
            return downloaders?.data?.galleryDownloaders
        }
    }
}
