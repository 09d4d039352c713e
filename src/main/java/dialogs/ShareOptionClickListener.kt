package dialogs

import android.view.View
import com.lornera.greenfly.view.custom.AssetViewerFooter

/**
 * Row of the asset viewer's share sheet: a tap closes the sheet and reports the platform at the
 * row's index (Facebook, Twitter, Instagram, TikTok, download, more options) to the footer's
 * callback.
 */
class ShareOptionClickListener(private val sheet: ShareSheet, private val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        sheet.dialog.dismiss()
        sheet.listener?.footer?.callback?.onItemSelected(AssetViewerFooter.SharePlatform.values()[index])
    }
}
