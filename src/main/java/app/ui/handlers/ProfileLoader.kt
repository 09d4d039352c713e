/*
 * Fetches a user profile with UploadSteps.fetchUserProfile and binds the result into
 * ProfileActivity's secondary ProfileView in stages: profile, social networks, AI status, company
 * selection and statistics. Each stage reads its own part of the same response and is skipped when
 * that part is null, so a partial response still binds whatever it has. The activity keeps
 * userProfile and company between loads. Statistics are bound only inside the company block, so
 * they appear only when the company collection reports at least one item.
 */
package app.ui.handlers

import android.view.View
import app.callback.UploadSteps
import app.progress.ProgressBinding
import com.lornera.greenfly.R
import com.lornera.greenfly.control.views.ProfileView
import app.session.AppHelper
import app.session.ClickDispatcher
import app.session.UnifiedChannelUtil
import com.lornera.greenfly.service.endpoints.SocialProfilesService
import com.lornera.greenfly.view.activity.ProfileActivity

/**
 * Coroutine-based loadData for ProfileActivity.
 * Loads the user profile and binds it to the profile view as soon as the data is received.
 */
suspend fun loadData(
    activity: ProfileActivity,
    handle: String,
    view: View?
) {
    val response = UploadSteps.fetchUserProfile(activity, handle, null, view)
    val userProfile = response?.data?.userProfile
    if (userProfile != null) {
        activity.userProfile = userProfile
        (activity.binding.secondary as ProfileView).bindProfile(userProfile)
        (activity.binding.secondary as ProfileView).visibility = View.VISIBLE
        // Fetch social networks
        val callback: SocialProfilesService =
            SocialProfilesCallback(activity)
        // Social profiles load through SocialProfilesCallback, which gets the tertiary view's
        // progress bar; this runs only when a profile arrived.
        callback.get(activity, (activity.binding.tertiary as ProgressBinding).progressBar)
    }

    // -- Update AI status
    val currentUser = response?.data?.currentUser
    val aiStatus = currentUser?.aiStatus
    if (aiStatus != null) {
        (activity.binding.secondary as ProfileView).bindStatus(aiStatus, activity.secondResultLauncher)
    }

    // -- Display company/companies where user works
    val company = response?.data?.companyCollection
    if (company != null && company.total > 0) {
        // An existing activity.company is kept. Otherwise the company selected in
        // UnifiedChannelUtil wins, falling back to the first listed item, which is null if items
        // is null.
        if (activity.company == null) {
            activity.company = UnifiedChannelUtil.selectedCompany ?: company.items?.get(0)
        }
        val selectedCompany = activity.company
        if (selectedCompany != null) {
            val total = company.total
            val profileView = activity.binding.secondary as ProfileView
            val selectChannelResult = activity.firstResultLauncher
            val profileBinding = profileView.binding
            profileBinding.companyLayout.visibility = View.VISIBLE
            if (total != 0) {
                val companySelector = profileBinding.companySelector
                // The selector and company name show only when there are several companies. For
                // example, total 3 shows the selector with the selected name, while total 1 hides
                // it. A missing name reads "Unknown".
                if (total != 1) {
                    companySelector.visibility = View.VISIBLE
                    profileBinding.companyName.text = selectedCompany.name ?: "Unknown"
                    companySelector.setOnClickListener(
                        ClickDispatcher(9, profileView, selectChannelResult)
                    )
                } else {
                    companySelector.visibility = View.GONE
                }
            }
            // The profile view refreshes for the selected company's id whatever the company count.
            profileView.refreshProfile(selectedCompany.id)
        }

        val currentUserStatistics = response?.data?.currentUserStatistics
        if (currentUserStatistics != null) {
            val profileView = activity.binding.secondary as ProfileView
            val profileBinding = profileView.binding
            // Hide the statistics while their labels and counts are filled in
            profileBinding.statisticsLayout.visibility = View.GONE
            profileBinding.imagesStat.visibility = View.GONE
            profileBinding.videosStat.visibility = View.GONE
            profileBinding.sharesStat.visibility = View.GONE
            profileBinding.imagesLabel.text = profileView.context.getString(R.string.profile_label_images)
            profileBinding.videosLabel.text = profileView.context.getString(R.string.profile_label_videos)
            profileBinding.sharesLabel.text = profileView.context.getString(R.string.profile_label_shares)
            // Each count is formatted with the view's context by AppHelper.formatCount before its
            // stat row is shown again; the outer layout becomes visible last.
            profileBinding.imagesCount.text =
                AppHelper.formatCount(profileView.context, currentUserStatistics.images)
            profileBinding.imagesStat.visibility = View.VISIBLE
            profileBinding.videosCount.text =
                AppHelper.formatCount(profileView.context, currentUserStatistics.videos)
            profileBinding.videosStat.visibility = View.VISIBLE
            profileBinding.sharesCount.text =
                AppHelper.formatCount(profileView.context, currentUserStatistics.shares)
            profileBinding.sharesStat.visibility = View.VISIBLE
            profileBinding.statisticsLayout.visibility = View.VISIBLE
        }
    }
}
