/*
 * Shows the AI Assist opt-out page. onCreate records an analytics event, inflates the layout,
 * checks that each required view exists and wraps the views in a ContentBinding. The note and
 * contact texts get click listeners of the same class, which differ only in the integer passed,
 * and the home button goes back.
 */
package com.lornera.greenfly.view.activity

import app.ui.handlers.AiAssistOptOutClickListener
import app.ui.handlers.ReskinBaseActivity
import analytics.AppController
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import app.progress.ProgressBinding
import com.lornera.greenfly.R
import app.layout.ContentBinding
import core.common.tools.logging.Logger
import androidx.viewbinding.ViewBindings

public class AiAssistOptOutActivity : ReskinBaseActivity() {
    private val logTag = "AiAssistOptOutActivity"
    lateinit var binding: ContentBinding

    override fun onClick(v: View?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Logger.info(logTag, "Starting AiAssistOptOutActivity")
        // Tracked on every creation, so also when a configuration change recreates the activity.
        AppController.getInstance().trackEvent("Expert: Settings - Contact Us - Opt Out of AI Assist")

        val view = layoutInflater.inflate(R.layout.activity_ai_assist_opt_out, null, false)
        // Looks up a child view that the layout must contain
        fun requireChild(id: Int): View = ViewBindings.findChildViewById<View>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val bodyText = requireChild(R.id.optOutBodyText) as TextView
        // The dropped lookups only make a layout without these ids fail here.
        requireChild(R.id.aiAssistActionsLayout) as LinearLayout
        val contactText = requireChild(R.id.optOutContactText) as TextView
        val noteText = requireChild(R.id.optOutNoteText) as TextView
        requireChild(R.id.optOutScroll) as ScrollView
        val titleText = requireChild(R.id.titleLabel) as TextView
        val progress = ProgressBinding.bind(requireChild(R.id.progressView))
        val root = view as RelativeLayout
        binding = ContentBinding(root, bodyText, contactText, noteText, titleText, progress, 6)
        setContentView(root)
        setToolbarTitle(getString(R.string.ai_assist_opt_out))

        // The listeners are set after binding is assigned above, since they are reached through
        // it.
        binding.noteText.setOnClickListener(AiAssistOptOutClickListener(this, 0))
        binding.contactText.setOnClickListener(AiAssistOptOutClickListener(this, 1))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        // Consumes every menu item, handled or not.
        return true
    }
}
