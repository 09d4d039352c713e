/*
 * Collects an invite code before login. onCreate checks that seven child views exist, keeps four
 * of them in a RequestListBinding, and wires the submit and clear listeners, an editor action
 * listener and a text watcher. When launched with an unauthorized status extra, it also shows an
 * error dialog. submitInviteCode strips whitespace from the code, URL-encodes it, stores it in
 * AppState and calls the VALID_CODE endpoint with the progress bar as loading indicator.
 * showInviteInvalidDialog offers retry and cancel buttons. onResume clears AppState.inviteCode and
 * resets branding to GREENFLY every time the screen comes back to the foreground.
 */
package com.lornera.greenfly.view.activity

import analytics.AppController
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.work.RequestListBinding
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import com.lornera.greenfly.R
import com.lornera.greenfly.control.GSmoothProgressBar
import com.lornera.greenfly.model.BrandingSchema
import com.lornera.greenfly.model.enums.BrandingType
import com.lornera.greenfly.view.FontIcon
import com.lornera.greenfly.view.custom.EditorActionListener
import app.data.parse.AppState
import app.data.parse.ViewStyler
import androidx.viewbinding.ViewBindings
import app.ui.handlers.ActionCallback
import app.ui.handlers.InviteCodeDialogListener
import app.ui.handlers.PreLoginClickListener
import app.ui.handlers.ReskinBaseActivity
import core.common.tools.logging.Logger
import app.session.ExpertDialogClickListener
import app.session.ResponseHandler
import app.ui.FormTextWatcher
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URLEncoder
import java.util.Locale
import java.util.regex.Pattern

class PreLoginActivity : ReskinBaseActivity() {
    val TAG = "PreLoginActivity"
    /**
     * Registered in a property initializer, so registration happens during construction. The
     * Activity Result API requires registration before the activity reaches STARTED.
     */
    val loginResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActionCallback(4, this) as ActivityResultCallback<ActivityResult>)
    lateinit var binding: RequestListBinding

    override fun onCreate(bundle: Bundle?) {
        // requestWindowFeature must run before any content is set, so it precedes super.onCreate
        // and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(bundle)

        val statusColor = getColor(com.lornera.greenfly.R.color.green)
        window.statusBarColor = statusColor
        Logger.debug(TAG, "Starting PreLoginActivity")
        val view = layoutInflater.inflate(R.layout.activity_pre_login, null, false)
        // Id reported when a required child view is missing
        var missingId = R.id.inviteCodeInput
        // missingId is updated before each lookup, so the final exception names the first missing
        // view.
        val inviteCode = ViewBindings.findChildViewById<EditText>(view, R.id.inviteCodeInput) as EditText?
        if (inviteCode != null) {
            missingId = R.id.inviteCodeClearIcon
            val clearIcon = ViewBindings.findChildViewById<FontIcon>(view, R.id.inviteCodeClearIcon) as FontIcon?
            if (clearIcon != null) {
                missingId = R.id.progressBar
                val progressBar = ViewBindings.findChildViewById<GSmoothProgressBar>(view, R.id.progressBar) as GSmoothProgressBar?
                if (progressBar != null) {
                    missingId = R.id.preLoginInviteRow
                    // The invite row, logo, title and submit layout are only checked for presence;
                    // they are not kept in the binding.
                    if ((ViewBindings.findChildViewById<LinearLayout>(view, R.id.preLoginInviteRow) as LinearLayout?) != null) {
                        missingId = R.id.preLoginLogo
                        if ((ViewBindings.findChildViewById<ImageView>(view, R.id.preLoginLogo) as ImageView?) != null) {
                            missingId = R.id.preLoginTitle
                            if ((ViewBindings.findChildViewById<TextView>(view, R.id.preLoginTitle) as TextView?) != null) {
                                missingId = R.id.preLoginSubmitLayout
                                if ((ViewBindings.findChildViewById<RelativeLayout>(view, R.id.preLoginSubmitLayout) as RelativeLayout?) != null) {
                                    missingId = R.id.preLoginSubmitButton
                                    val submitButton = ViewBindings.findChildViewById<TextView>(view, R.id.preLoginSubmitButton) as TextView?
                                    if (submitButton != null) {
                                        // The layout root must be a RelativeLayout, otherwise this
                                        // cast throws.
                                        val root = view as RelativeLayout
                                        val newBinding = RequestListBinding()
                                        newBinding.inviteCode = inviteCode
                                        newBinding.clearIcon = clearIcon
                                        newBinding.progressBar = progressBar
                                        newBinding.submitButton = submitButton
                                        binding = newBinding
                                        setContentView(root)
                                        // Submit and clear share one listener class; only the
                                        // integer argument differs between them.
                                        val submitListener = PreLoginClickListener(this, 0)
                                        (binding.submitButton as TextView).setOnClickListener(submitListener)
                                        val clearListener = PreLoginClickListener(this, 1)
                                        (binding.clearIcon as FontIcon).setOnClickListener(clearListener)

                                        // is 401?
                                        val extras = intent.extras
                                        // Bundle.getInt returns 0 for a missing key. So the dialog
                                        // appears only when the extra holds exactly 401, as in
                                        // extra 401 → dialog, no extra → 0 → no dialog.
                                        if (extras != null && extras.getInt("HttpURLConnection") == HttpURLConnection.HTTP_UNAUTHORIZED) {
                                            val alertDialogBuilder = AlertDialog.Builder(this, com.lornera.greenfly.R.style.AlertDialogTheme)
                                            alertDialogBuilder.setTitle(com.lornera.greenfly.R.string.something_went_wrong)
                                                .setMessage(com.lornera.greenfly.R.string.unknown_error)
                                                .setPositiveButton(R.string.dialog_ok, ExpertDialogClickListener(14))
                                            val alertDialog = alertDialogBuilder.create()
                                            alertDialog.show()
                                        }
                                        (binding.inviteCode as EditText).clearFocus()
                                        // The IME action and each text change are routed to helper
                                        // objects that hold this activity.
                                        val listener = EditorActionListener(this, 3)
                                        (binding.inviteCode as EditText).setOnEditorActionListener(listener)
                                        val textWatcher = FormTextWatcher(12, this)
                                        (binding.inviteCode as EditText).addTextChangedListener(textWatcher)
                                        // Sets pressed and normal colors on the submit button
                                        // using the two literal color values.
                                        ViewStyler.setPressedColors(binding.submitButton as TextView, 0x33FFFFFF, 0xFFFFFF)
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any of the seven lookups returns null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Clicks are handled by the PreLoginClickListener instances, not by this override.
     */
    override fun onClick(v: View) {}

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so a code stored by an earlier submit is
        // dropped.
        Logger.info(TAG, "Clearing previous login state")
        AppState.inviteCode = null
        BrandingSchema.setBrandingType(BrandingType.GREENFLY)
    }

    fun submitInviteCode() {
        // A visible progress bar is treated as a pending request, and the tap is ignored.
        if ((binding.progressBar as GSmoothProgressBar).visibility == View.VISIBLE) {
            Logger.info(TAG, "Not submitting while loading")
            return
        }
        // Trim and regex together remove every whitespace character, including inner ones: " AB
        // 12\t" becomes "AB12".
        var inviteCode = (binding.inviteCode as EditText).text.toString().trim()
        inviteCode = Pattern.compile("\\s").matcher(inviteCode).replaceAll("")
        // An empty result does nothing at all; no dialog is shown.
        if (inviteCode.isNotEmpty()) {
            var encodedCode: String? = null
            try {
                // Percent-encodes reserved characters, for example "a&b" becomes "a%26b". Spaces
                // cannot appear because they were already removed.
                encodedCode = URLEncoder.encode(inviteCode, "utf-8")
            } catch (e: UnsupportedEncodingException) {
                // On failure, encodedCode stays null and the user gets the invalid-code dialog
                // with a null analytics map.
                Logger.error(TAG, "Error couldn't encode inviteCode=$inviteCode", e)
            }
            if (encodedCode != null) {
                // AppState holds the encoded form of the code, not the raw text.
                AppState.inviteCode = encodedCode
                val request = ApiRequest(this)
                // The !! throws NullPointerException if VALID_CODE has no endpoint string. The
                // fixed locale keeps the formatted URL independent of the device locale.
                request.setRequestUrl2(String.format(Locale.ENGLISH, ApiEndpoint.VALID_CODE.endpoint!!, encodedCode))
                // The progress bar passed here is the one checked at the top of this method.
                request.callEndpoint(ApiEndpoint.VALID_CODE, binding.progressBar as GSmoothProgressBar, ResponseHandler(10, this))
            } else {
                showInviteInvalidDialog(null)
            }
        }
    }

    /**
     * The analytics map may be null; it is passed to trackEvent unchanged.
     */
    fun showInviteInvalidDialog(analyticsEventMap: HashMap<String, Any>?) {
        AppController.getInstance().trackEvent("Expert: Invite Code Invalid", analyticsEventMap)
        val alertDialogBuilder = AlertDialog.Builder(this, com.lornera.greenfly.R.style.AlertDialogTheme)
        // Dismissing with back runs neither button listener.
        alertDialogBuilder.setCancelable(true)
        alertDialogBuilder.setTitle(com.lornera.greenfly.R.string.invalid_invite_code)
            .setMessage(com.lornera.greenfly.R.string.invalid_invite_message)
            .setPositiveButton(
                com.lornera.greenfly.R.string.retry, InviteCodeDialogListener(
                    (analyticsEventMap ?: HashMap()) as HashMap<String, String>,
                    this,
                    1
                )
            )
            .setNegativeButton(
                com.lornera.greenfly.R.string.cancel_button, InviteCodeDialogListener(
                    (analyticsEventMap ?: HashMap()) as HashMap<String, String>,
                    this,
                    0
                )
            )
        val alertDialog = alertDialogBuilder.create()
        // Each call creates and shows a new dialog; earlier ones are not dismissed here.
        alertDialog.show()
    }
}
