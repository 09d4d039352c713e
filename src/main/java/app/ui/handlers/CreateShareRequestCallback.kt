/*
 * Handles the result of creating a share request. Success shows a toast and closes the activity. A
 * service failure, or a response without createShareRequest, goes through one shared path that
 * shows an inaccessible-gallery snackbar.
 */
package app.ui.handlers

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.Toast
import app.callback.ElementCallback
import app.util.StringFormatter
import com.google.android.material.snackbar.Snackbar
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.R
import com.lornera.greenfly.domain.graphql.CreateShareRequestResponse
import com.lornera.greenfly.view.activity.CreateShareRequestActivity
import java.util.Date

class CreateShareRequestCallback(val date: Date?, val activity: CreateShareRequestActivity)
    : ElementCallback() {

    /**
     * Runs the base fail handling first, then shows a long snackbar with a tinted icon and clears
     * isReviewShown on the activity.
     */
    fun showFailure(response: CreateShareRequestResponse?) {
        super.fail(response)
        val a = activity
        val view = a.findViewById<View>(android.R.id.content)
        val message = a.getString(R.string.share_gallery_inaccessible)
        val color = view.context.getColor(R.color.syneos_pale_grey)
        val snackbar = Snackbar.make(view, message, 0)
        val colourView = snackbar.view
        val imageView = StringFormatter.findIcon(colourView, R.id.snackbar_icon)
        imageView.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP))
        snackbar.show()
        a.isReviewShown = false
    }

    /**
     * Failures are routed through showFailure, so both failure paths behave the same.
     */
    public override fun fail(response: ElementParserBean) {
        showFailure(response as CreateShareRequestResponse?)
    }

    override fun pass(response: ElementParserBean) {
        // Unlike fail, this casts to a non-null type, so a null response throws here.
        val r = response as CreateShareRequestResponse

        if (r.data.createShareRequest != null) {
            // The dated message is used whenever a date was given to the callback.
            val messageId = if (date == null) R.string.share_success_undated else R.string.share_success_dated
            val a = activity
            Toast.makeText(a, messageId, Toast.LENGTH_LONG).show()
            a.finish()
        } else {
            showFailure(r)
        }
    }
}
