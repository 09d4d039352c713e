/*
 * Applies the result of a company search to the list behind the channel picker, and drops any
 * response whose search id is no longer the latest. For a current response it rebuilds the list in
 * three bands: an entry for the signed-in user, then the selected companies found in the id lookup
 * (only when no companyId was given), then the search hits. recentsSize records where the second
 * band ends, and the adapter is refreshed once at the end.
 */
package app.ui.handlers

import core.common.tools.logging.Logger

import app.callback.ElementCallback
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.CompanyCollectionResponse
import com.lornera.greenfly.model.graphql.Company
import com.lornera.greenfly.view.activity.SelectChannelActivity

class CompanySearchResultsCallback(
    private val searchId: Int,
    private val searchResults: CompanyListAdapterHolder,
    private val activity: SelectChannelActivity,
    private val companyId: String?,
) : ElementCallback() {
    override fun pass(bean: ElementParserBean) {
        // A bean of any other type throws ClassCastException here.
        val companyResult = bean as CompanyCollectionResponse

        searchResults.apply {
            with(activity) {
                // searchId is fixed when this callback is built, but searchCounter is read when
                // the response arrives, so a response from an older search falls to the else
                // branch and changes nothing.
                when (this@CompanySearchResultsCallback.searchId) {
                    searchCounter -> {
                        when (companyResult.data?.companyCollection) {
                            null -> {
                                Logger.debug(logTag, "No more media items")
                            }

                            else -> {
                                list.clear()
                                currentUser?.let {
                                    // A placeholder company with a null id stands for the current
                                    // user at the top of the list.
                                    Company().also { company ->
                                        company.id = null
                                        company.name = currentUser?.name
                                        company.logoUrl = currentUser?.photo
                                    }.also {
                                        list.add(it)
                                    }
                                }

                                recentsSize = 0

                                if (this@CompanySearchResultsCallback.companyId == null) {
                                    // Each selected id is looked up by selectableId, and the order
                                    // of selectedIds is kept; ids with no match are skipped.
                                    searchResults.selectedIds?.forEach { key ->

                                        val company =
                                                companyResult.data?.companyIdsCollection?.items?.find { item -> item.selectableId == key }

                                        company?.let {
                                            list.add(company)
                                        }
                                    }

                                    // The count includes the current user entry: with a user and
                                    // two selected ids found, recentsSize is 3.
                                    recentsSize = list.size
                                }

                                companyResult.data?.companyCollection?.items?.run {
                                    this.forEach { company ->
                                        list.add(company)
                                    }
                                }

                                binding.recyclerView.adapter?.notifyDataSetChanged()
                            }
                        }
                    }

                    else -> {
                        Logger.debug(
                            logTag,
                            "Ignoring these results, another search has been submitted"
                        )
                    }
                }
            }
        }
    }
}
