/*
 * Opens the share options sheet from the asset viewer footer. A tap reads four boolean flags from
 * shared Ref cells, logs an analytics event and builds a ShareSheet whose listener is a
 * FooterHolder for this footer. It then inflates the options layout, hides each optional row whose
 * flag is false, gives every row a ShareOptionClickListener with its own index and shows the
 * sheet's dialog. Because the flags live in Ref cells, the values used are the ones current at tap
 * time.
 */
package com.lornera.greenfly.view.custom

import analytics.AppController
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.lornera.greenfly.R
import com.lornera.greenfly.view.FontIcon
import dialogs.ShareOptionClickListener
import dialogs.ShareSheet
import kotlin.jvm.internal.Ref
import androidx.viewbinding.ViewBindings

class ShareClickListener(
    @JvmField val footer: AssetViewerFooter,
    @JvmField val flagA: Ref.BooleanRef,
    @JvmField val flagB: Ref.BooleanRef,
    @JvmField val flagC: Ref.BooleanRef,
    @JvmField val flagD: Ref.BooleanRef,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // ready is held true for the whole build and is cleared only after show() returns, so a
        // tap arriving meanwhile does nothing.
        if (!footer.ready) {
            footer.ready = true
            val optionA: Boolean = flagA.element
            val optionB: Boolean = flagB.element
            val optionC: Boolean = flagC.element
            val optionD: Boolean = flagD.element
            AppController.getInstance().trackEvent("Expert: Asset - Share")
            val shareDialog = ShareSheet(footer.context)
            shareDialog.optionA = optionA
            shareDialog.optionB = optionB
            shareDialog.optionC = optionC
            shareDialog.optionD = optionD
            shareDialog.listener = FooterHolder(footer)
            val sheet = LayoutInflater.from(footer.context).inflate(R.layout.dialog_share_options, null, false)

            // Each required child is checked and a missing one throws with its resource name;
            // symbol_cancel is only checked, not kept.
            ViewBindings.findChildViewById<FontIcon>(sheet, R.id.symbol_cancel)
                ?: throw NullPointerException("Missing required view with ID: " + sheet.resources.getResourceName(R.id.symbol_cancel))
            val clipboard = ViewBindings.findChildViewById<LinearLayout>(sheet, R.id.option_clipboard)
                ?: throw NullPointerException("Missing required view with ID: " + sheet.resources.getResourceName(R.id.option_clipboard))
            val nativeShare = ViewBindings.findChildViewById<LinearLayout>(sheet, R.id.option_native)
                ?: throw NullPointerException("Missing required view with ID: " + sheet.resources.getResourceName(R.id.option_native))
            val report = ViewBindings.findChildViewById<LinearLayout>(sheet, R.id.option_report)
                ?: throw NullPointerException("Missing required view with ID: " + sheet.resources.getResourceName(R.id.option_report))
            val share = ViewBindings.findChildViewById<LinearLayout>(sheet, R.id.option_share)
                ?: throw NullPointerException("Missing required view with ID: " + sheet.resources.getResourceName(R.id.option_share))
            val download = ViewBindings.findChildViewById<LinearLayout>(sheet, R.id.option_download)
                ?: throw NullPointerException("Missing required view with ID: " + sheet.resources.getResourceName(R.id.option_download))
            val addToEvent = ViewBindings.findChildViewById<LinearLayout>(sheet, R.id.option_emt)
                ?: throw NullPointerException("Missing required view with ID: " + sheet.resources.getResourceName(R.id.option_emt))
            // The inflated root itself must be a LinearLayout for this cast to succeed.
            val wrapper = sheet as LinearLayout

            // A controls the native share row, B the add-to-event row, C report and D download,
            // while the share and clipboard rows always stay visible. Example: all flags true
            // except C hides only the report row.
            if (!shareDialog.optionA) {
                nativeShare.visibility = View.GONE
            }

            if (!shareDialog.optionB) {
                addToEvent.visibility = View.GONE
            }

            if (!shareDialog.optionC) {
                report.visibility = View.GONE
            }

            if (!shareDialog.optionD) {
                download.visibility = View.GONE
            }

            // Row indexes: native 0, add to event 1, report 2, download 3, share 4, clipboard 5.
            // Hidden rows still get a listener.
            nativeShare.setOnClickListener(ShareOptionClickListener(shareDialog, 0))
            addToEvent.setOnClickListener(ShareOptionClickListener(shareDialog, 1))
            report.setOnClickListener(ShareOptionClickListener(shareDialog, 2))
            download.setOnClickListener(ShareOptionClickListener(shareDialog, 3))
            share.setOnClickListener(ShareOptionClickListener(shareDialog, 4))
            clipboard.setOnClickListener(ShareOptionClickListener(shareDialog, 5))

            val dialog = shareDialog.dialog
            dialog.setContentView(wrapper)
            dialog.show()
            footer.ready = false
        }
    }
}
