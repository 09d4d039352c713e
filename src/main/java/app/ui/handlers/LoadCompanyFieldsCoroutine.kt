package app.ui.handlers

import android.view.View
import app.callback.CompanyFieldsRepository
import app.data.parse.FieldDependencyOrder
import com.lornera.greenfly.view.activity.EditProfileActivity

/**
 * Loads the company's user fields and this user's values, then refreshes the field list.
 */
suspend fun loadCompanyFieldsCoroutine(activity: EditProfileActivity, companyId: String, userId: String) {
    // 1. fetchCompanyFields
    val companyFields = CompanyFieldsRepository.fetchFields(activity, companyId, userId)
    val binding = activity.binding

    // 2. Update lists (order and set values)
    val companyUserFields = activity.companyUserFields
    if (companyFields != null) {
        // Fields are ordered so a field comes after the ones it depends on; addAll appends, so a
        // second call adds the fields again.
        val sortedFields = companyFields.data?.companyUserFields?.let {
            FieldDependencyOrder.orderFieldsByDependency(it)
        } ?: emptyList()
        companyUserFields.addAll(sortedFields)
    }

    val userFieldValues = companyFields?.data?.user?.companyUserFieldValues ?: emptyList()
    // Existing values are replaced only when the response has some, so an empty or failed fetch
    // keeps the current values.
    if (userFieldValues.isNotEmpty()) {
        activity.userFieldValues.clear()
        activity.userFieldValues.addAll(userFieldValues)
    }

    // 3. Notify UI (Update views)
    if (companyUserFields.isNotEmpty()) {
        binding.itemsList.visibility = View.VISIBLE
        binding.emptyText.visibility = View.VISIBLE
    } else {
        binding.itemsList.visibility = View.GONE
        binding.emptyText.visibility = View.GONE
    }

    EditProfileActivity.refreshVisibleFields(activity)
    binding.itemsList.adapter?.notifyDataSetChanged()
}
