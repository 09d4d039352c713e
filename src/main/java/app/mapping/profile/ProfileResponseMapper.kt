package app.mapping.profile

import ai.user.status.AiUserStatus2
import app.data.parse.parseItem
import app.gallery.graphql.AiStatus2
import app.gallery.graphql.AiStatusFragments
import app.gallery.graphql.CompanyCollectionData
import app.gallery.graphql.CompanyUserData
import app.gallery.graphql.CurrentUser3
import app.gallery.graphql.Fragments2
import app.gallery.graphql.UserProfile3
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Response mapper of UserProfileWithCompanyQuery (kind 14): the user's profile in the company, the
 * company's user fields and the current user's AI status.
 */
class ProfileResponseMapper(@JvmField val kind: Int) : ResponseFieldMapper<CompanyUserData> {

    override fun map(reader: ResponseReader): CompanyUserData {
        val fields = CompanyUserData.FIELDS
        val userProfile = reader.readObject(fields[0]) { user ->
            val f = UserProfile3.FIELDS
            UserProfile3(
                user.readString(f[0])!!,
                user.readString(f[1]),
                user.readList(f[2]) { item ->
                    item.readObject(CompanyCollectionData.COMPANY_USER_FIELD_VALUE_READER)
                }?.let { list -> ArrayList(list.map { it!! }) },
                Fragments2(user.readFragment(Fragments2.FIELDS[0]) { parseItem(it) }!!)
            )
        }
        val companyUserFields = ArrayList<Any?>(reader.readList(fields[1]) { item ->
            item.readObject(CompanyCollectionData.COMPANY_USER_FIELD_READER)
        }!!)
        val currentUser = reader.readObject(fields[2]) { user ->
            CurrentUser3(
                user.readString(CurrentUser3.FIELDS[0])!!,
                user.readCustomType<String>(CurrentUser3.FIELDS[1] as ResponseField.CustomTypeField)!!,
                user.readObject(CurrentUser3.FIELDS[2]) { status ->
                    AiStatus2(
                        status.readString(AiStatus2.fields[0])!!,
                        AiStatusFragments(status.readFragment(AiStatusFragments.fields[0]) { AiUserStatus2(it) }!!)
                    )
                }!!
            )
        }
        return CompanyUserData(userProfile, companyUserFields, currentUser)
    }
}
