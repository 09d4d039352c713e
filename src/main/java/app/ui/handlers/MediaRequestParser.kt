/*
 * Handles the media request response for the request detail screen. A non-null request is kept on
 * the activity, in GlobalData and in stored preferences, and then drives the status view.
 */
package app.ui.handlers

import app.callback.ElementCallback
import app.session.GlobalData
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.MediaRequestResponse
import com.lornera.greenfly.view.activity.ContentRequestDetailActivity

class MediaRequestParser(val activity: ContentRequestDetailActivity) : ElementCallback() {


    override fun pass(elementParserBean: ElementParserBean?) {
        val mediaRequestResponse = elementParserBean as MediaRequestResponse

        val mediaRequest = mediaRequestResponse.data.mediaRequest
        // A response without a request changes nothing.
        if (mediaRequest != null) {
            activity.mediaRequest = mediaRequest

// Store current media request and camera information
            val instance = GlobalData.getInstance(activity)
            instance.mediaRequest   =mediaRequest
            instance.saveObject(mediaRequest, "SP_MEDIAREQUEST")
            instance.setCameraInfo(mediaRequest.cameraInfo)

            // Any upload already made for this request marks it as responded before
            // updateStatusView receives it.
            if (activity.uploadsForRequest.isNotEmpty()) {
                mediaRequest.responded = true
            }

            activity.updateStatusView(mediaRequest)
        }
    }
}
