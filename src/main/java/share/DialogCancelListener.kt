package share

import android.content.DialogInterface
import analytics.AppController
import app.session.NotificationNagRequest

/**
 * Cancel listener of a dialog. kind 2: the notification nag was dismissed without a choice,
 * which counts as "no thanks".
 */
class DialogCancelListener(private val kind: Int, private val target: Any) : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface) {
        when (kind) {
            2 -> {
                val request = target as NotificationNagRequest
                @Suppress("UNCHECKED_CAST")
                AppController.getInstance().trackEvent(request.type.mixpanelNoThanks, request.params as Map<String, Any?>?)
                request.listener?.onComplete()
            }
        }
    }
}
