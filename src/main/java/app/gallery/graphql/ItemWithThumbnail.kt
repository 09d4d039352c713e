/*
 * Models a media item that carries only its GraphQL typename and an optional AltThumbnail, with
 * the two field descriptors used to read them.
 */
package app.gallery.graphql

import com.apollographql.apollo.api.ResponseField

data class ItemWithThumbnail(
        val typeName: String,
        val thumbnail: AltThumbnail?
) {
    /**
     * Output is prefixed Item2, not the class name.
     */
    override fun toString() =
            "Item2(__typename=" + typeName + ", thumbnail=" + thumbnail + ")"

    companion object {
        /**
         * __typename is required and thumbnail is an optional object field, matching the nullable
         * thumbnail property; neither takes arguments or type conditions.
         */
        val fields: Array<ResponseField> =
                arrayOf(
                        ResponseField.forString(
                                responseName = "__typename",
                                fieldName = "__typename",
                                arguments = emptyMap(),
                                optional = false,
                                conditions = emptyList()
                        ),
                        ResponseField.forObject(
                                responseName = "thumbnail",
                                fieldName = "thumbnail",
                                arguments = emptyMap(),
                                optional = true,
                                conditions = emptyList()
                        )
                )
    }
}
