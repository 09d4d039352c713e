package app.gallery.graphql

import ai.user.status.AiUserStatus2

/**
 * Holds the AiUserStatus2 fragment. The FRAGMENT entry is keyed by __typename so the fragment is
 * chosen by the runtime type.
 */
data class AiUserStatusFragments(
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
