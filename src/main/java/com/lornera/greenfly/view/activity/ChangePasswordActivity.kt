/*
 * Lets the user change their password, or set one when started with a true FORCE_PASSWORD_CHANGE
 * extra. onCreate inflates the layout, checks that each required child view exists, builds the
 * binding and wires the back, submit and visibility-toggle controls, so it must finish before any
 * click can arrive. On submit, onClick runs the password view's validation and compares the two
 * entered values. When they match, it posts the current and new password as JSON to the
 * CHANGE_PASSWORD endpoint while the progress bar shows.
 */
package com.lornera.greenfly.view.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import com.lornera.greenfly.R
import com.lornera.greenfly.control.GEditText
import com.lornera.greenfly.control.GSmoothProgressBar
import com.lornera.greenfly.view.custom.PasswordView
import app.ui.handlers.ReskinBaseActivity
import core.common.tools.logging.Logger
import org.json.JSONObject
import androidx.viewbinding.ViewBindings
import app.data.parse.ViewStyler
import selector.AssetViewerFooterBinding
import app.session.ClickDispatcher
import app.session.ResponseHandler

class ChangePasswordActivity : ReskinBaseActivity() {
    /**
     * Read once in onCreate; when true the screen shows the setup notice and retitles itself
     * "Setup Password".
     */
    @JvmField
    var forcePasswordChange = false
    /**
     * Set in onCreate only after every required view has been found; reading it before then throws
     * because it is lateinit.
     */
    lateinit var binding: AssetViewerFooterBinding
    @JvmField
    val logTag = "ChangePasswordActivity"

    /**
     * Handles taps on the back and submit layouts; a tap on any other view id falls through and
     * does nothing.
     */
    override fun onClick(item: View) {
        val id = item.id
        if (id != R.id.backLayout) {
            if (id == R.id.submitLayout) {
                val passwordView = binding.passwordView as PasswordView
                // Nothing is compared or sent unless the password view's own validation passes.
                if (passwordView.validate(true)) {
                    val row = passwordView.settingsRow
                    // The two texts of the settings row are compared as plain strings, so any
                    // difference, including case or trailing spaces, counts as a mismatch and only
                    // an error is shown.
                    if (row.infoText.text.toString() != row.valueText.text.toString()) {
                        passwordView.showError(passwordView.context.getString(R.string.change_password_mismatch))
                    } else {
                        // The current password is read exactly as typed, with no trimming.
                        val currentPassword = (binding.currentPassword as GEditText).text.toString()
                        val newPassword = (binding.passwordView as PasswordView).newPassword
                        val request = ApiRequest(this)
                        val endpoint = ApiEndpoint.CHANGE_PASSWORD
                        val body = JSONObject()
                        body.put("currentPassword", currentPassword)
                        body.put("newPassword", newPassword)
                        // confirmPassword reuses newPassword, since the match against the second
                        // entry was already checked above.
                        body.put("confirmPassword", newPassword)
                        request.setRequestJson2(body.toString())
                        val handler = ResponseHandler(2, this)
                        // The progress bar shows while the request runs, and the response is
                        // passed to the ResponseHandler built above.
                        request.callEndpoint(endpoint, binding.progressBar as GSmoothProgressBar, handler)
                    }
                }
            }
        } else {
            onBackPressed()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        Logger.debug(logTag, "Starting ChangePasswordActivity")
        getIntent()
        // Defaults to false, so a launch without the extra keeps the normal change-password title.
        forcePasswordChange = intent.getBooleanExtra("FORCE_PASSWORD_CHANGE", false)
        val view = layoutInflater.inflate(R.layout.activity_change_password, null, false)
        // missingId is advanced before each lookup, so if a lookup returns null it names the view
        // that was absent when the exception at the end is thrown.
        var missingId = R.id.backLayout
        val backLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.backLayout) as LinearLayout?
        if (backLayout != null) {
            missingId = R.id.currentPasswordText
            val currentPasswordText = ViewBindings.findChildViewById<GEditText>(view, R.id.currentPasswordText) as GEditText?
            if (currentPasswordText != null) {
                missingId = R.id.passwordVisibilityToggle
                val toggleIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.passwordVisibilityToggle) as ImageView?
                if (toggleIcon != null) {
                    missingId = R.id.currentPasswordIcon
                    // The current-password icon, form icon and progressView are only checked for
                    // presence; they are not passed into the binding.
                    if (ViewBindings.findChildViewById<ImageView>(view, R.id.currentPasswordIcon) as ImageView? != null) {
                        missingId = R.id.formIcon
                        if (ViewBindings.findChildViewById<ImageView>(view, R.id.formIcon) as ImageView? != null) {
                            missingId = R.id.progressBar
                            val progressBar = ViewBindings.findChildViewById<GSmoothProgressBar>(view, R.id.progressBar) as GSmoothProgressBar?
                            if (progressBar != null) {
                                missingId = R.id.passwordView
                                val passwordView = ViewBindings.findChildViewById<PasswordView>(view, R.id.passwordView) as PasswordView?
                                if (passwordView != null) {
                                    missingId = R.id.submitLayout
                                    val submitLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.submitLayout) as LinearLayout?
                                    if (submitLayout != null) {
                                        missingId = R.id.setupNoticeText
                                        val noticeText = ViewBindings.findChildViewById<TextView>(view, R.id.setupNoticeText) as TextView?
                                        if (noticeText != null) {
                                            missingId = R.id.progressView
                                            if (ViewBindings.findChildViewById<RelativeLayout>(view, R.id.progressView) as RelativeLayout? != null) {
                                                missingId = R.id.screenTitleText
                                                val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.screenTitleText) as TextView?
                                                if (titleText != null) {
                                                    val root = view as LinearLayout
                                                    // The binding is built and the layout set as content
                                                    // only after the last required view is found.
                                                    binding = AssetViewerFooterBinding(root, backLayout, currentPasswordText, toggleIcon, progressBar, passwordView, submitLayout,
                                                            noticeText, titleText, 4)
                                                    setContentView(root)
                                                    (binding.backButton as LinearLayout).setOnClickListener(this)
                                                    // The back and submit layouts get the same color
                                                    // pair from ViewStyler.
                                                    ViewStyler.applyColors(binding.backButton as LinearLayout, -4209723, 0)
                                                    (binding.submitButton as LinearLayout).setOnClickListener(this)
                                                    ViewStyler.applyColors(binding.submitButton as LinearLayout, -4209723, 0)
                                                    val toggle: View = binding.visibilityToggle as ImageView
                                                    // Toggle taps go through a ClickDispatcher that is
                                                    // also handed the toggle view itself.
                                                    toggle.setOnClickListener(ClickDispatcher(22, this, toggle))
                                                    if (forcePasswordChange) {
                                                        (binding.setupNotice as TextView).visibility = View.VISIBLE
                                                        (binding.titleText as TextView).text = "Setup Password"
                                                    }
                                                    // Returning here skips the exception below, which is
                                                    // reached only when a lookup came back null.
                                                    return
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the integer id into its resource name, so the error message names
        // the missing view.
        val message = "Missing required view with ID: " + view.resources.getResourceName(missingId)
        throw NullPointerException(message)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the toolbar home item goes back, but every item returns true and so counts as
        // consumed.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
