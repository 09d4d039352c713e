package actions

import android.view.View
import app.share.ActionCallback
import com.lornera.greenfly.R
import com.lornera.greenfly.view.activity.CreateMediaRequestActivity

/**
 * Runs after the user acknowledged a rejected schedule date of a media request (kind 18): the
 * schedule choice opens again.
 */
class ActivityCallback(val kind: Int, val target: Any) : ActionCallback {
    override fun execute() {
        (target as CreateMediaRequestActivity).binding.deadline
            .findViewById<View>(R.id.request_scheduleR).callOnClick()
    }
}
