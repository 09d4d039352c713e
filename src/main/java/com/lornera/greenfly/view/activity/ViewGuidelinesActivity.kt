/*
 * Shows the usage guidelines in a WebView and leads on to registration. onCreate keeps any
 * VALID_CODE extra, binds the next button and the web view by hand, and loads the guidelines page.
 * Tapping next starts RegisterStartActivity, forwarding the code when one was received, and
 * finishes this screen so that back does not return to it.
 */
package com.lornera.greenfly.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.webkit.WebView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.data.parse.ViewStyler
import analytics.AppController
import app.ui.handlers.ReskinBaseActivity
import core.common.tools.logging.Logger
import com.lornera.greenfly.R
import com.lornera.greenfly.model.BrandingSchema
import com.lornera.greenfly.model.ValidCode
import com.lornera.greenfly.view.activity.register.RegisterStartActivity

class ViewGuidelinesActivity: ReskinBaseActivity() {
    private val logTag = "ViewGuidelinesActivity"
    /**
     * Null when the intent has no VALID_CODE extra or the extra is not a ValidCode.
     */
    private var validCode: ValidCode? = null
    private lateinit var binding: Views

    /** The views of the guidelines layout: the next button and the page. */
    class Views(val root: RelativeLayout, val textView: TextView, val webView: WebView)

    override fun onCreate(savedInstanceState: Bundle?) {
        /**
         * Requested before any content is set, since window features cannot be added afterwards.
         */
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        Logger.log(logTag, "Starting $tag")

        val intent = getIntent()
        if (intent != null) {
            validCode = intent.getSerializableExtra("VALID_CODE") as? ValidCode
        }
        val view = layoutInflater.inflate(R.layout.activity_view_guidelines, null, false)
        val layout = view as RelativeLayout
        var missingId = R.id.ivNext
        val textView = ViewBindings.findChildViewById<TextView>(view, R.id.ivNext) as TextView?
        if (textView != null) {
            missingId = R.id.webView
            val webView = ViewBindings.findChildViewById<WebView>(view, R.id.webView) as WebView?
            if (webView != null) {
                binding = Views(layout, textView, webView)
                setContentView(layout)
                binding.textView.setOnClickListener(this)
                ViewStyler.setRippleColor(binding.textView, -2130706433, 0)
                val url = getString(R.string.url_greenfly_terms_of_use)
                // The page address is the terms-of-use string resource with the branding type's
                // guidelines path appended.
                binding.webView.loadUrl(url + BrandingSchema.getBrandingType().guidelinesUrl)
                AppController.getInstance().trackEvent("Expert: View Use Guidelines")
                return
            }
        }
        /**
         * Reached if either view is missing; missingId is ivNext, or webView once ivNext has been
         * found.
         */
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onClick(v: View) {
        // Only the next button is handled, and the code extra is forwarded only when present.
        if (v.id == R.id.ivNext) {
            val intent = Intent(this, RegisterStartActivity::class.java)
            if (validCode != null) {
                intent.putExtra("VALID_CODE", validCode)
            }
            startActivity(intent)
            finish()
        }
    }
}
