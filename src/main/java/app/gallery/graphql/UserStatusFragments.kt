package app.gallery.graphql

import ai.user.status.AiUserStatus2

/**
 * Same shape as AiUserStatusFragments, used by AiStatusSummary. Keep the two in step if the
 * fragment changes.
 */
data class UserStatusFragments(
    val aiUserStatus: AiUserStatus2
) {
    companion object {
        @JvmField
        val responseFields: Array<m3.C_2> = arrayOf(
            m3.C_2(
                m3.B_2.FRAGMENT,
                "__typename",
                "__typename",
                emptyMap(),
                false,
                emptyList()
            )
        )
    }

    override fun toString(): String {
        return "Fragments(aiUserStatus=$aiUserStatus)"
    }
}
