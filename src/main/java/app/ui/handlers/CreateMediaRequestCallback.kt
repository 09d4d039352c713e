/*
 * Reports the outcome of a create-media-request call to the user, closing the screen on success
 * and resetting its reviewOpened flag on failure.
 */
package app.ui.handlers

import android.widget.Toast
import app.callback.ElementCallback
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.R
import com.lornera.greenfly.domain.graphql.CreateMediaRequestResponse
import com.lornera.greenfly.view.activity.CreateMediaRequestActivity
import java.util.Date

/**
 * Handles the response of a create media request.
 */
class CreateMediaRequestCallback(
    @JvmField val date: Date?,
    @JvmField val activity: CreateMediaRequestActivity)
        : ElementCallback() {

    override fun fail(bean: ElementParserBean) {
        // Casting to CreateMediaRequestResponse means a bean of any other type throws here, before
        // the toast is shown.
        super.fail(bean as CreateMediaRequestResponse)
        Toast.makeText(
            activity, activity.getString(R.string.message_offlineRequestFailed),
            Toast.LENGTH_LONG).show()
        activity.reviewOpened = false
    }

    override fun pass(bean: ElementParserBean) {
        val response = bean as CreateMediaRequestResponse
        // A response without createMediaRequest counts as a failure and takes the same path as
        // fail; otherwise a null date picks the sent message and any date picks the scheduled one.
        response.data.createMediaRequest?.let {
            Toast.makeText(activity,
                if (date == null) R.string.message_requestSent
                else R.string.message_schedSent, Toast.LENGTH_LONG).show()
            activity.finish()
        } ?: run {
            super.fail(response)
            Toast.makeText(
                activity, activity.getString(R.string.message_offlineRequestFailed),
                Toast.LENGTH_LONG).show()
            activity.reviewOpened = false
        }
    }
}
