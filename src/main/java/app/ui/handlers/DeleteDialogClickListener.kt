/*
 * Handles the two buttons of the asset delete-confirmation dialog, with the action code fixed when
 * the listener is built. OK logs two analytics events, shows a loading title and sends a
 * media-deletion request for the asset id, whose response goes to MediaDeletionParser. Any other
 * code logs a cancel event and dismisses the dialog.
 */
package app.ui.handlers

import android.content.DialogInterface
import android.view.View
import analytics.AppController
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import com.lornera.greenfly.R
import com.lornera.greenfly.control.GSmoothProgressBar
import com.lornera.greenfly.domain.graphql.GqlRequest
import com.lornera.greenfly.view.activity.AssetDetailActivity
import network.execute

class DeleteDialogClickListener(private val mActivity : AssetDetailActivity, private val mAction: Int) : DialogInterface.OnClickListener {

    companion object {
        const val ACTION_OK = 0
        const val ACTION_CANCEL = 1
    }

    override fun onClick(di : DialogInterface, which : Int) {
        // The clicked button index in which is ignored; mAction alone picks the branch, so each
        // button needs its own instance.
        when (mAction) {
            ACTION_OK -> {
                //Analytics
                AppController.getInstance().trackEvent("Expert: Asset Details - Delete Requested Alert - OK", mActivity.analyticsParams)
                AppController.getInstance().trackEvent("Expert: Asset Details - Tap on Delete Requested", mActivity.analyticsParams)

                mActivity.binding.titleText.text = mActivity.getString(R.string.content_asset_details_delete_loading)
                mActivity.binding.titleText.visibility = View.VISIBLE

                val api = ApiEndpoint.REQUEST_MEDIA_DELETION

                val request = GqlRequest(mActivity, api)
                // The asset id is the only variable sent with the deletion request.
                request.addVariable("id", mActivity.asset.id as Any)

                val techRequest = ApiRequest(mActivity)
                request.execute(techRequest)

                techRequest.callEndpoint(api, mActivity.binding.itemData.progressBar as GSmoothProgressBar, MediaDeletionParser(mActivity))
            }

            else -> {
                //Analytics
                AppController.getInstance().trackEvent("Expert: Asset Details - Delete Requested Alert - Cancel", mActivity.analyticsParams)

                // Only the cancel path dismisses the dialog explicitly here.
                di.dismiss()
            }

        }

    }

}
