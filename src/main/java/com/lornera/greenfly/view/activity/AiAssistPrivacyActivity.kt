/*
 * Shows the AI Assist terms. onCreate inflates the layout, requires the terms view and the
 * progress view, and puts the terms view into the binding, which then loads its content. The
 * toolbar uses the same title string as the manage screen, and the home button goes back.
 */
package com.lornera.greenfly.view.activity

import app.ui.handlers.ReskinBaseActivity
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import app.progress.ProgressBinding
import com.lornera.greenfly.R
import com.lornera.greenfly.view.custom.AiAssistTermsView
import core.common.tools.logging.Logger
import termsbindings.MyViewsFragmentBinding
import androidx.viewbinding.ViewBindings

class AiAssistPrivacyActivity : ReskinBaseActivity() {
    private val logTag = "AiAssistPrivacyActivity"

    private lateinit var binding: MyViewsFragmentBinding

    override fun onClick(v: View?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Logger.info(logTag, "Starting AiAssistPrivacyActivity")

        val view = layoutInflater.inflate(R.layout.activity_ai_assist_privacy, null, false)
        // Looks up a child view that the layout must contain
        fun requireChild(id: Int): View = ViewBindings.findChildViewById<View>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val terms = requireChild(R.id.aiAssistTermsView) as AiAssistTermsView
        // The progress binding is dropped; binding it only makes a layout without progressView
        // fail here.
        ProgressBinding.bind(requireChild(R.id.progressView))
        val root = view as RelativeLayout
        binding = MyViewsFragmentBinding(root, terms)
        setContentView(root)

        setToolbarTitle(getString(R.string.ai_assist_manage))

        // Load the terms and conditions
        binding.terms.setup(null)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        // Returns true for every item, so the base class never handles the menu.
        return true
    }
}
