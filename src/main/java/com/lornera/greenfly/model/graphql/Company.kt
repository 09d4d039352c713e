/*
 * Holds a company's profile, dates, defaults, terms, and feature and permission lists, and exposes
 * its id, name and logo URL through Selectable. Feature and permission checks use the instance
 * methods, which treat a null list as empty. The companion helpers add null-company handling on
 * top of those methods.
 */
package com.lornera.greenfly.model.graphql

import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.model.enums.BrandingType
import com.lornera.greenfly.model.graphql.enums.CompanyFeature
import com.lornera.greenfly.model.graphql.enums.CompanyPermission
import java.io.Serializable
import java.util.Date

class Company : Serializable, Selectable {
    var id: String? = null
    var prefix: String? = null
    var name: String? = null
    var organization: Organization? = null
    var logoUrl: String? = null
    var startDate: Date? = null
    var endDate: Date? = null
    var supportThreadNoticeEnabled = false
    var supportThreadNoticeMessage: String? = null
    var status = 0
    var logoAssetId = 0
    var priority = 0
    var defaultResponseDuration = 0
    var defaultBitrate = 4.34
    var defaultDisableReminders = false
    var termsOfService: TermsOfService? = null
    var features: List<CompanyFeature>? = null
    var permissions: List<CompanyPermission>? = null
    var brandingAutoConfigLimit = 0
    var brandSchemaKey: BrandingType? = null
    var brandIntroVideoUrl: String? = null
    var hasNewActivity = false
    var searchFields: List<String>? = null

    // Selectable
    override fun getSelectableId(): String? = id

    override fun getSelectableName(): String? = name

    /**
     * The logo URL serves as the selectable photo and may be null.
     */
    override fun getSelectablePhoto(): String? = logoUrl

    /**
     * A null permission list grants nothing; otherwise the result is a plain membership test on
     * the list.
     */
    fun hasCompanyPermission(companyPermission: CompanyPermission): Boolean {
        return if (permissions != null) permissions!!.contains(companyPermission) else false
    }

    /**
     * A null feature list means no feature is enabled.
     */
    fun hasFeature(companyFeature: CompanyFeature): Boolean {
        return if (features != null) features!!.contains(companyFeature) else false
    }

    companion object {
        /**
         * A null company yields false instead of throwing.
         */
        fun hasCompanyFeature(company: Company?,
                              companyFeature: CompanyFeature): Boolean {
            return company?.hasFeature(companyFeature) ?: false
        }

        fun hasCompanyPermission(company: Company?,
                                 companyPermission: CompanyPermission): Boolean {
            return company?.hasCompanyPermission(companyPermission) ?: false
        }
    }
}
