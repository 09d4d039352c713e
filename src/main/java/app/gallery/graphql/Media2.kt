/*
 * Holds a media object as its __typename plus a MediaFragments2 wrapper. ResponseMapper kind 28
 * builds it, reading the type name through FIELDS[0] and the fragment through
 * MediaFragments2.FIELDS.
 */
package app.gallery.graphql

import com.apollographql.apollo.api.ResponseField

data class Media2(
    val typename: String,
    val fragments: MediaFragments2
) {
    override fun toString(): String = "Media(__typename=$typename, fragments=$fragments)"

    companion object {
        val FIELDS = arrayOf(
            ResponseField.forString(
                "__typename",
                "__typename",
                emptyMap(),
                false,
                emptyList()
            ),
            ResponseField.forString(
                "__typename",
                "__typename",
                emptyMap(),
                false,
                emptyList()
            )
        )
    }
}
