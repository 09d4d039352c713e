/*
 * Handles a dialog click in one of two ways chosen by type. For type 0, first is a
 * CompanyUserField, second a row binding, third that field's CompanyUserFieldValue and fourth the
 * EditProfileActivity, and the tapped option is written into the value. For any other type, first
 * is a ChatDetailActivity, second the Conversation, third an optional View and fourth a
 * LeaveConversationCallback, and the click sends the leave-conversation request.
 */
package app.ui.handlers

import android.content.DialogInterface
import analytics.AppController
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.session.ResponseHandler
import android.view.View
import com.lornera.greenfly.model.graphql.CompanyUserField
import com.lornera.greenfly.model.graphql.CompanyUserFieldValue
import com.lornera.greenfly.model.graphql.Conversation
import com.lornera.greenfly.view.activity.ChatDetailActivity
import com.lornera.greenfly.view.activity.EditProfileActivity
import app.fragments.MyActivityFragmentBinding
import com.lornera.greenfly.model.LeaveConversationCallback
import java.util.Locale

/**
 * Consolidated handler for various dialog and internal listener callbacks.
 */
class DialogClickHandler(
    private val first: Any,
    private val second: Any,
    private val third: Any?,
    private val fourth: Any,
    private val type: Int
) : DialogInterface.OnClickListener {
    // Type 0: custom field option selected in EditProfileActivity
    // Other types: leave the conversation in ChatDetailActivity
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (type != 0) {
            val request = ApiRequest(first as ChatDetailActivity)
            val endpoint = ApiEndpoint.CONVERSATION_LEAVE
            // The endpoint pattern is filled with the conversation id under a fixed locale, so the
            // URL does not vary with the device locale.
            request.setRequestUrl2(
                String.format(
                    Locale.ENGLISH,
                    endpoint.endpoint,
                    (second as Conversation).id
                )
            )
            val handler = ResponseHandler(18, fourth as LeaveConversationCallback)
            request.callEndpoint(endpoint, third as View?, handler)
        } else {
            val activity = fourth as EditProfileActivity
            val field = first as CompanyUserField
            val binding = second as MyActivityFragmentBinding
            val cufv = third as CompanyUserFieldValue?
            AppController.getInstance().trackEvent("Expert: Edit Profile - Select Custom Field")
            // which is the index of the tapped dialog item, so it must line up with the order of
            // field.options.
            val opt = field.options!![which]
            binding.fieldValue.text = opt.value
            // This check runs before option is assigned below. A value with no option yet is
            // treated as new and appended once. A value that already has an option is assumed to
            // be in the list and is only updated in place.
            if (cufv!!.option == null) {
                activity.userFieldValues.add(cufv)
            }
            cufv.field = cufv.Field(field.id, field.label)
            cufv.option = cufv.Option(opt.id!!, opt.value)
            EditProfileActivity.refreshVisibleFields(activity)
        }
    }
}
