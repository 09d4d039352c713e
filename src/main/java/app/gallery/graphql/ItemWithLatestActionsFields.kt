/*
 * Represents one latest-actions item as its GraphQL typename plus a LatestActionsFieldsFragments
 * wrapper holding the parsed MediaUserLatestActionsFields fragment.
 */
package app.gallery.graphql

import com.apollographql.apollo.api.ResponseField

data class ItemWithLatestActionsFields(
        val typeName: String,
        val fragments: LatestActionsFieldsFragments
) {
    /**
     * Output is prefixed Item rather than the class name, matching ThumbnailItem's prefix, so the
     * two look alike in logs.
     */
    override fun toString() =
            "Item(__typename=" + typeName + ", fragments=" + fragments + ")"

    companion object {
        /**
         * Both descriptors read the required string __typename with no arguments or type
         * conditions; fragment data is described separately by LatestActionsFieldsFragments.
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
                        ResponseField.forString(
                                responseName = "__typename",
                                fieldName = "__typename",
                                arguments = emptyMap(),
                                optional = false,
                                conditions = emptyList()
                        )
                )
    }
}
