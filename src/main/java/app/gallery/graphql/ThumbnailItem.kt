/*
 * Models one media collection entry as its GraphQL typename and an optional Thumbnail3, with
 * descriptors for reading both.
 */
package app.gallery.graphql

import com.apollographql.apollo.api.ResponseField

data class ThumbnailItem(
        val typeName: String,
        val thumbnail: Thumbnail3?
) {
    /**
     * Output is prefixed Item, the same prefix ItemWithLatestActionsFields uses.
     */
    override fun toString() =
            "Item(__typename=" + typeName + ", thumbnail=" + thumbnail + ")"

    companion object {
        /**
         * __typename is a required string and thumbnail an optional object field, matching the
         * nullable property; neither takes arguments or type conditions.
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
