/*
 * Receives the company collection for the gallery selector and appends the companies to the
 * activity. It then rebuilds the per-company selection map from the galleries passed in the
 * INITIALLY_SELECTED_GALLERIES intent extra, and finally refreshes the list and the options menu.
 */
package app.ui.handlers

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.CompanyCollectionResponse
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.model.graphql.Gallery
import com.lornera.greenfly.view.activity.MultiChannelSelectGalleriesActivity
import com.lornera.greenfly.service.endpoints.CompanyService
import java.util.ArrayList

class CompanyCollectionCallback(val activity: MultiChannelSelectGalleriesActivity) : CompanyService<CompanyCollectionResponse>() {

    override fun pass(response: ElementParserBean) {
        val r = response as CompanyCollectionResponse?

        val a = activity
        // A null response, or a null at any level of the chain, leaves companies unchanged.
        r?.data?.companyCollection?.items?.let { a.companies.addAll(it) }

        if (a.intent.hasExtra("INITIALLY_SELECTED_GALLERIES")) {
            val selected = a.intent.getSerializableExtra("INITIALLY_SELECTED_GALLERIES") as ArrayList<Selectable>?

            if (selected != null) {
                for (selection in selected) {
                    // Only Gallery selections that have a company id are kept. They are grouped by
                    // that id, so two galleries of company A end up in one list under A.
                    if (selection is Gallery) {
                        val companyId = selection.company?.id

                        if (companyId != null) {
                            if (a.selectedGalleries.containsKey(companyId)) {
                                (a.selectedGalleries[companyId] as ArrayList<Selectable>).add(selection)
                            } else {
                                a.selectedGalleries[companyId] = arrayListOf<Selectable>(selection)
                            }
                        }
                    }
                }
            }
        }
        val adapter = a.binding.recyclerView.adapter
        if (adapter != null) {
            // Redraws rows 0 through companies.size - 1 so each row reflects the rebuilt
            // selections.
            adapter.notifyItemRangeChanged(0, a.companies.size)
        }
        // The options menu is recreated after the selections change.
        a.invalidateOptionsMenu()

    }

}
