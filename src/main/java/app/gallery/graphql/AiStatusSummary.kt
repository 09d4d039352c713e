/*
 * Pairs a GraphQL __typename with a UserStatusFragments wrapper and publishes the field schema as
 * a static array for the response reader.
 */
package app.gallery.graphql

import com.apollographql.apollo.api.ResponseField
data class AiStatusSummary(
    val typename: String,
    val fragments: UserStatusFragments
) {
    companion object {
        /**
         * Both entries read __typename as a required string, with an empty argument map and no
         * conditions.
         */
        @JvmField
        val responseFields: Array<ResponseField> = arrayOf(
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

    /**
     * Prints under the label AiStatus, the same text AiStatus itself uses.
     */
    override fun toString(): String {
        return "AiStatus(__typename=$typename, fragments=$fragments)"
    }
}
