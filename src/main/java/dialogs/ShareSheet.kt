package dialogs

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lornera.greenfly.view.custom.FooterHolder

/**
 * The asset viewer's share sheet: optionA..optionD tell whether the Facebook, Twitter, Instagram
 * and TikTok rows are offered, and the footer in [listener] is told which row was picked.
 */
class ShareSheet(context: Context) {
    var optionA = false
    var optionB = false
    var optionC = false
    var optionD = false
    var listener: FooterHolder? = null
    val dialog = BottomSheetDialog(context)
}
