/*
 * Applies a fetched organization to the event shortcuts screen. It stores the organization, sets
 * the initial page, shows the logo, and then resets and reloads the list.
 */
package app.talraren

import android.view.View
import com.facebook.drawee.view.SimpleDraweeView
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.OrganizationResponse
import com.lornera.greenfly.model.graphql.Organization
import com.lornera.greenfly.service.endpoints.OrganizationService
import com.lornera.greenfly.view.activity.talraren.EventShortcutsActivity
import core.common.tools.logging.Logger

class OrganizationFetchService(private val activity: EventShortcutsActivity) : OrganizationService<OrganizationResponse>() {
    override fun pass(data: ElementParserBean?) {
        val responseItem: OrganizationResponse? = (data as OrganizationResponse?)
        val organizationData: OrganizationResponse.Data? = responseItem?.data
        val item: Organization? = organizationData?.organization
        // With no organization in the response, the error is logged and the activity is left
        // unchanged, so no reload happens.
        if(item == null) {
            Logger.error(activity.logTag, "No organization found")
            return
        }

        activity.organization = organizationData?.organization
        // The initial page is the collection total, falling back to 1 when the total or the
        // collection is missing. For example, a total of 4 gives 4, and a null total gives 1.
        activity.initialPage = organizationData?.organizationCollection?.total ?: 1
        val organization: Organization? = activity.organization
        if(organization != null) {
            val logoView: SimpleDraweeView = activity
                .binding
                .organizationBinding
                .logoView
            logoView.setImageURI(organization.logoUrl)
            logoView.visibility = View.VISIBLE
        }
        // This runs last, so the reload sees the new organization and initial page.
        activity.resetAndLoad()
    }

}
