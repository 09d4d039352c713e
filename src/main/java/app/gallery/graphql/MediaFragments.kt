package app.gallery.graphql

import ai.user.status.MediaFields

/**
 * Wraps a single MediaFields fragment. Its one response entry is a FRAGMENT keyed by __typename,
 * not a plain field.
 */
public data class MediaFragments(
    public val mediaFields: MediaFields,
) {
    public companion object {
        @JvmField
        public val responseFields: Array<m3.C_2> = arrayOf(
            m3.C_2(m3.B_2.FRAGMENT, "__typename", "__typename",
            emptyMap(), false, emptyList()),
        )
    }

    override fun toString(): String {
        return "Fragments(mediaFields=$mediaFields)"
    }
}
