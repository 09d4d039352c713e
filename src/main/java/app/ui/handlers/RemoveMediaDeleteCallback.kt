package app.ui.handlers

import android.view.View
import app.callback.ElementCallback
import com.lornera.greenfly.R
import com.lornera.greenfly.domain.graphql.RemoveMediaDeleteRequestResponse
import com.lornera.greenfly.view.activity.AssetDetailActivity

internal class RemoveMediaDeleteCallback(private val activity: AssetDetailActivity) :
    ElementCallback<RemoveMediaDeleteRequestResponse>() {
    /**
     * Sets the local status from the response, then shows the removal message and hides the title.
     */
    override fun pass(parserObject: RemoveMediaDeleteRequestResponse) {
        val detail = activity.asset.getDetail()
        if (detail != null) {
            // A null request in the response sets the status to null.
            detail.setStatus(parserObject.getData().getRemoveMediaDeleteRequest()?.getStatus())
        }

        activity.binding.subtitleText.text =
            activity.getString(R.string.remove_delete_request_message)
        activity.binding.titleText.visibility = View.GONE
    }
}
