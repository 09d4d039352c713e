/*
 * Fetches a company's user fields and one user's stored values, then fills the profile's
 * certification list or hides it. A null userId is sent as "0", and a null response or missing
 * data makes both lists empty.
 */
package app.profile

import android.view.View
import app.callback.CompanyFieldsRepository
import app.data.parse.FieldDependencyOrder
import com.lornera.greenfly.control.views.ProfileView
import com.lornera.greenfly.domain.graphql.CompanyUserFieldsResponse
import com.lornera.greenfly.model.graphql.CompanyUserField

suspend fun loadProfileFields(profileView: ProfileView, companyId: String, userId: String?) {
    val context = profileView.context
    val id = userId ?: "0"

    val response: CompanyUserFieldsResponse? = CompanyFieldsRepository.fetchFields(context, companyId, id)

    val fields = response?.data?.companyUserFields ?: ArrayList()
    val values = response?.data?.user?.companyUserFieldValues ?: ArrayList()

    // The list is shown only when both fields and values are non-empty; the fields are ordered by
    // dependency before profileView filters them against the values, and the adapter, if one is
    // set, is told to rebind.
    if (fields.isNotEmpty() && values.isNotEmpty()) {
        @Suppress("UNCHECKED_CAST")
        val ordered = FieldDependencyOrder.orderFieldsByDependency(fields) as ArrayList<CompanyUserField>
        profileView.filterFields(ordered, values.toMutableList())
        val binding = profileView.binding
        binding.certification.visibility = View.VISIBLE
        val adapter = binding.certification.adapter
        adapter?.notifyDataSetChanged()
    } else {
        profileView.binding.certification.visibility = View.GONE
    }
}
