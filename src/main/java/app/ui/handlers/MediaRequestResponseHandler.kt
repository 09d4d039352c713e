/*
 * Applies a fetched media request to the content request detail screen. A found request is stored
 * on the activity and in GlobalData, saved under the SP_MEDIAREQUEST key with its camera info, and
 * pushed into the list adapter if one exists. It then enables chat and the action button. A
 * missing request shows a cancelable dialog instead.
 */
package app.ui.handlers

import android.app.AlertDialog
import app.callback.ElementCallback
import app.expert.ActionClickListener
import app.session.GlobalData
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.R
import com.lornera.greenfly.domain.graphql.MediaRequestResponse
import com.lornera.greenfly.model.graphql.MediaRequest
import com.lornera.greenfly.view.activity.ContentRequestDetailActivity

/**
 * This class will handle the response of media request
 * @param activity will receive the response from here
 */
internal class MediaRequestResponseHandler(
    private val activity: ContentRequestDetailActivity
) : ElementCallback() {

    override fun pass(bean: ElementParserBean) {
        val response = bean as MediaRequestResponse
        if (response.data.mediaRequest != null) {
            val request: MediaRequest = response.data.mediaRequest!!
            activity.mediaRequest = request
            GlobalData.getInstance(activity).mediaRequest = activity.mediaRequest
            GlobalData.getInstance(activity).saveObject(activity.mediaRequest, "SP_MEDIAREQUEST")
            GlobalData.getInstance(activity).cameraInfo = activity.mediaRequest.cameraInfo
            // Only an adapter that is already attached is updated: its first item is redrawn with
            // the new request, and the responses are reloaded.
            if (activity.binding.launcher.adapter != null) {
                val adapter = activity.binding.launcher.adapter as ContentRequestAdapter
                adapter.mediaRequest = request
                adapter.notifyItemChanged(0)
                activity.refreshResponseList()
                activity.loadResponses(1, false)
            }
            // Any upload made for this request marks it as responded before the status view is
            // drawn from it.
            if (activity.uploadsForRequest.size > 0) request.responded = true

            activity.updateStatusView(request)
            activity.binding.first.setOnClickListener(ActionClickListener(17, activity))
            activity.canChat = true
            // Rebuilds the options menu so that the new canChat value takes effect.
            activity.invalidateOptionsMenu()
        } else {
            val builder = AlertDialog.Builder(activity, R.style.CustomAlertDialog)
            builder.setCancelable(true)
            builder.setMessage(R.string.request_response_dialog_message)
                .setPositiveButton(R.string.request_response_dialog_ok, DialogClickListener(0, this.activity))
            val dialog = builder.create()
            dialog.show()
        }
    }
}
