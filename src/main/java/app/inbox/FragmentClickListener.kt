package app.inbox

import android.app.AlertDialog
import android.app.Dialog
import android.view.View
import ai.user.status.CallbackAdapter
import analytics.AppController
import androidx.core.app.ActivityCompat
import app.session.AppHelper
import com.lornera.greenfly.R
import com.lornera.greenfly.view.custom.AiAssistEnrollView
import kotlin.jvm.internal.Ref

/**
 * Click listener of the AI Assist selfie capture screen.
 */
class FragmentClickListener(
    private val fragment: AiAssistCaptureFragment,
    /** 0 = capture a selfie, anything else = show the AI Assist info dialog */
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // Start the camera, or ask for the missing permissions first.
                val missing = AppHelper.checkCameraPermissions(fragment.requireContext())
                // The camera starts only when no permission is missing; otherwise the missing ones
                // are requested under code 156, which the result handler must match.
                if (missing.size == 0) fragment.launchCamera()
                else ActivityCompat.requestPermissions(fragment.requireActivity(), missing.toTypedArray(), 156)
            }
            else -> {
                // Show the AI Assist enroll view inside a dialog.
                AppController.getInstance().trackEvent("Expert: AI Assist - Selfie Capture - Learn More About AI Assist")
                // The holder is passed to the callback before the dialog exists; it is filled in
                // once the dialog is created so the callback can reach it later.
                val dialogHolder = Ref.ObjectRef<Dialog?>()
                val context = fragment.requireContext()
                val enrollView = AiAssistEnrollView(context)
                // Configures the enroll view before it is placed in the dialog, in the "learnMore"
                // mode.
                enrollView.show(
                    fragment.aiUserStatus!!,
                    false,
                    fragment.requireActivity(),
                    "learnMore",
                    null,
                    CallbackAdapter(27, dialogHolder),
                )
                // The enroll view becomes the dialog's whole content, styled with the
                // opposite-group alert theme.
                val builder = AlertDialog.Builder(fragment.context, R.style.AlertDialogOppositeGroup)
                builder.setView(enrollView)
                val dialog = builder.create()
                // Assigned before show so the callback never sees an empty holder once the dialog
                // is visible.
                dialogHolder.element = dialog
                dialog.show()
            }
        }
    }
}
