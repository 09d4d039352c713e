/*
 * Receives the company collection response for the channels screen. When every level down to the
 * items list is present, it puts a new CompanyListAdapter on the activity's RecyclerView. A null
 * at any level ends the call and leaves the current list as it is.
 */
package app.ui.handlers

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.CompanyCollectionResponse
import com.lornera.greenfly.model.graphql.Company
import com.lornera.greenfly.service.endpoints.CompanyService
import androidx.recyclerview.widget.RecyclerView
import com.lornera.greenfly.view.activity.MyChannelsActivity

class MyChannelsCompanyCallback(val activity: MyChannelsActivity) : CompanyService<CompanyCollectionResponse>()
{
    override fun pass(response: ElementParserBean?) {
        // A response of another class throws a ClassCastException here; only null passes the cast
        // and is handled below.
        val companyCollectionResponse = response as CompanyCollectionResponse?
        if (companyCollectionResponse == null || companyCollectionResponse.data == null || companyCollectionResponse.data!!
                .companyCollection == null || companyCollectionResponse.data!!
                .companyCollection!!.items == null
        )
        {
            return
        }

        (this.activity.binding.recyclerView as RecyclerView).removeAllViews()

        val adapter: CompanyListAdapter = CompanyListAdapter()
        val companies = ArrayList<Company>()
        // The adapter keeps this list by reference, so the items added afterwards are what it
        // shows.
        adapter.setCompanies(companies)
        // Context is set before the adapter is attached, because onCreateViewHolder inflates rows
        // with it.
        adapter.context = activity
        companies.addAll(companyCollectionResponse.data!!.companyCollection!!.items!!)
        (this.activity.binding.recyclerView as RecyclerView).adapter = adapter
    }
}
