/*
 * Hosts a single sign-on page in a WebView and turns the page's callback into either a stored
 * token or a login. onCreate reads the "ssoUrl" and "accountExists" extras, copies the latter into
 * AppState.loggedIn, and loads the page only when the URL is non-blank. The page's script then
 * calls ssoTokenCallback on the object registered as "JSBridge". That method parses the JSON into
 * an SSOToken and branches on whether a token came back and whether the account already exists.
 * Failures are logged with the page's error text and shown as a long toast.
 */
package com.lornera.greenfly.view.activity.register

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Toast
import com.google.gson.Gson
import com.lornera.greenfly.R
import com.lornera.greenfly.model.SSOToken
import ui.UiUpdateRunnable
import app.ui.handlers.BaseRegisterActivity
import app.ui.handlers.LoginParams
import core.common.tools.logging.Logger
import android.webkit.WebViewClient
import analytics.AppController
import app.data.parse.AppState

class SsoLoginActivity : BaseRegisterActivity() {
    private val TAG = SsoLoginActivity::class.java.name
    /**
     * Overwritten from the intent in onCreate; ssoTokenCallback reads it later to choose between
     * keeping the token and logging in directly.
     */
    private var accountExists = true
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Logger.log(TAG, "Starting SsoLoginActivity")

        setContentView(R.layout.sso_login_activity)

        setToolbarTitle(getString(R.string.sso_login_activity_sso_login_title))

        val ssoUrl = intent.getStringExtra("ssoUrl")
        // A missing extra counts as an existing account, so a later token takes the login path.
        accountExists = intent.getBooleanExtra("accountExists", true)
        AppState.loggedIn = accountExists

        // A null or whitespace-only URL leaves the web view empty and registers no bridge, so no
        // callback can arrive.
        ssoUrl?.let { url ->
            if (url.trim().isNotEmpty()) {
                AppController.getInstance().logEvent("Expert: SSO Web View - Opened")
                findViewById<WebView>(R.id.webView).webViewClient = WebViewClient()
                findViewById<WebView>(R.id.webView).loadUrl(url)
                findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
                // The page's script must use exactly this name to reach ssoTokenCallback.
                findViewById<WebView>(R.id.webView).addJavascriptInterface(SsoTokenBridge(), "JSBridge")
            }
        }
    }

    /**
     * Inner so the callback can reach the activity's accountExists flag, its context and the
     * base-class login.
     */
    inner class SsoTokenBridge {
        // Exposed to the page in the web view as "JSBridge".
        @JavascriptInterface
        fun ssoTokenCallback(jsonString: String) {

            // Logged on every call, including the "undefined" early return and payloads that fail
            // to parse.
            AppController.getInstance().logEvent("Expert: SSO Web View - Closed")

            try {
                //If SSO Token is undefined, we just return.
                if (jsonString == "undefined") {
                    // The literal text "undefined" ends the call silently, with no toast and no
                    // login.
                    return
                }
                // Gson returns null for an empty payload, and malformed JSON throws into the catch
                // below.
                var ssoTokenMessage: SSOToken? = Gson().fromJson(jsonString, SSOToken::class.java)
                if (ssoTokenMessage == null) {
                    // An empty payload becomes an error object, so it reaches the failure branch
                    // as "Error: No response received from JS callback."
                    ssoTokenMessage = SSOToken()
                    ssoTokenMessage.error = "No response received from JS callback."
                }
                val ssoToken = ssoTokenMessage.ssoToken
                // A non-null token counts as success even if an error is also set. For a new
                // account the token is kept in AppState and UiUpdateRunnable is posted with
                // runOnUiThread, because bridge methods run on a WebView background thread rather
                // than the main thread.
                if (ssoToken != null) {
                    //If we have a ssoToken, SSO was successful
                    AppController.getInstance().logEvent("Expert: SSO - Success")

                    //A token was received. The user has completed login in the webView.
                    if (!accountExists) {
                        //keep the token in the session
                        AppState.ssoToken = ssoToken
                        (this@SsoLoginActivity as BaseRegisterActivity).runOnUiThread(UiUpdateRunnable(this@SsoLoginActivity))
                    } else {
                        // For an existing account, the token is paired with the username stored
                        // under "SP_MAIN_USERNAME" and handed to the base-class login, with the
                        // password step skipped and progress shown.
                        val params = LoginParams()
                        params.activity = this@SsoLoginActivity
                        params.username = Logger.getString(this@SsoLoginActivity, "SP_MAIN_USERNAME")
                        params.ssoToken = ssoToken
                        params.ssoLogin = true
                        params.skipPassword = true
                        params.showProgress = true
                        (this@SsoLoginActivity as BaseRegisterActivity).login(params, null)
                    }
                } else {
                    //SSO failed...
                    val eventMetaData = mutableMapOf<String, String>()

                    // A missing error is recorded under the "error:" key as "No error response
                    // message."
                    eventMetaData["error:"] = ssoTokenMessage.error?:"No error response message."

                    AppController.getInstance().logEvent("Expert: SSO - Failed", eventMetaData)

                    // A blank or whitespace-only error shows the generic toast, while the
                    // analytics map above still carries the fallback text.
                    if (ssoTokenMessage.error.orEmpty().trim().isNotEmpty()) {
                        Toast.makeText(
                            this@SsoLoginActivity,
                            "Error: " + ssoTokenMessage.error,
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        Toast.makeText(
                            this@SsoLoginActivity,
                            "Unknown SSO error.",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            } catch (e: Exception) {
                // Any exception, such as a Gson parse error or a failure inside login, is only
                // printed, and the user sees nothing.
                e.printStackTrace()
            }
        }
    }

    override fun onClick(v: View?) {
        // Nothing to handle here
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
        }
        // Returns true for every item, but only the home button acts, and it behaves like back.
        return true
    }

    companion object {
        const val ZERO = 0
    }
}
