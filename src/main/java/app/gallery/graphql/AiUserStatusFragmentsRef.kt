package app.gallery.graphql

import ai.user.status.AiUserStatus2
import m3.B_2
import m3.ResponseField

/**
 * Has the same layout as AiUserStatusFragments2; the aiUserStatus fragment resolves from
 * __typename.
 */
data class AiUserStatusFragmentsRef(
    val aiUserStatus: AiUserStatus2,
) {
    override fun toString(): String = "Fragments(aiUserStatus=$aiUserStatus)"
    companion object { val FIELDS = arrayOf(ResponseField(B_2.FRAGMENT,"__typename","__typename", emptyMap(), false, emptyList())) }
}
