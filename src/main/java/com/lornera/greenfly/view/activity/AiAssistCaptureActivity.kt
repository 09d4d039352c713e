/*
 * Hosts AiAssistCaptureFragment under a toolbar. onCreate passes the AiUserStatus from the intent
 * to the view model, checks that the layout's container and toolbar exist and adds the fragment.
 * The intent must carry that status, since a null extra fails the cast. The fragment is built
 * along with the activity, so permission results reach the same instance.
 */
package com.lornera.greenfly.view.activity

import analytics.AppController
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.activity.viewModels
import app.ui.handlers.ReskinBaseActivity
import com.lornera.greenfly.R
import com.lornera.greenfly.model.aiassist.AiAssistViewModel
import com.lornera.greenfly.model.graphql.AiUserStatus
import app.inbox.AiAssistCaptureFragment
import app.progress.ProgressBinding
import core.common.tools.logging.Logger
import androidx.viewbinding.ViewBindings

class AiAssistCaptureActivity : ReskinBaseActivity() {

    private val logTag = "AiAssistCaptureActivity"
    private val viewModel: AiAssistViewModel by viewModels()
    private val captureFragment = AiAssistCaptureFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.log(logTag, "Starting AiAssistCaptureActivity")

        // Retrieve the AI user status passed in the intent.
        val aiUserStatus = intent.extras?.getSerializable("AI_USER_STATUS") as AiUserStatus

        // Update the ViewModel with the retrieved data.
        viewModel.setAiUserStatus(aiUserStatus)

        // Inflate the activity's main layout and check its required views.
        val view = layoutInflater.inflate(R.layout.activity_ai_assist_capture, null, false)
        // missingId starts at the container and switches to the toolbar once the container is
        // found, so the exception names the first required view that is absent.
        var missingId = R.id.container
        if ((ViewBindings.findChildViewById<FrameLayout>(view, R.id.container) as FrameLayout?) != null) {
            val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.toolbar) as View?
            if (toolbarView != null) {
                ProgressBinding.bind(toolbarView)
                // The layout root must be a RelativeLayout or this cast throws.
                setContentView(view as RelativeLayout)

                // Set the toolbar title.
                setToolbarTitle(getString(R.string.title_ai_face_capture))

                // Replace the fragment in the container with the pre-initialized fragment.
                supportFragmentManager.beginTransaction().apply {
                    replace(R.id.container, captureFragment)
                    // A finishing activity skips the commit, so the fragment is never added to a
                    // screen that is closing.
                    if (!isFinishing) {
                        commit()
                    }
                }
                return
            }
            missingId = R.id.toolbar
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Only the toolbar's up button counts as a cancel and is tracked before going
                // back; other items return false.
                AppController.getInstance().trackEvent("Expert: AI Assist - Selfie Capture - Cancel")

                onBackPressed()
                true
            }
            else -> false
        }
    }

    override fun onClick(v: View?) {
        // No-op
    }

    override fun handlePermissionResult(requestCode: Int) {
        super.handlePermissionResult(requestCode)
        // Runs for every request code: after the base handling, the capture fragment is asked to
        // open the camera.
        captureFragment.launchCamera()
    }
}
