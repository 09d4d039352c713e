/*
 * Shows a vertical list of companies. onCreate inflates the layout, checks that the list and
 * progress views exist, and keeps both in a BadgeCountBinding. It then gives the list a linear
 * layout manager and calls loadCompanies, which passes a default CompanyFilter and the progress
 * bar to MyChannelsCompanyCallback. The branding type read during onCreate is written back to
 * BrandingSchema in onResume and onDestroy. The add menu item builds a ValidationCallback that
 * uses the same progress bar.
 */
package com.lornera.greenfly.view.activity

import analytics.AppController
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.badge.BadgeCountBinding
import com.lornera.greenfly.R
import com.lornera.greenfly.control.GSmoothProgressBar
import com.lornera.greenfly.domain.graphql.CompanyFilter
import com.lornera.greenfly.model.BrandingSchema
import com.lornera.greenfly.model.enums.BrandingType
import androidx.viewbinding.ViewBindings
import app.dialogs.EntryPoint
import app.ui.handlers.MyChannelsCompanyCallback
import app.ui.handlers.ReskinBaseActivity
import app.ui.handlers.ValidationCallback
import app.progress.ProgressBinding
import core.common.tools.logging.Logger

class MyChannelsActivity : ReskinBaseActivity() {
    private val TAG = "MyChannelsActivity"
    lateinit var binding: BadgeCountBinding
    private var brandingType: BrandingType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.debug(TAG, "Starting MyChannelsActivity")
        val view = layoutInflater.inflate(R.layout.activity_my_channels, null, false)
        // Id reported when a required child view is missing
        var missingId = R.id.channelList
        // Each lookup first stores its id in missingId. If the chain falls through, the exception
        // at the end names the first view that was not found.
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.channelList) as RecyclerView?
        if (recyclerView != null) {
            missingId = R.id.progressView
            val progressView = ViewBindings.findChildViewById<View>(view, R.id.progressView)
            if (progressView != null) {
                val progress = ProgressBinding.bind(progressView)
                // The cast requires the layout root to be a RelativeLayout; any other root type
                // throws ClassCastException here.
                val root = view as RelativeLayout
                val newBinding = BadgeCountBinding()
                newBinding.recyclerView = recyclerView
                newBinding.progress = progress
                binding = newBinding
                setContentView(root)
                setToolbarTitle(getString(com.lornera.greenfly.R.string.my_companies_button))

                AppController.getInstance().trackEvent("Expert: My Companies")
                // Captured once per creation. If it is null, onResume and onDestroy skip the
                // write-back.
                brandingType = BrandingSchema.getBrandingType()

                (binding.recyclerView as RecyclerView).setHasFixedSize(false)
                // The layout manager is set before loadCompanies runs, because a RecyclerView
                // without one lays out no items.
                val layoutManager = LinearLayoutManager(this)
                layoutManager.orientation = RecyclerView.VERTICAL
                (binding.recyclerView as RecyclerView).layoutManager = layoutManager

                // This call must come after binding is assigned, because loadCompanies reads
                // binding.progress.
                loadCompanies()
                // Returning here is the only way to avoid the throw below.
                return
            }
        }
        // Reached when either the list or the progress view is absent from the inflated layout.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, including the first one after onCreate.
        brandingType?.let { BrandingSchema.setBrandingType(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        brandingType?.let { BrandingSchema.setBrandingType(it) }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(com.lornera.greenfly.R.menu.my_channels, menu)
        return true
    }

    /**
     * Click handling is required by the base class but does nothing on this screen.
     */
    override fun onClick(arg0: View) {

    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // Handle item selection
        when (menuItem.itemId) {
            com.lornera.greenfly.R.id.menu_add -> {
                // The created ValidationCallback is not stored; it gets the entry point, the
                // message text and the progress bar.
                val snackbarView = (binding.progress as ProgressBinding).progressBar as GSmoothProgressBar
                ValidationCallback(
                    this,
                    EntryPoint.MY_CHANNELS,
                    getString(com.lornera.greenfly.R.string.direction_talk_message),
                    snackbarView,
                )
            }
            android.R.id.home -> onBackPressed()
        }

        // Returns true for every id, including unhandled ones, so the superclass never processes
        // menu selections.
        return true
    }

    /**
     * Requires binding to be initialized, otherwise it throws
     * UninitializedPropertyAccessException. Each call builds a new MyChannelsCompanyCallback.
     */
    fun loadCompanies() {
        Logger.debug(TAG, "in getCompanies")
        val filter = CompanyFilter()
        MyChannelsCompanyCallback(this).getCollection(
            this,
            filter,
            (binding.progress as ProgressBinding).progressBar as GSmoothProgressBar,
            false
        )
    }
}
