/*
 * Opens the user profile for this listener's asset on a tap; both action values take the same
 * path, and asset must be non-null or the !! throws.
 */
package com.lornera.greenfly.view.custom

import android.view.View
import com.lornera.greenfly.model.asset.Asset

class HeaderClickListener(
    @JvmField val header: AssetViewerHeader,
    @JvmField val asset: Asset?,
    @JvmField val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (action == 0) {
            header.openUserProfile(asset!!)
        }
        else {
            header.openUserProfile(asset!!)
        }
    }
}
