/*
 * Holds one company record read from a GraphQL response, and in FIELDS describes the response keys
 * that record is built from. FIELDS has one entry for each constructor parameter, in the same
 * order, so a reader walking the array can fill the properties by position. Adding a property
 * means adding its entry at the matching position.
 */
package ai.user.status

import app.data.parse.ResponseFieldFactory
import app.filter.CompanyPermission2
import app.filter.IdScalarType
import com.apollographql.apollo.api.ResponseField

data class CompanyFields(
    val typename: String,
    val id: String,
    val name: String?,
    val logoUrl: String?,
    val permissions: List<CompanyPermission2?>?,
    val defaultBitrate: Double?,
    val defaultResponseDuration: Int?,
    val features: List<String?>?,
    val hasNewActivity: Boolean?,
    val supportThreadNoticeEnabled: Boolean?,
    val supportThreadNoticeMessage: String?,
    val organization: Organization2?,
) {
    /**
     * Prints the type name under the GraphQL key __typename rather than the property name, so log
     * output matches the response keys.
     */
    override fun toString(): String =
        "CompanyFields(__typename=$typename, id=$id, name=$name, logoUrl=$logoUrl, permissions=$permissions" +
            ", defaultBitrate=$defaultBitrate, defaultResponseDuration=$defaultResponseDuration, features=$features" +
            ", hasNewActivity=$hasNewActivity, supportThreadNoticeEnabled=$supportThreadNoticeEnabled" +
            ", supportThreadNoticeMessage=$supportThreadNoticeMessage, organization=$organization)"

    companion object {
        /**
         * Only __typename and id pass false as the third argument, and they are the only two
         * non-nullable properties; every other entry passes true. defaultBitrate and organization
         * bypass the factory and call Apollo's ResponseField directly.
         */
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseFieldFactory.forString("__typename", "__typename", false),
            ResponseFieldFactory.forCustomType("id", "id", false, IdScalarType.ID),
            ResponseFieldFactory.forString("name", "name", true),
            ResponseFieldFactory.forString("logoUrl", "logoUrl", true),
            ResponseFieldFactory.forList("permissions", "permissions", null, true),
            ResponseField.forDouble("defaultBitrate", "defaultBitrate", emptyMap(), true, emptyList()),
            ResponseFieldFactory.forInt("defaultResponseDuration", "defaultResponseDuration", true),
            ResponseFieldFactory.forList("features", "features", null, true),
            ResponseFieldFactory.forBoolean("hasNewActivity", "hasNewActivity", true),
            ResponseFieldFactory.forBoolean("supportThreadNoticeEnabled", "supportThreadNoticeEnabled", true),
            ResponseFieldFactory.forString("supportThreadNoticeMessage", "supportThreadNoticeMessage", true),
            ResponseField.forObject("organization", "organization", null, true, null)
        )
    }
}
