/*
 * Handles taps on the asset detail screen, with the action code fixed per listener instance when
 * it is built. The copy actions put the asset's title or notes on the clipboard and show a tinted
 * snackbar. The count actions open the activity's latest user actions for one action type. The
 * delete action either opens a confirmation dialog whose buttons are DeleteDialogClickListener
 * instances, or sends a request that cancels a pending deletion. Any other code launches gallery
 * selection through the activity's companyPickerLauncher, so the activity's asset, binding,
 * tagList and launcher must be ready before a tap arrives.
 */
package app.ui.handlers

import analytics.AppController
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import com.lornera.greenfly.R
import com.lornera.greenfly.control.GSmoothProgressBar
import com.lornera.greenfly.domain.graphql.GqlRequest
import com.lornera.greenfly.model.graphql.enums.CompanyFeature
import com.lornera.greenfly.model.graphql.enums.CompanyPermission
import com.lornera.greenfly.model.graphql.enums.MediaStatus
import com.lornera.greenfly.view.activity.AssetDetailActivity
import com.lornera.greenfly.view.activity.SelectGalleriesActivity
import network.execute
import com.google.android.material.snackbar.Snackbar
import app.util.StringFormatter

/**
 * mAction picks the branch in onClick; a value outside the companion constants falls through to
 * gallery selection.
 */
class AssetDetailActionListener(private val mActivity : AssetDetailActivity, private val mAction: Int) : View.OnClickListener {

    /**
     * The constants cover 0 to 5, so an action of 6 or -1 reaches the else branch and opens
     * SelectGalleriesActivity.
     */
    companion object {
        const val ACTION_DELETE_REQUEST = 0
        const val ACTION_COPY_TITLE = 1
        const val ACTION_DOWNLOADED = 2
        const val ACTION_SHARED = 3
        const val ACTION_FAVORITED = 4
        const val ACTION_COPY_NOTES = 5
    }

    override fun onClick(view : View) {
        when (mAction) {

            ACTION_COPY_TITLE -> {

                val clipboard = mActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The title is read with safe calls, so when detail is null the clip is built with
                // null text.
                val clip = ClipData.newPlainText(mActivity.getString(R.string.clip_label_asset_title), mActivity.asset.detail?.title)
                clipboard.setPrimaryClip(clip)

                // The snackbar is anchored to the activity's root content view.
                val view = mActivity.findViewById<View>(android.R.id.content)
                val message = mActivity.getString(R.string.content_asset_details_snack_bar_copied)
                val context = view.context
                val colorItem = context.getColor(R.color.gfly_title_active_bg)

                val mSnackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT)
                // The copy icon found inside the snackbar view is tinted with SRC_ATOP, which
                // paints the active-title colour only where the icon is opaque and keeps its
                // shape.
                val snackIcon = StringFormatter.findIcon(mSnackbar.view, R.drawable.ic_snack_copy)
                snackIcon.colorFilter = PorterDuffColorFilter(colorItem, PorterDuff.Mode.SRC_ATOP)
                mSnackbar.show()

                AppController.getInstance().trackEvent("Expert: Asset Details - Tap to Copy Title")

            }

            // Same steps as copying the title, but with the notes text, the notes label, the notes
            // message and its own analytics event.
            ACTION_COPY_NOTES -> {

                val clipboard = mActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText(mActivity.getString(R.string.clip_label_asset_notes), mActivity.asset.detail?.notes)
                clipboard.setPrimaryClip(clip)

                val view = mActivity.findViewById<View>(android.R.id.content)
                val message = mActivity.getString(R.string.content_asset_details_snack_bar_copied_notes)
                val context = view.context
                val colorItem = context.getColor(R.color.gfly_title_active_bg)

                val mSnackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT)
                val snackIcon = StringFormatter.findIcon(mSnackbar.view, R.drawable.ic_snack_copy)
                snackIcon.colorFilter = PorterDuffColorFilter(colorItem, PorterDuff.Mode.SRC_ATOP)
                mSnackbar.show()

                //Analytics
                AppController.getInstance().trackEvent("Expert: Asset Details - Tap to Copy Notes")

            }

            ACTION_DOWNLOADED -> {
                //Analytics
                AppController.getInstance().trackEvent("Expert: Asset Details - Tap Downloads Count")
                // The string names the action type whose list of users the activity opens.
                mActivity.openUserLatestActions("DOWNLOADED")
            }

            ACTION_SHARED -> {
                //Analytics
                AppController.getInstance().trackEvent("Expert: Asset Details - Tap Shares Count")
                mActivity.openUserLatestActions("SHARED")
            }

            ACTION_FAVORITED -> {
                //Analytics
                AppController.getInstance().trackEvent("Expert: Asset Details - Tap Favorites Count")
                mActivity.openUserLatestActions("FAVORITED")
            }

            ACTION_DELETE_REQUEST -> {

                // Only AVAILABLE and DELETE_REQUESTED act; any other status, or a null detail,
                // makes the tap do nothing.
                if (mActivity.asset.detail?.status == MediaStatus.AVAILABLE) {



                    val companyName = mActivity.asset.detail?.company?.name

                    val alertBuilder = AlertDialog.Builder(mActivity, R.style.GFlyAlertDialogDeleteMessagePanCard)
                    // With cancelling off, back presses and outside taps leave the dialog open, so
                    // only the OK or Cancel button closes it.
                    alertBuilder.setCancelable(false)
                    alertBuilder.setTitle(mActivity.getString(R.string.content_asset_details_alert_title))
                            .setMessage(mActivity.getString(R.string.content_asset_details_alert_message, companyName))
                            .setPositiveButton(mActivity.getString(R.string.general_common_ok), DeleteDialogClickListener(mActivity, DeleteDialogClickListener.ACTION_OK))
                            .setNegativeButton(mActivity.getString(R.string.general_common_cancel), DeleteDialogClickListener(mActivity, DeleteDialogClickListener.ACTION_CANCEL))

                    val mAlert: AlertDialog = alertBuilder.create()
                    mAlert.show()

                } else if (mActivity.asset.detail?.status == MediaStatus.DELETE_REQUESTED) {

                    //Analytics
                    AppController.getInstance().trackEvent("Expert: Asset Details - Tap on Cancel Delete", mActivity.analyticsParams)

                    // The loading title is shown before the request is sent so it is visible while
                    // the call runs.
                    mActivity.binding.titleText.text = mActivity.getString(R.string.content_asset_delete_loading)
                    mActivity.binding.titleText.visibility = View.VISIBLE

                    val api = ApiEndpoint.REMOVE_MEDIA_DELETE_REQUEST

                    val request = GqlRequest(mActivity, api)
                    // The asset id is the only variable the cancel request sends.
                    request.addVariable("id", mActivity.asset.id as Any)

                    val techRequest = ApiRequest(mActivity)
                    request.execute(techRequest)

                    // The response goes to RemoveMediaDeleteCallback, while the deletion request in
                    // DeleteDialogClickListener uses MediaDeletionParser.
                    techRequest.callEndpoint(api, mActivity.binding.itemData.progressBar as GSmoothProgressBar, RemoveMediaDeleteCallback(mActivity))

                }

            }

            else -> {
                //Analytics
                val hasAssetBeenInGalleries = mActivity.tagList.isNotEmpty()

                // Exactly one event is logged: adding when the asset has no tags yet, editing when
                // it already has some.
                if (!hasAssetBeenInGalleries) {
                    AppController.getInstance().trackEvent("Expert: Asset Details - Tap to Add Gallery")
                } else if (hasAssetBeenInGalleries) {
                    AppController.getInstance().trackEvent("Expert: Asset Details - Edit Gallery")
                }

                // An empty string is sent as companyId when detail or company is missing.
                val companyId = mActivity.asset.detail?.company?.id ?: ""

                // Permissions and features are copied into ArrayLists so putExtra can store them
                // as Serializable; a null source leaves the list empty.
                val companyPermissions = ArrayList<CompanyPermission>()
                mActivity.asset.detail?.company?.permissions?.forEach { companyPermission ->
                    companyPermissions.add(companyPermission)
                }

                val companyFeatures = ArrayList<CompanyFeature>()
                mActivity.asset.detail?.company?.features?.forEach { companyFeature ->
                    companyFeatures.add(companyFeature)
                }

                val intent = Intent(mActivity, SelectGalleriesActivity::class.java)
                intent.putExtra("ASSET_ID", mActivity.asset.id)
                // This flag is passed as true on every launch from this screen.
                intent.putExtra("com.lornera.greenfly.common.ComParams.REAL_GALLERIES_ONLY_ALLOWED", true)
                intent.putExtra("companyId", companyId)
                intent.putExtra("COMPANY_PERMISSIONS", companyPermissions)
                intent.putExtra("COMPANY_FEATURES", companyFeatures)

                // The initial selection extra is added only when the asset already has tags;
                // otherwise the extra is absent.
                if(mActivity.tagList.isNotEmpty()) {
                    intent.putExtra("INITIALLY_SELECTED_GALLERIES", mActivity.tagList)
                }
                // The picker result returns through the activity's launcher, not this listener.
                mActivity.companyPickerLauncher.launch(intent)

            }

        }

    }

}
