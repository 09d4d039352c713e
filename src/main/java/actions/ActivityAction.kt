package actions

import android.view.View
import app.share.ActionCallback
import com.lornera.greenfly.R
import com.lornera.greenfly.view.activity.CreateMediaRequestActivity
import com.lornera.greenfly.view.activity.CreateShareRequestActivity

/**
 * Runs after the user acknowledged a rejected deadline or schedule date: kind 18 reopens the
 * deadline choice of a media request, kind 15 the deadline choice and kind 19 the schedule choice of
 * a share request.
 */
class ActivityAction(val kind: Int, val target: Any) : ActionCallback {
    override fun execute() {
        when (kind) {
            18 -> (target as CreateMediaRequestActivity).binding.deadline
                .findViewById<View>(R.id.request_deadlineR).callOnClick()
            15 -> (target as CreateShareRequestActivity).binding.scheduleDeadline
                .findViewById<View>(R.id.request_deadlineR).callOnClick()
            else -> (target as CreateShareRequestActivity).binding.scheduleDeadline
                .findViewById<View>(R.id.request_scheduleR).callOnClick()
        }
    }
}
