/*
 * Dispatches a view click to one of three behaviors picked by the integer action. The four untyped
 * constructor values are cast differently in each branch, so a caller must pass exactly the types
 * that branch expects or the click throws ClassCastException. Action 0 handles a tapped push
 * action path and may fetch its company through the shared channel utility. Action 1 opens a
 * chooser dialog for a profile custom field. Every other value forwards tag selections to a
 * gallery activity.
 */
package app.profile

import analytics.AppController
import android.app.AlertDialog
import android.content.Context
import android.view.View
import app.session.AppHelper
import app.session.UnifiedChannelUtil
import app.ui.handlers.DialogClickHandler
import com.lornera.greenfly.model.ActionPath
import com.lornera.greenfly.model.graphql.CompanyUserField
import com.lornera.greenfly.model.graphql.CompanyUserFieldValue
import com.lornera.greenfly.view.activity.EditProfileActivity
import com.lornera.greenfly.view.activity.GalleryActivity
import app.fragments.MyActivityFragmentBinding
import java.io.Serializable
import com.lornera.greenfly.model.asset.Asset
import com.lornera.greenfly.model.Selectable

class ActionClickListener(val host: Any?, val payload: Any?, val context: Any?, val message: Serializable?, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val receiver = host as InAppPushReceiver
                val actionPath = payload as ActionPath
                AppHelper.handleActionPath(actionPath)
                // The company is fetched only when the path names one and a channel utility
                // instance already exists; otherwise the click ends once the path has been
                // handled.
                if (actionPath.company != null && UnifiedChannelUtil.instance != null) {
                    // For action 0, context must be a Context and message a String or null.
                    val targetContext = context as Context
                    UnifiedChannelUtil.getInstance(targetContext).fetchCompany(
                        actionPath.company,
                        PushTapCallback(receiver, targetContext, message as String?, actionPath)
                    )
                }
            }

            1 -> {
                val customField = host as CompanyUserField
                val editProfileActivity = payload as EditProfileActivity
                val activityFragmentBinding = context as MyActivityFragmentBinding
                val userUserFieldValue = message as CompanyUserFieldValue?
                AppController.getInstance().trackEvent("Expert: Edit Profile - Tap Custom Field")
                val customFieldOptions = customField.options
                // A field without options yields a null item array rather than an empty one;
                // otherwise each option contributes its value text in the same order.
                val options = if (customFieldOptions == null) {
                    null
                } else {
                    customFieldOptions.map { it.value }.toTypedArray()
                }
                // A tapped item goes to DialogClickHandler in mode 0, together with the field,
                // binding, current value and activity.
                AlertDialog.Builder(editProfileActivity)
                    .setTitle(customField.label)
                    .setItems(
                        options,
                        DialogClickHandler(customField, activityFragmentBinding, userUserFieldValue, editProfileActivity, 0)
                    )
                    .show()
            }

            else -> {
                (host as GalleryActivity).updateMediaTags(payload as List<Asset>, context as ArrayList<Selectable>, message as ArrayList<Selectable>, true)
            }
        }
    }
}
