/*
 * Handles a parsed media response for the asset detail screen. When media is present it builds the
 * activity's asset and always loads common tags. If the current account owns the asset, it also
 * makes the header clickable, restyles it, sets the title and subtitle from the deletion status
 * and shows the content area.
 */
package app.ui.handlers

import android.view.View
import app.callback.ElementCallback
import app.data.parse.ViewStyler
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.R
import com.lornera.greenfly.domain.graphql.MediaResponse
import com.lornera.greenfly.model.graphql.enums.MediaStatus
import com.lornera.greenfly.view.activity.AssetDetailActivity

class AssetDetailMediaCallback(val activity: AssetDetailActivity) : ElementCallback() {

    override fun pass(parserObject: ElementParserBean) {
        // The cast throws ClassCastException if the parser passes any other bean type.
        val mediaResponse = parserObject as MediaResponse
        val media = mediaResponse.data.media
        if (media != null) {
            activity.asset = media.getAsset(activity)
            // Ownership is a string comparison of the account id against userId. For non-owners
            // the header gets no listener and contentLayout keeps its current visibility.
            if (activity.getCurrentAccountId().toString() + "" == activity.asset.userId) {
                activity.binding.headerLayout.setOnClickListener(AssetDetailActionListener(activity, 0))
                ViewStyler.applyBackground(activity.binding.headerLayout, -855310, -1)
                // A null detail or status reaches the final branch, which only hides the title.
                if (activity.asset.detail?.status == MediaStatus.DELETED) {
                    activity.binding.subtitleText.text = activity.getString(R.string.deleted)
                    activity.binding.titleText.visibility = View.GONE
                } else if (activity.asset.detail?.status == MediaStatus.DELETE_REQUESTED) {
                    activity.binding.subtitleText.text = activity.getString(R.string.delete_requested)
                    activity.binding.titleText.text = activity.getString(R.string.manage_your_assets)
                    activity.binding.titleText.visibility = View.VISIBLE
                } else {
                    activity.binding.titleText.visibility = View.GONE
                }
                activity.binding.contentLayout.visibility = View.VISIBLE
            }
            activity.loadCommonTags()
        }
    }
}
