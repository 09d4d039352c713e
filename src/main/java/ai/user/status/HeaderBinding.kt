/*
 * A single class stands in for several callback and marshaller interfaces: it writes GraphQL input
 * and response fields, triggers a deadline row, reacts to date picks and company results, and
 * dispatches link actions. Each entry point casts target to the one type it needs, so an instance
 * only serves the callbacks that match the object it was built with. Only the response marshaller
 * reads kind.
 */
package ai.user.status

import analytics.AppController
import app.dialogs.DateSelectionListener
import app.filter.ProfileInput
import app.session.AppHelper
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter
import com.lornera.greenfly.view.custom.ScheduleAction
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.SwitchCompat
import com.lornera.greenfly.model.GenericCallback
import com.lornera.greenfly.model.graphql.Company
import com.lornera.greenfly.model.graphql.enums.CompanyFeature
import com.lornera.greenfly.view.FontIcon
import com.lornera.greenfly.view.activity.CreateGalleryActivity
import com.lornera.greenfly.view.activity.CreateMediaRequestActivity
import com.lornera.greenfly.view.activity.EditGalleryDetailActivity
import com.lornera.greenfly.view.custom.AiAssistTermsView
import com.lornera.greenfly.view.custom.request.LinkContent
import com.lornera.greenfly.view.custom.request.ScheduleDeadline
import content.LinkAction
import app.ui.handlers.CreateGalleryClickListener
import app.ui.handlers.GalleryToggleListener
import java.util.Date

class HeaderBinding : InputFieldMarshaller, ResponseFieldMarshaller, ScheduleAction, DateSelectionListener, GenericCallback<Company>
{
    /**
     * Only kind 0 makes marshal(ResponseWriter) write anything; every other value writes nothing.
     */
    @JvmField val kind: Int
    /**
     * Holds the object each callback casts to; a target of the wrong type makes that cast throw
     * ClassCastException.
     */
    @JvmField var target: Any?

    constructor(kind: Int, target: Any?)
    {
        this.kind = kind
        this.target = target
    }

    constructor(layout: LinearLayout, icon: FontIcon)
    {
        this.kind = 11
        this.target = layout
    }

    constructor(layout: RelativeLayout, termsView: AiAssistTermsView)
    {
        this.kind = 9
        this.target = termsView
    }

    override fun execute()
    {
        // Calling callOnClick runs the deadline row's own click listener, just as if the user had
        // tapped the row.
        val binding = (this.target as CreateMediaRequestActivity).binding
        (binding.deadline as ScheduleDeadline).deadlineRow.callOnClick()
    }

    override fun marshal(writer: InputFieldWriter) {
        val input = this.target as ProfileInput
        // These three strings are passed on every call, whatever their values.
        writer.writeString("firstName", input.firstName)
        writer.writeString("lastName", input.lastName)
        writer.writeString("email", input.email)
        val biography = input.biography
        // biography is written only when it is defined; otherwise the key is left out rather
        // than written as null.
        if (biography.defined) {
            writer.writeString("biography", biography.value)
        }
    }

    /**
     * Kind 0 writes a user in the order of its FIELDS array.
     */
    override fun marshal(writer: ResponseWriter) {
        when (kind) {
            0 -> {
                // Values are written by position, so fields[1] must stay the custom-type id field;
                // if FIELDS is reordered, the cast on the next lines fails.
                val fields = User.FIELDS
                val value = target as User
                writer.writeString(fields[0], value.__typename)
                writer.writeCustom(fields[1] as ResponseField.CustomTypeField, value.id)
                writer.writeString(fields[2], value.name)
                writer.writeString(fields[3], value.photo)
            }
            else -> {}
        }
    }

    override fun canceled() {
        // Cancelling only records the analytics event with state "edit"; no gallery state changes.
        AppController.getInstance().trackWithProperties("Expert: Gallery Details - Set Schedule - Cancel",
        mapOf("state" to "edit")
        )
    }

    override fun execute(t: Company)
    {
        // Without the PUBLIC_GALLERIES feature, the share views are left exactly as they were.
        if (t.hasFeature(CompanyFeature.PUBLIC_GALLERIES))
        {
            (this.target as CreateGalleryActivity).run {
                (this.binding.shareGroup as RelativeLayout).visibility = View.VISIBLE
                (this.binding.shareButton as FontIcon).setOnClickListener(CreateGalleryClickListener(this, 6))
                (this.binding.visibilityToggle as SwitchCompat).setOnCheckedChangeListener(GalleryToggleListener(2))
            }
        }
    }

    override fun onDateSet(id: Int, date: Date?)
    {
        // The Done event is tracked before the null check, so it is recorded even when no date
        // comes back.
        AppController.getInstance().trackWithProperties("Expert: Gallery Details - Set Schedule - Done",
        mapOf("state" to "edit")
        )

        if (date != null) {
            (this.target as EditGalleryDetailActivity).run {
                // The date is stored first, so the save-menu and schedule-text refreshes that
                // follow run after the new value is in place.
                this.scheduledShareDate = date
                updateSaveMenuState()
                updateScheduleText()
            }
        }
    }

    fun executeAction(type: LinkAction) {
        val linkContent = this.target as LinkContent
        // Branches on ordinal, so the mapping follows LinkAction's declaration order: 0 resets, 1
        // previews, 2 shows the URL dialog, and any other ordinal does nothing.
        when (type.ordinal)
        {
            0 ->
            {
                linkContent.resetContent()
            }

            1 ->
            {
                AppController.getInstance().track("Expert: Request Content - Add Content - Preview")
                // The preview event is tracked even with no link; a URL is opened only when link
                // is non-null.
                if (linkContent.link != null)
                {
                    val detail = linkContent.link
                    AppHelper.openUrl(linkContent.context, detail?.url)
                }
            }

            2 ->
            {
                linkContent.showUrlDialog()
            }
        }
    }

}
