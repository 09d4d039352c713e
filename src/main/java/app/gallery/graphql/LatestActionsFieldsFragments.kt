/*
 * Wraps the parsed MediaUserLatestActionsFields fragment so a latest-actions item exposes it
 * through one fragments property.
 */
package app.gallery.graphql

import ai.user.status.MediaUserLatestActionsFields
import com.apollographql.apollo.api.ResponseField

data class LatestActionsFieldsFragments(
        val mediaUserLatestActionsFields: MediaUserLatestActionsFields
) {
    override fun toString() =
            "Fragments(mediaUserLatestActionsFields=" + mediaUserLatestActionsFields + ")"

    companion object {
        /**
         * Upper-case FIELDS, unlike sibling wrappers that name it fields. One fragment descriptor
         * keyed on __typename with no type conditions.
         */
        val FIELDS: Array<ResponseField> =
                arrayOf(
                        ResponseField.forFragment(
                                responseName = "__typename",
                                fieldName = "__typename",
                                conditions = emptyList()
                        )
                )
    }
}
