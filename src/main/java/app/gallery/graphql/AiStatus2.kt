/*
 * Holds one AI status object from a GraphQL response: the __typename string plus an
 * AiStatusFragments wrapper carrying the parsed AiUserStatus2 fragment, and the field table Apollo
 * reads it by.
 */
package app.gallery.graphql

import com.apollographql.apollo.api.ResponseField

data class AiStatus2(
        val typeName: String,
        val fragments: AiStatusFragments
) {
    /**
     * The rendered prefix is AiStatus, not the class name, so log lines show the GraphQL type
     * name.
     */
    override fun toString() =
            "AiStatus(__typename=" + typeName + ", fragments=" + fragments + ")"

    companion object {
        /**
         * Both descriptors are required, argument-free string fields read under the response key
         * __typename, with no type conditions.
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
