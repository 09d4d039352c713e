/*
 * Handles a tap on the asset viewer footer. Action 0 reports DOWNLOAD to the footer's callback and
 * swaps the download row for the downloading row, and any other action reports CANCEL.
 */
package com.lornera.greenfly.view.custom

import android.view.View

class FooterClickListener(@JvmField val footer: AssetViewerFooter, @JvmField val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when(action) {
            0 -> {
                // ready keeps the download path from running while it is already running, and it
                // is cleared again at the end of this same call.
                if (!footer.ready) {
                    footer.ready = true
                    footer.callback?.onItemSelected(AssetViewerFooter.SharePlatform.DOWNLOAD)
                    footer.binding.downloadingLayout!!.visibility = View.VISIBLE
                    footer.binding.downloadLayout!!.visibility = View.GONE
                    footer.ready = false
                }
            }

            else -> {
                footer.callback?.onItemSelected(AssetViewerFooter.SharePlatform.CANCEL)
            }
        }
    }
}
