/*
 * Handles confirmation of a link-entry dialog. It hides the keyboard, logs an analytics event,
 * shows fetching text, sends the trimmed URL to the LINK_DETAIL GraphQL endpoint and dismisses the
 * dialog. The mode given at construction decides whether the owner layout is treated as a Content,
 * answered by LinkDetailCallback, or as a LinkContent, answered by LinkContentCallback. The two
 * paths differ only in event name, views reset and callback. The later response arrives through
 * that callback, which replaces the fetching text.
 */
package app.share

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import analytics.AppController
import com.google.gson.Gson
import com.lornera.greenfly.R
import com.lornera.greenfly.domain.graphql.GqlRequest
import com.lornera.greenfly.view.custom.request.Content
import com.lornera.greenfly.view.custom.request.LinkContent

class LinkInputClickListener(
    private val owner: LinearLayout,
    private val anchorView: View,
    private val urlInput: EditText,
    private val mode: Int,
) : DialogInterface.OnClickListener {
    /**
     * The which argument is ignored, so any dialog button wired to this listener starts a fetch.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Mode 0: the owner is a Content, any other mode: the owner is a LinkContent
        when (mode) {
            0 -> onClickInContent(dialog)
            else -> onClickInRequest(dialog)
        }
    }

    /**
     * The owner is cast to LinkContent, so a non-zero mode with any other owner type throws
     * ClassCastException.
     */
    private fun onClickInRequest(dialog: DialogInterface) = with(owner as LinkContent) {
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(anchorView.windowToken, 0)

        AppController.getInstance().trackEvent("Expert: Request Content - Add Content - Link - Done")
        // Trimming every character up to a space strips spaces and control characters at both
        // ends, for example " abc\n" becomes "abc".
        val url = urlInput.text.toString().trim { it <= ' ' }
        // A null image request clears the icon while the fetch is pending.
        viewBinding.icon.setImageRequest(null)
        viewBinding.title.text = context.getString(R.string.title_fetching)
        (viewBinding.subtitle as TextView).text = context.getString(R.string.url_fetching)

        // Make sure the url starts with scheme or prepend http:// if not
        LinkContentCallback(this)
            .let { callback ->
                val requestUrl = if (url.contains("://")) url else "http://$url"
                val gqlRequest = GqlRequest(context, ApiEndpoint.LINK_DETAIL)
                gqlRequest.addVariable("url", requestUrl)
                val apiRequest = ApiRequest(context)
                // The request body is the Gson serialization of the GqlRequest, including its url
                // variable.
                apiRequest.setRequestJson2(Gson().toJson(gqlRequest))
                // LinkContentCallback receives the parsed response and replaces the fetching text
                // set above.
                apiRequest.callEndpoint(ApiEndpoint.LINK_DETAIL, null, callback)
            }

        // The dialog is dismissed once callEndpoint returns, without waiting for the response.
        dialog.dismiss()
    }

    /**
     * Mode 0 casts the owner to Content, which throws if the owner is any other type.
     */
    private fun onClickInContent(dialog: DialogInterface) = with(owner as Content) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(anchorView.windowToken, 0)

        AppController.getInstance().trackEvent("Expert: Share Content - Add Content - Link - Done")
        val url = urlInput.text.toString().trim { it <= ' ' }
        (binding.title as TextView).text = context.getString(R.string.title_fetching)
        (binding.detail as TextView).text = context.getString(R.string.url_fetching)

        // Make sure the url starts with scheme or prepend http:// if not
        LinkDetailCallback(this)
            .let { callback ->
                val requestUrl = if (url.contains("://")) url else "http://$url"
                // This is the same LINK_DETAIL request as the LinkContent path, differing only in
                // the callback.
                val gqlRequest = GqlRequest(context, ApiEndpoint.LINK_DETAIL)
                gqlRequest.addVariable("url", requestUrl)
                val apiRequest = ApiRequest(context)
                apiRequest.setRequestJson2(Gson().toJson(gqlRequest))
                apiRequest.callEndpoint(ApiEndpoint.LINK_DETAIL, null, callback)
            }

        // Dismissal follows the request call, so the fetching text stays visible until the
        // callback runs.
        dialog.dismiss()
    }

}
