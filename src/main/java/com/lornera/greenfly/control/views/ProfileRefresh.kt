package com.lornera.greenfly.control.views

import app.callback.UploadSteps
import app.data.parse.FieldDependencyOrder
import com.lornera.greenfly.model.graphql.CompanyUserField
import com.lornera.greenfly.model.graphql.CompanyUserFieldValue

/**
 * Reloads the user's profile for the chosen company and refreshes the company fields the profile
 * view lists; a failed fetch leaves the view as it is.
 */
@Suppress("UNCHECKED_CAST")
suspend fun ProfileRefresh(view: ProfileView, userId: String, companyId: String?) {
    val result = UploadSteps.instance.fetchUserProfile(view.context, userId, companyId, view.progressBar) ?: return
    val fields = result.data?.companyUserFields ?: return
    val values = result.data?.userProfile?.companyUserFieldValues ?: ArrayList<CompanyUserFieldValue>()
    view.filterFields(FieldDependencyOrder.orderFieldsByDependency(fields) as ArrayList<CompanyUserField>, values)
    view.binding.certification.adapter?.notifyDataSetChanged()
}
