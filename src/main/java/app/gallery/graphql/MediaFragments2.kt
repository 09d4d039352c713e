package app.gallery.graphql

import ai.user.status.MediaFields
import app.data.parse.ResponseField
import app.data.parse.ResponseFieldType

/**
 * Wraps the MediaFields fragment data read for a Media2 item.
 */
data class MediaFragments2(
    val mediaFields: MediaFields
) {
    override fun toString(): String = "Fragments(mediaFields=$mediaFields)"

    companion object {
        /**
         * FIELDS[0] is the fragment entry passed to readFragment by mapper 28; it is keyed on
         * __typename and marked non-nullable.
         */
        val FIELDS = arrayOf(
            ResponseField(
                ResponseFieldType.FRAGMENT,
                "__typename",
                "__typename",
                EmptyList2,
                false,
                EmptyList
            )
        )
    }
}
