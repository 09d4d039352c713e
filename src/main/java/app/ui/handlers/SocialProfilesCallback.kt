package app.ui.handlers

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.control.views.ProfileView
import com.lornera.greenfly.domain.graphql.SocialProfileCollectionResponse
import com.lornera.greenfly.model.graphql.SocialProfile
import com.lornera.greenfly.model.graphql.enums.Platform
import com.lornera.greenfly.service.endpoints.SocialProfilesService
import com.lornera.greenfly.view.activity.ProfileActivity
import app.util.SelectableComparator

class SocialProfilesCallback(private val profileActivity: ProfileActivity) : SocialProfilesService() {


    /**
     * This runs only when the response has a collection. Otherwise the list, the view and the menu
     * are all left untouched.
     */
    override fun pass(pBean: ElementParserBean?) {

        val abr = pBean as SocialProfileCollectionResponse
        if (abr.data.socialProfileCollection != null) {
            // The list is cleared even when the collection has no items, so an empty response
            // leaves the list empty and shows the no-profiles state.
            profileActivity.socialProfiles.clear()
            val collection = abr.data.socialProfileCollection
            val accountsList: List<SocialProfile>? = collection!!.items
            val socialProfilesList = profileActivity.socialProfiles

            if (!accountsList.isNullOrEmpty()) {
                // 1. Separate profiles by platform for clarity and easier sorting.
                val igProfiles = mutableListOf<SocialProfile>()
                val fbProfiles = mutableListOf<SocialProfile>()
                val twitterProfiles = mutableListOf<SocialProfile>()
                val linkedInProfiles = mutableListOf<SocialProfile>()


                // Profiles whose platform is not one of the four handled here are dropped and
                // never reach the adapter.
                for (profile in accountsList) {
                    // Use a safe call `?.` in case platform or its key is null
                    when (profile.platform?.key) {
                        Platform.INSTAGRAM -> igProfiles.add(profile)
                        Platform.FACEBOOK -> fbProfiles.add(profile)
                        Platform.TWITTER -> twitterProfiles.add(profile)
                        Platform.TIKTOK -> linkedInProfiles.add(profile)
                        else -> { /* Ignore profiles with null or other platform types */
                        }
                    }
                }

                // 2. Sort each individual list.
                if (igProfiles.size > 1) igProfiles.sortWith(SelectableComparator(12))
                // Each platform gets its own comparator argument, and a list of zero or one items
                // skips the sort.
                if (fbProfiles.size > 1) fbProfiles.sortWith(SelectableComparator(13))
                if (twitterProfiles.size > 1) twitterProfiles.sortWith(SelectableComparator(14))
                if (linkedInProfiles.size > 1) linkedInProfiles.sortWith(SelectableComparator(15))

                // 3. Add the sorted groups to the final list in the correct order.
                socialProfilesList.addAll(igProfiles)
                socialProfilesList.addAll(fbProfiles)
                socialProfilesList.addAll(twitterProfiles)
                socialProfilesList.addAll(linkedInProfiles)
            }

                val binding = profileActivity.binding

            // update the profile view
                val profileView = binding.secondary as ProfileView
                val contractualRelationshipCard = profileView.binding.profilesContainer
            // The container is hidden while its contents change and shown again at the end, so
            // partial updates are never visible.
            contractualRelationshipCard.setVisibility(View.GONE)
                // Update your data source
                val accountsAdapter = profileView.items
                // The view's item list is replaced from socialProfilesList. The adapter is only
                // told to redraw afterwards, so these calls must come first.
                accountsAdapter.clear()
                accountsAdapter.addAll(socialProfilesList)

                // Find the RecyclerView and its adapter
            val recyclerView: RecyclerView = profileView.binding.contentList
                val adapter: RecyclerView.Adapter<*>? = recyclerView.adapter

                // Notify the adapter of the change
                adapter?.notifyDataSetChanged()


                // Locate views
            val noDataTextView: View = profileView.binding.noProfilesText
            val dataTextView: View = profileView.binding.profilesHeader

                // Check if the profiles list is empty
                if (socialProfilesList.isEmpty()) {
                    // Show "No accounts" message
                    noDataTextView.setVisibility(View.VISIBLE)
                    dataTextView.setVisibility(View.GONE)
                    recyclerView.setVisibility(View.GONE)
                } else {
                    // Hide "No accounts" message
                    noDataTextView.setVisibility(View.GONE)
                    // Show "Data" message or RecyclerView
                    dataTextView.setVisibility(View.VISIBLE)
                    recyclerView.setVisibility(View.VISIBLE)
                }

            // show the container again
            contractualRelationshipCard.setVisibility(View.VISIBLE)
            // refresh menu
            profileActivity.menuEnabled = true
            profileActivity.invalidateOptionsMenu()
        }
    }
}
