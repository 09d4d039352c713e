package app.listener

import android.app.Dialog
import com.lornera.greenfly.view.custom.OnCompleteListener

/**
 * Closes the sheet (target) once its last step is done.
 */
class SheetCloseAction(val kind: Int, val target: Any?) : OnCompleteListener {
    override fun onComplete() {
        (target as Dialog).dismiss()
    }
}
