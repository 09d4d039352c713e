/*
 * Walks the user through AI Assist enrollment on one screen with three views: an enroll prompt,
 * the terms and a done step. onCreate reads the AiUserStatus and an optional location from the
 * intent, checks and binds the required views, then wires them: enrolling swaps the prompt for the
 * terms, declining or completing closes the activity, and agreeing to the terms starts
 * enrollAiAssist. All switching is done by toggling view visibility.
 */
package com.lornera.greenfly.view.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import app.ui.handlers.ReskinBaseActivity
import app.assist.AiAssistBottomSheetBinding
import app.ui.handlers.enrollAiAssist
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.lornera.greenfly.R
import com.lornera.greenfly.model.graphql.AiUserStatus
import com.lornera.greenfly.view.custom.AiAssistDoneView
import com.lornera.greenfly.view.custom.AiAssistEnrollView
import com.lornera.greenfly.view.custom.AiAssistTermsView
import com.lornera.greenfly.view.custom.OnActionListener
import com.lornera.greenfly.view.custom.OnCompleteListener
import com.lornera.greenfly.view.custom.TermsCallback
import app.progress.ProgressBinding
import core.common.tools.logging.Logger
import androidx.viewbinding.ViewBindings

class AiAssistEnrollActivity : ReskinBaseActivity() {
    private val logTag = "AiAssistEnrollActivity"

    // Binding holding the inflated layout's views.
    lateinit var binding: AiAssistBottomSheetBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.log(logTag, "Starting AiAssistEnrollActivity")

        // Access aiUserStatus and location from the intent.
        val aiUserStatus = intent.extras?.getSerializable("AI_USER_STATUS") as AiUserStatus
        // A missing location is reported as "unknown"; the status extra, by contrast, must be
        // present, since a null cast to AiUserStatus throws.
        val location: String = intent.extras?.getString("LOCATION") ?: "unknown"

        // Inflate the activity's main layout and bind its required views.
        val view = layoutInflater.inflate(R.layout.activity_ai_assist_enroll, null, false)
        // Each lookup first sets missingId to the view it is about to find, so e.g. a layout
        // lacking enroll_view fails with that id after done_view was found.
        var missingId = R.id.done_view
        val doneView = ViewBindings.findChildViewById<AiAssistDoneView>(view, R.id.done_view) as AiAssistDoneView?
        if (doneView != null) {
            missingId = R.id.enroll_view
            val enrollView = ViewBindings.findChildViewById<AiAssistEnrollView>(view, R.id.enroll_view) as AiAssistEnrollView?
            if (enrollView != null) {
                missingId = R.id.terms_view
                val termsView = ViewBindings.findChildViewById<AiAssistTermsView>(view, R.id.terms_view) as AiAssistTermsView?
                if (termsView != null) {
                    missingId = R.id.toolbar
                    val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.toolbar) as View?
                    if (toolbarView != null) {
                        // The toolbar view is wrapped in a ProgressBinding that becomes part of
                        // the activity's binding.
                        val toolbarBinding = ProgressBinding.bind(toolbarView)
                        val layout = view as RelativeLayout
                        // binding is assigned only on this path, before any listener that reads it
                        // is registered.
                        binding = AiAssistBottomSheetBinding(layout, doneView, enrollView, termsView, toolbarBinding)
                        // setContentView uses the same layout root the binding holds, so the
                        // binding's views are the ones on screen.
                        setContentView(layout)

                        setToolbarTitle(getString(R.string.title_ai_assist))

                        (binding.enrollView as AiAssistEnrollView).visibility = View.VISIBLE
                        (binding.termsView as AiAssistTermsView).visibility = View.GONE

                        // Enrolling leads to the terms; declining closes the screen.
                        (binding.enrollView as AiAssistEnrollView).show(
                            aiUserStatus,
                            false,
                            this,
                            location,
                            object : OnActionListener {
                                override fun onFirstAction() {
                                    (binding.enrollView as AiAssistEnrollView).visibility = View.GONE
                                    (binding.termsView as AiAssistTermsView).visibility = View.VISIBLE
                                }

                                override fun onSecondAction() {
                                    finish()
                                }
                            }
                        )

                        // Agreeing opts in; enrollAiAssist then shows the done step or the headshot
                        // capture.
                        (binding.termsView as AiAssistTermsView).setup(TermsCallback {
                            // lifecycleScope ties the coroutine to the activity, so enrollment
                            // still running when the activity is destroyed is cancelled.
                            lifecycleScope.launch { enrollAiAssist(this@AiAssistEnrollActivity, aiUserStatus) }
                        })

                        (binding.doneView as AiAssistDoneView).setup(OnCompleteListener { finish() })
                        // Returning here skips the throw below, which is reached only when a
                        // required view is missing.
                        return
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Unlike the capture screen, the up button here goes back without tracking an
                // event.
                onBackPressed()
                true
            }
            else -> false
        }
    }

    override fun onClick(v: View?) {
        // No-op
    }
}
