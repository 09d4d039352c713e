/*
 * Handles the reply to a media deletion request on the asset detail screen by copying the returned
 * status onto the activity's asset and showing the requested-deletion labels.
 */
package app.ui.handlers

import android.view.View
import app.callback.ElementCallback
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.R
import com.lornera.greenfly.domain.graphql.RequestMediaDeletionResponse
import com.lornera.greenfly.view.activity.AssetDetailActivity

class MediaDeletionParser(val activity: AssetDetailActivity) : ElementCallback() {


    override fun pass(elementParserBean: ElementParserBean?) {
        // Throws if the bean is null or of another response type; the activity's asset must also
        // be non-null.
        val requestMediaDeletionResponse = elementParserBean as RequestMediaDeletionResponse

// Store updated deletion status for media
        activity.asset!!.detail?.status = requestMediaDeletionResponse.data.requestMediaDeletion?.status

// Show deletion requested status message
        activity.binding.subtitleText.text = activity.getString(R.string.label_requested)
        activity.binding.titleText.text = activity.getString(R.string.label_deletion)
        activity.binding.titleText.visibility = View.VISIBLE
    }
}
