/*
 * Holds a user's company-related query results as nullable fields, each filled in by the caller.
 * The helper methods read these fields and treat a missing collection or total as empty or zero,
 * so none of them fails when data is absent.
 */
package com.lornera.greenfly.model

import com.lornera.greenfly.model.graphql.ActivityCount
import com.lornera.greenfly.model.graphql.Company
import com.lornera.greenfly.model.graphql.CompanyCollection
import com.lornera.greenfly.model.graphql.OrganizationCollection
import java.io.Serializable

class UserCompany : Serializable {

    var company: Company? = null

    var contentRequestCount: CompanyCollection? = null

    var activityCount: ActivityCount? = null

    var totalCount: CompanyCollection? = null
    var hasNewActivityCount: CompanyCollection? = null
    var submitCount: CompanyCollection? = null
    var managedCount: CompanyCollection? = null
    var shareRequestCount: CompanyCollection? = null

    var organizationCount: OrganizationCollection? = null

    fun companyCount(): Int {
        // The count comes from the collection's reported total, not from the size of its items
        // list.
        return totalCount?.total ?: 0
    }

    /**
     * Returns null when totalCount, its items, or the list itself is empty.
     */
    fun firstCompany(): Company? {
        totalCount?.items?.let {
            if (it.isNotEmpty()) {
                return it.first()
            }
        }
        return null
    }

    /**
     * Walks the companies with new activity and returns on the first id match; with no collection
     * or no items the answer is false.
     */
    fun hasNewActivityOnCompany(companyId: String) : Boolean {
        hasNewActivityCount?.items?.let {
            it.forEach { company ->
                if (company.id == companyId) return true
            }
        }
        return false
    }

    fun organizationCount(): Int {
        return organizationCount?.total ?: 0
    }

    /**
     * This is true only when the managed collection reports a total above zero; a null collection
     * or total counts as zero.
     */
    fun canManageAnyCompany(): Boolean {
        return (managedCount?.total ?: 0) > 0
    }

}
