/*
 * Base screen for media galleries. onCreate builds a ScreenBinding by hand, attaches the lazily
 * created GalleryMediaAdapter and a grid manager, adds a paging scroll listener and passes a
 * loading view to the subclass through showLoadingView. The column mode lives in fourPerRow:
 * updateGridLayout loads it from GlobalData, and the toolbar toggle flips it, saves it, reapplies
 * the grid and rebuilds the menu so the toggle icon matches.
 */
package app.ui.handlers

import analytics.AppController
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.layouts.ScreenBinding
import core.common.tools.logging.Logger
import app.progress.ProgressBinding
import app.session.GlobalData
import com.lornera.greenfly.R
import com.lornera.greenfly.control.GSmoothProgressBar
import com.lornera.greenfly.model.GalleryMedia
import com.lornera.greenfly.view.custom.GFShimmer
import java.util.Calendar
import java.util.Date

abstract class MediaGalleryActivity : ReskinBaseActivity() {

    val TAG = MediaGalleryActivity::class.java.simpleName

    /**
     * Created on first access, which happens in onCreate when the adapter is attached.
     */
    val mediaAdapter by lazy {
        GalleryMediaAdapter(this)
    }
    /**
     * Null until updateGridLayout first runs; onCreate reads it with !! right after that call.
     */
    public var gridLayoutManager: GridLayoutManager? = null
    lateinit var binding: ScreenBinding

    /**
     * Read by GalleryMediaAdapter to pick tile height and by onCreateOptionsMenu to pick the
     * toggle icon.
     */
    var fourPerRow = false

    /**
     * Subclasses receive the view to show while the first page loads.
     */
    abstract fun showLoadingView(loadingView: View?, pos:Int)

    /**
     * Reads the saved grid mode and sets up the layout manager with 2 or 4 spans.
     * HeaderSpanSizeLookup is given the same span count, so header rows can be sized against the
     * current column count.
     */
    public fun updateGridLayout() {
        // This overwrites fourPerRow with the stored value, which is why the toggle handler saves
        // the new mode to GlobalData before calling this method.
        fourPerRow = GlobalData.getInstance(this).getGallery4xGridMode()
        // Four or two columns, each with its own shimmer layout
        val shimmerLayoutId: Int
        val spanCount: Int
        if (fourPerRow) {
            shimmerLayoutId = R.layout.skeleton_media_layout_four_per_row
            spanCount = 4
        } else {
            shimmerLayoutId = R.layout.skeleton_media_layout_two_per_row
            spanCount = 2
        }
        (binding.layout as GFShimmer).setLayout(shimmerLayoutId)

        // The manager is created once and later only has its span count changed, so any
        // previously held gridLayoutManager reference stays valid after this call.
        val existingManager = gridLayoutManager
        if (existingManager == null) {
            gridLayoutManager = GridLayoutManager(this, spanCount)
            (binding.state as RecyclerView).setLayoutManager(gridLayoutManager)
        } else {
            existingManager.spanCount = spanCount
        }
        // A new lookup is set on every call, so its span count matches the one just applied.
        gridLayoutManager?.spanSizeLookup = HeaderSpanSizeLookup(this, spanCount, 1)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.debug(TAG, "Starting MediaActivity")

        // A missing TITLE extra gives an empty toolbar title.
        val activityTitle = this.getIntent().getStringExtra("TITLE") ?: ""

        val view = this.getLayoutInflater().inflate(R.layout.activity_media_gallery, null, false)
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val containerView = ViewBindings.findChildViewById<View>(view, R.id.mediaGalleryContainer) as RelativeLayout? ?: missingView(R.id.mediaGalleryContainer)
        val shimmer = ViewBindings.findChildViewById<View>(view, R.id.shimmer) as GFShimmer? ?: missingView(R.id.shimmer)
        val recyclerView = ViewBindings.findChildViewById<View>(view, R.id.recyclerView) as RecyclerView? ?: missingView(R.id.recyclerView)
        val emptyLabel = ViewBindings.findChildViewById<View>(view, R.id.textLabel) ?: missingView(R.id.textLabel)
        val progressView = ViewBindings.findChildViewById<View>(view, R.id.progressView) ?: missingView(R.id.progressView)
        val progressBinding = ProgressBinding.bind(progressView)
        // hud and queue both refer to the same progress binding.
        binding = ScreenBinding().apply {
            root = containerView
            layout = shimmer
            state = recyclerView
            hud = progressBinding
            queue = progressBinding
            emptyView = emptyLabel
        }
        setContentView(view as RelativeLayout)

        setToolbarTitle(activityTitle)

        (binding.state as RecyclerView).setAdapter(mediaAdapter)
        (binding.state as RecyclerView).setHasFixedSize(false)
        // This must run before the page loader is built, because it creates gridLayoutManager and
        // the loader receives it with !!.
        updateGridLayout()
        val pageLoader = GalleryPageLoader(this, gridLayoutManager!!, 2)
        (binding.state as RecyclerView).addOnScrollListener(pageLoader)
        // The shimmer is used while no media is visible; otherwise the progress bar is used.
        val initialPageLoadingView: View = if (mediaAdapter.visibleMedia.size == 0) binding.layout as GFShimmer else (binding.hud as ProgressBinding).progressBar as GSmoothProgressBar
        showLoadingView(initialPageLoadingView, 1)
    }

    final override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_gallery, menu)
        // Only the first menu item has its icon switched, because it is treated as the grid
        // toggle.
        val gridMenuItem = menu.getItem(0)
        if (fourPerRow) {
            gridMenuItem.setIcon(getDrawable(R.drawable.ic_view_module_white_24dp))
        } else {
            gridMenuItem.setIcon(getDrawable(R.drawable.ic_view_module_gallery_white_24dp))
        }
        return true
    }

    public override fun onClick(view: View) {
        // Apply in overrides
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            android.R.id.home -> onBackPressed()
            R.id.action_toggle_grid -> {
                // Toggle between 4x grid and 2x grid (changes number of columns)
                fourPerRow = !fourPerRow
                if (fourPerRow) {
                    AppController.getInstance().trackEvent("Expert: Gallery - Toggle to Four Per Row Grid")
                } else {
                    AppController.getInstance().trackEvent("Expert: Gallery - Toggle to Two Per Row Grid")
                }
                val globalData = GlobalData.getInstance(this)
                globalData.gallery4xGridMode = fourPerRow
                // The mode is also saved through Logger.putBoolean under SP_GALLERY_4XGRIDMODE.
                Logger.putBoolean(globalData.context, "SP_GALLERY_4XGRIDMODE", fourPerRow)
                // With no manager yet, the grid is not rebuilt and only the menu is refreshed.
                gridLayoutManager?.let {
                    // The first visible position is read from the manager before its span
                    // count is changed, so the list stays near the same item after the column
                    // count changes.
                    val firstVisiblePosition = it.findFirstVisibleItemPosition()
                    updateGridLayout()
                    (binding.state as RecyclerView).scrollToPosition(firstVisiblePosition)
                }
                // This makes onCreateOptionsMenu run again, so the icon matches the new mode.
                invalidateOptionsMenu()
            }
        }
        return true
    }

    companion object {

        @JvmField
        val INITIAL_VALUE = 0

        /**
         * A missing created date counts as now, so two undated items compare as the same month.
         * Month and year must both match; for example, March 2020 and March 2021 differ.
         */
        public fun isSameMonth(activity: MediaGalleryActivity, mediaA: GalleryMedia, mediaB: GalleryMedia): Boolean {
            val dateA = mediaA.created ?: Date()
            val dateB = mediaB.created ?: Date()
            val calA = Calendar.getInstance()
            val calB = Calendar.getInstance()
            calA.time = dateA
            calB.time = dateB
            return calA.get(Calendar.MONTH) == calB.get(Calendar.MONTH) &&
                    calA.get(Calendar.YEAR) == calB.get(Calendar.YEAR)
        }

    }

}
