/*
 * Holds aiUserStatus fragment data in the same shape as AiUserStatusFragments2, with a single
 * fragment field keyed on __typename.
 */
package app.gallery.graphql

import ai.user.status.AiUserStatus2
import com.apollographql.apollo.api.ResponseField

data class AiUserStatusFragmentsRef(
    val aiUserStatus: AiUserStatus2,
) {
    override fun toString(): String = "Fragments(aiUserStatus=$aiUserStatus)"
    companion object { val FIELDS = arrayOf(ResponseField.forFragment("__typename","__typename", emptyList())) }
}
