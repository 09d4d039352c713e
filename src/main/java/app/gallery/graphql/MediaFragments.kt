/*
 * Wraps the MediaFields fragment data of a media object. The reader resolves it through one
 * fragment field on __typename.
 */
package app.gallery.graphql

import com.apollographql.apollo.api.ResponseField
import ai.user.status.MediaFields

public data class MediaFragments(
    public val mediaFields: MediaFields,
) {
    public companion object {
        /**
         * The empty list gives the fragment field no type conditions.
         */
        @JvmField
        public val responseFields: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", emptyList()),
        )
    }

    override fun toString(): String {
        return "Fragments(mediaFields=$mediaFields)"
    }
}
