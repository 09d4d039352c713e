/*
 * Handles a successful remove-delete-request response in AssetDetailActivity. It copies the
 * returned status into the asset detail, then swaps the header to the removal message and hides
 * the title. Failures go to ElementCallback's own handling, since fail is not overridden.
 */
package app.ui.handlers

import android.view.View
import app.callback.ElementCallback
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.R
import com.lornera.greenfly.domain.graphql.RemoveMediaDeleteRequestResponse
import com.lornera.greenfly.view.activity.AssetDetailActivity

internal class RemoveMediaDeleteCallback(private val activity: AssetDetailActivity) :
    ElementCallback() {
    override fun pass(bean: ElementParserBean) {
        val parserObject = bean as RemoveMediaDeleteRequestResponse
        val detail = activity.asset.detail
        // With no loaded detail the status is dropped, but the header text still changes below.
        if (detail != null) {
            // A null removeMediaDeleteRequest passes null as the status.
            detail.setStatus(parserObject.data.removeMediaDeleteRequest?.status)
        }

        activity.binding.subtitleText.text =
            activity.getString(R.string.remove_delete_request_message)
        activity.binding.titleText.visibility = View.GONE
    }
}
