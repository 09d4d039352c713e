package app.assist

import android.app.Dialog
import android.view.View
import com.lornera.greenfly.view.custom.OnActionListener

/**
 * The enroll step of the AI Assist sheet (kind 25): the first action goes on to the terms step,
 * the second closes the sheet.
 */
class ShareActionListener(val kind: Int, val binding: AiAssistBottomSheetBinding, val dialog: Dialog) : OnActionListener {
    override fun onFirstAction() {
        binding.enrollView.visibility = View.GONE
        binding.termsView.visibility = View.VISIBLE
    }

    override fun onSecondAction() {
        dialog.dismiss()
    }
}
