/*
 * Wraps the MediaFields fragment of a media object; ResponseMapper kind 28 reads its single
 * fragment field through MAPPER_29.
 */
package app.gallery.graphql

import ai.user.status.MediaFields
import com.apollographql.apollo.api.ResponseField

data class MediaFragments2(
    val mediaFields: MediaFields
) {
    override fun toString(): String = "Fragments(mediaFields=$mediaFields)"

    companion object {
        val FIELDS = arrayOf(
            ResponseField.forFragment(
                "__typename",
                "__typename",
                emptyList()
            )
        )
    }
}
