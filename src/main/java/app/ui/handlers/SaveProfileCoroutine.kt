/*
 * Saves the edit-profile form in order: it updates the current user, then the company field
 * answers, then queues new social profiles and starts creating them. A failed user update stops
 * the chain before any later step.
 */
package app.ui.handlers

import android.widget.Toast
import app.filter.CompanyFieldInput
import app.filter.ProfileInput
import app.gallery.graphql.SetCompanyUserFieldValuesMutation
import app.gallery.graphql.UpdateCurrentUserMutation
import app.graphql.ConversationRepository
import app.session.GlobalData
import core.common.tools.logging.Logger
import com.apollographql.apollo.api.Input
import com.lornera.greenfly.R
import com.lornera.greenfly.view.activity.EditProfileActivity

suspend fun saveProfileCoroutine(activity: EditProfileActivity) {
    val context = activity
    val binding = activity.binding

    // 1. Build ProfileInput
    val profileInput = ProfileInput(
        binding.field1.text.toString(),
        binding.field2.text.toString(),
        binding.searchField.text.toString(),
        Input.fromNullable(binding.nameField.text.toString())
    )

    // 2. UpdateCurrentUserMutation
    val updateUserQuery = UpdateCurrentUserMutation(profileInput)
    val result = ConversationRepository.execute(context, updateUserQuery, binding.progressCircle)

    // 3. Handle result
    if (result.hasErrors()) {
        // Only the first error's message is shown, falling back to the generic string when it has
        // none. Returning here skips the username cache, the session reset, the field values and
        // the social profiles.
        val message = result.errors?.get(0)?.message ?: context.getString(R.string.unexpected_error)
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        return
    }

    // 4. User updated successfully
    Logger.putString(context, "SP_MAIN_USERNAME", binding.searchField.text.toString())
    ConversationRepository.resetSession(context)

    // 5. SetCompanyUserFieldValuesMutation (Wait for it before continuing)
    val companyId = context.companyId
    if (companyId != null) {
        val currentUser = GlobalData.getInstance(context)
        val userProfileId = currentUser.contactId.toString()

        val inputs = context.userFieldValues.map {
            // A value without a field sends an empty id, and one without an option sends a null
            // option.
            CompanyFieldInput(it.field?.id ?: "", Input.fromNullable(it.option?.id))
        }

        val companyFieldValuesQuery = SetCompanyUserFieldValuesMutation(userProfileId, companyId, Input.fromNullable(inputs))
        ConversationRepository.execute(context, companyFieldValuesQuery, binding.progressCircle)
    }

    // 6. Queue the new social profiles and save them
    context.pendingCreateProfiles.clear()
    for (socialProfile in context.socialProfiles) {
        if (socialProfile.id == null && socialProfile.platformProfileName != null) {
            // Only unsaved profiles (no id) with a name are considered, and the name is trimmed in
            // place even if the profile is then rejected. For example, " ab cd " becomes "ab cd"
            // and is skipped for its space, while " abc " becomes "abc" and is queued.
            socialProfile.platformProfileName = socialProfile.platformProfileName!!.trim()
            if (socialProfile.platformProfileName!!.isNotEmpty() &&
                !socialProfile.platformProfileName!!.contains(" ")) {
                context.pendingCreateProfiles.add(socialProfile)
            }
        }
    }
    // This is called even when nothing was queued.
    EditProfileActivity.createNextSocialProfile(context)
}
