/*
 * Top-level result of a latest-actions operation: a single optional LatestActionsCollection, with
 * a marshaller for writing it back and a descriptor that binds the collection field's filter
 * argument to a query variable.
 */
package app.gallery.graphql

import app.work.DispatchHelper
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField

data class LatestActionsData(
        @JvmField val mediaUserLatestActionsCollection: LatestActionsCollection?
) : Operation.Data {
    /**
     * Writing this data out is delegated to DispatchHelper, which receives this instance.
     */
    override fun marshaller() = DispatchHelper(20, this)

    override fun toString() =
            "Data(mediaUserLatestActionsCollection=" + mediaUserLatestActionsCollection + ")"

    companion object {
        /**
         * Argument spec in Apollo's form: filter is bound to the operation variable named filter
         * rather than a literal value.
         */
        private val map = mapOf(
                "filter" to mapOf(
                        "kind" to "Variable",
                        "variableName" to "filter"
                )
        )

        /**
         * The collection field is optional, so mediaUserLatestActionsCollection is null when the
         * response omits it or returns null.
         */
        @JvmField val fields: Array<ResponseField> =
                arrayOf(
                        ResponseField.forObject(
                                responseName = "mediaUserLatestActionsCollection",
                                fieldName = "mediaUserLatestActionsCollection",
                                arguments = map,
                                optional = true,
                                conditions = emptyList()
                        )
                )
    }
}
