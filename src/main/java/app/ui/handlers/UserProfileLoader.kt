/*
 * Fills the user profile dialog from a suspend call: it fetches the profile, records an analytics
 * event, binds the profile view and then asks for the user's social profiles asynchronously.
 * Depending on showFullProfile and showFields, and only when the display is not rotated to
 * landscape, it also adds a full-profile button and a dependency-ordered list of company user
 * fields. A missing result or profile ends loading before anything is bound.
 */
package app.ui.handlers

import app.data.parse.FieldDependencyOrder
import android.content.Context
import android.view.View
import android.view.WindowManager
import app.callback.UploadSteps
import app.expert.ActionClickListener
import app.state.ProfileDialogState
import com.lornera.greenfly.control.views.ProfileView
import com.lornera.greenfly.model.graphql.CompanyUserField
import com.lornera.greenfly.view.activity.UserProfileDialogActivity
import analytics.AppController
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.SocialProfileCollectionResponse
import com.lornera.greenfly.service.endpoints.SocialProfilesService

class UserProfileLoader(
        private val activity: UserProfileDialogActivity,
        private val showFullProfile: Boolean,
        private val showFields: Boolean
) {
    suspend fun load() {
        val binding = activity.binding
        // The same progress bar is passed to the profile fetch and to the social profile request.
        val loader = (binding.profileView as ProfileView).progressBar
        val result = UploadSteps.instance.fetchUserProfile(activity, activity.userId, activity.companyId, loader) ?: return

        // Extract user profile from the response
        val profile = result.data?.userProfile ?: return

        // Track analytics event
        AppController.getInstance().trackEvent("Expert: User Profile Modal", hashMapOf("currentView" to activity.currentView))

        // Populate the profile view
        val profileView = activity.binding.profileView as ProfileView
        // The footer is shown once the profile is bound; the full-profile branch below hides it
        // again to make room for its button.
        profileView.bindProfile(profile)
        profileView.binding.footerView.visibility = View.VISIBLE

        // The user's social accounts, listed as the own profile lists them.
        object : SocialProfilesService() {
            /**
             * This runs when the social profile response arrives, possibly after load has
             * returned. A null collection leaves the list untouched, and an empty one shows the
             * no-profiles text instead of the list.
             */
            override fun pass(pBean: ElementParserBean?) {
                val accounts = (pBean as SocialProfileCollectionResponse).data.socialProfileCollection?.items ?: return
                profileView.items.clear()
                profileView.items.addAll(accounts)
                profileView.binding.contentList.adapter?.notifyDataSetChanged()
                profileView.binding.noProfilesText.visibility = if (accounts.isEmpty()) View.VISIBLE else View.GONE
                profileView.binding.contentList.visibility = if (accounts.isEmpty()) View.GONE else View.VISIBLE
            }
        }.get(activity, loader, activity.userId)

        // Handle full profile click if enabled
        if (showFullProfile) {
            val display = (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            val orientation = display.rotation
            // Display.getRotation returns Surface constants, where 1 and 3 are the 90 and 270
            // degree rotations, so the button appears only in the upright and upside-down
            // orientations.
            if (orientation != 1 && orientation != 3) {
                // Set up full profile click listener
                val profileFullClickListener = ProfileDialogState(21, activity, profile)
                profileView.binding.footerView.visibility = View.GONE
                val fullProfileButton = profileView.binding.fullProfileButton
                fullProfileButton.visibility = View.VISIBLE
                fullProfileButton.setOnClickListener(ActionClickListener(2, profileFullClickListener))
            }
        }

        // Show additional fields if enabled
        if (showFullProfile || showFields) {
            val display = (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            val orientation = display.rotation
            if (orientation != 1 && orientation != 3) {
                // A null field list returns from load, and because this block runs last nothing
                // else is skipped.
                val fields = result.data?.companyUserFields ?: return
                var fieldValues = profile.companyUserFieldValues
                // A null value list becomes empty, so the check below then leaves the fields
                // section hidden.
                if (fieldValues == null) {
                    fieldValues = ArrayList()
                }
                if (fields.isNotEmpty() && fieldValues.isNotEmpty()) {
                    // Order the fields by dependency
                    val orderedFields = FieldDependencyOrder.orderFieldsByDependency(fields)
                    profileView.filterFields(orderedFields as ArrayList<CompanyUserField>, fieldValues)

                    // Update the recycler view with the fields
                    val viewRecyclerView = profileView.binding.certification
                    viewRecyclerView.visibility = View.VISIBLE
                    viewRecyclerView.adapter?.notifyDataSetChanged()

                    // Show the fields section and hide the placeholder
                    profileView.binding.fieldsContainer.visibility = View.VISIBLE
                    profileView.binding.fieldsPlaceholder.visibility = View.GONE
                }
            }
        }
    }
}
