/*
 * Shows a web page inside a fragment, configured entirely from arguments. Creation optionally sets
 * the action bar title from TITLE_ID. View creation inflates a layout that must contain a WebView
 * and wraps the root and WebView in the binding. Once the view exists, the URL argument is
 * resolved and loaded.
 */
package app.inbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import ai.user.status.CallbackAdapter
import androidx.viewbinding.ViewBindings
import core.common.tools.logging.Logger
import app.session.AppHelper
import app.ui.handlers.ReskinBaseActivity
import com.lornera.greenfly.R

class WebViewFragment : BaseLoadingFragment() {
    private val tag = WebViewFragment::class.java.simpleName
    private lateinit var binding: CallbackAdapter

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // -1 is the default and means no title was passed; the action bar is then left alone.
        val titleId = requireArguments().getInt("TITLE_ID", -1)
        if (titleId != -1) {
            val activity = activity as ReskinBaseActivity
            // A failure while setting the title is printed and ignored, so the action bar options
            // below are still applied.
            try {
                val supportActionBar = activity.getSupportActionBar()
                if (supportActionBar != null) {
                    supportActionBar.setTitle(titleId)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            activity.setActionBarOptions(0, true)
        }
        Logger.log(tag, "Starting WebViewFragment")
    }

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        val inflate = layoutInflater.inflate(R.layout.fragment_loading_container, null, false)
        // A layout without the WebView fails at once, with the resource name in the message.
        val webView = ViewBindings.findChildViewById<WebView>(inflate, R.id.webView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + inflate.resources.getResourceName(R.id.webView)
            )
        val root = inflate as RelativeLayout
        binding = CallbackAdapter(root, webView)
        return root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        (binding.target as WebView).webViewClient = WebViewClient()
        var string = requireArguments().getString("URL")
        val z = requireArguments().getBoolean("IS_PAGE")
        if (string != null && string != "") {
            // IS_PAGE marks a path relative to the site root string, which is prefixed to it;
            // otherwise the URL is used as given. Empty or missing URLs skip this step.
            if (z) {
                val str = this.tag
                Logger.log(str, "loading webview page $string")
                string = getString(R.string.url_website_root) + string
            } else {
                Logger.log(this.tag, "loading webview url $string")
            }
        }
        (binding.target as WebView).settings.userAgentString = AppHelper.getUserAgent(activity)
        // The user agent is set before loading so that the first request carries it; a null URL
        // loads nothing.
        if (string != null) {
            (binding.target as WebView).loadUrl(string)
        }
        (binding.target as WebView).settings.textZoom = 150
        (binding.target as WebView).settings.useWideViewPort = true
        (binding.target as WebView).settings.loadWithOverviewMode = true
    }

    override fun onClick(view: View) {
    }
}
