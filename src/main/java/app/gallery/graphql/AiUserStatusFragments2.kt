/*
 * Wraps the aiUserStatus fragment data that AiOptIn carries. Its one FIELDS entry is a fragment
 * spread keyed on __typename.
 */
package app.gallery.graphql

import ai.user.status.AiUserStatus2
import com.apollographql.apollo.api.ResponseField

data class AiUserStatusFragments2(
    val aiUserStatus: AiUserStatus2,
) {
    override fun toString(): String = "Fragments(aiUserStatus=$aiUserStatus)"
    companion object { val FIELDS = arrayOf(ResponseField.forFragment("__typename","__typename", emptyList())) }
}
