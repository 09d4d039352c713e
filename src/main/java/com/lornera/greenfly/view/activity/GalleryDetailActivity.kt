/*
 * Shows the details of one gallery, identified by the galleryId extra. onCreate leaves at once
 * when the id is missing or empty. Otherwise it inflates gallery_detail, checks each required
 * view, and packs them into SelectionMoreInfoBinding along with optional text and button views.
 * loadData then runs on the main dispatcher in lifecycleScope to fill the binding. Back navigation
 * comes from the home menu item; onClick handles no ids.
 */
package com.lornera.greenfly.view.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.lornera.greenfly.R
import com.lornera.greenfly.model.graphql.Gallery
import com.lornera.greenfly.view.FontIcon
import detailbinding.SelectionMoreInfoBinding
import app.ui.handlers.loadData
import app.ui.handlers.ReskinBaseActivity
import app.progress.ProgressBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import core.common.tools.logging.Logger
import androidx.viewbinding.ViewBindings

class GalleryDetailActivity : ReskinBaseActivity() {
    private val logTag: String = "GalleryDetailActivity"
    /**
     * Only initialized when the extra exists, so it must be checked with isInitialized before
     * being read.
     */
    lateinit var galleryId: String
    var gallery: Gallery? = null
    lateinit var binding: SelectionMoreInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.log(logTag, "Starting GalleryDetailActivity")

        if (intent != null && intent.hasExtra("galleryId")) {
            // A present but null extra becomes the empty string, so the emptiness check below also
            // rejects it.
            galleryId = intent.getStringExtra("galleryId") ?: ""
        }

        // Covers both a missing extra (never initialized) and a null or empty one; for example,
        // galleryId equal to "" finishes the activity.
        if (!::galleryId.isInitialized || galleryId.isEmpty()) {
            // Gallery ID not passed in...  Cannot load the details
            Logger.log(logTag, "Error no gallery passed in")
            finish()
            // Returning stops onCreate before any layout is set, so the finishing activity shows
            // no content.
            return
        }

        val root = layoutInflater.inflate(R.layout.gallery_detail, null, false)
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        // headerLayout, progressBar, statsLayout and visibilityLayout are only checked for
        // presence; none of them is passed to the binding.
        ViewBindings.findChildViewById<View>(root, R.id.headerLayout) as LinearLayout?
            ?: throw missingView(R.id.headerLayout)
        val headerIcon = ViewBindings.findChildViewById<View>(root, R.id.headerIcon) as FontIcon?
            ?: throw missingView(R.id.headerIcon)
        val headerText = ViewBindings.findChildViewById<View>(root, R.id.headerText) as TextView?
            ?: throw missingView(R.id.headerText)
        val infoLayout = ViewBindings.findChildViewById<View>(root, R.id.infoLayout) as LinearLayout?
            ?: throw missingView(R.id.infoLayout)
        val infoText = ViewBindings.findChildViewById<View>(root, R.id.infoText) as TextView?
            ?: throw missingView(R.id.infoText)
        val metaLayout = ViewBindings.findChildViewById<View>(root, R.id.metaLayout) as LinearLayout?
            ?: throw missingView(R.id.metaLayout)
        val metaText = ViewBindings.findChildViewById<View>(root, R.id.metaText) as TextView?
            ?: throw missingView(R.id.metaText)
        val nameText = ViewBindings.findChildViewById<View>(root, R.id.nameText) as TextView?
            ?: throw missingView(R.id.nameText)
        val progressLayout = ViewBindings.findChildViewById<View>(root, R.id.progressLayout) as RelativeLayout?
            ?: throw missingView(R.id.progressLayout)
        ViewBindings.findChildViewById<View>(root, R.id.progressBar) as ProgressBar?
            ?: throw missingView(R.id.progressBar)
        ViewBindings.findChildViewById<View>(root, R.id.statsLayout) as LinearLayout?
            ?: throw missingView(R.id.statsLayout)
        // The toolbar is fetched as a plain View and handed to ProgressBinding.bind.
        val toolbar = ViewBindings.findChildViewById<View>(root, R.id.toolbar)
            ?: throw missingView(R.id.toolbar)
        ProgressBinding.bind(toolbar)
        ViewBindings.findChildViewById<View>(root, R.id.visibilityLayout) as LinearLayout?
            ?: throw missingView(R.id.visibilityLayout)
        val visibilityIcon = ViewBindings.findChildViewById<View>(root, R.id.visibilityIcon) as FontIcon?
            ?: throw missingView(R.id.visibilityIcon)
        val visibilityText = ViewBindings.findChildViewById<View>(root, R.id.visibilityText) as TextView?
            ?: throw missingView(R.id.visibilityText)
        val layout = root as RelativeLayout
        binding = SelectionMoreInfoBinding(
            layout,
            headerIcon,
            headerText,
            infoLayout,
            infoText,
            metaLayout,
            metaText,
            nameText,
            progressLayout,
            visibilityIcon,
            visibilityText
        )
        // The gallery's fields, which loadData fills in.
        binding.title = root.findViewById(R.id.title)
        // Unlike the checked views, these use findViewById and are simply set to null when the
        // layout lacks the id, without failing.
        binding.descriptionContainer = root.findViewById(R.id.descriptionContainer)
        binding.descriptionText = root.findViewById(R.id.descriptionText)
        binding.instructionsContainer = root.findViewById(R.id.instructionsContainer)
        binding.instructionsText = root.findViewById(R.id.instructionsText)
        binding.uploadText = root.findViewById(R.id.uploadText)
        binding.downloadText = root.findViewById(R.id.downloadText)
        binding.backButton = root.findViewById(R.id.backButton)
        binding.shareButton = root.findViewById(R.id.shareButton)
        setContentView(layout)
        setToolbarTitle(getString(R.string.title_gallery_details))

        // Fetch the gallery details
        this.lifecycleScope.launch(Dispatchers.Main) {
            // lifecycleScope cancels this coroutine when the activity is destroyed, so a load
            // still running at that point is dropped.
            loadData(this@GalleryDetailActivity)
        }
    }

    override fun onClick(view: View) {
        // No branches, so a click on any view using this listener does nothing.
        when (view.id) {
        }
    }


    /**
     * Returns true for every item, so none falls through to the default handling; only home
     * triggers back navigation.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    /**
     * Only logs the lifecycle step after the base handling.
     */
    override fun onPause() {
        super.onPause()
        Logger.log(logTag, "# in GalleryDetailActivity.onPause")
    }

    override fun onResume() {
        super.onResume()
        Logger.log(logTag, "# in GalleryDetailActivity.onResume")
    }
}
