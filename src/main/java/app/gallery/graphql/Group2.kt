/*
 * Holds one group from a response: its __typename, an id read as the custom ID scalar, and a
 * title. Title is the only field passed true, matching the only nullable property.
 */
package app.gallery.graphql

import app.data.parse.ResponseFieldFactory
import app.filter.IdScalarType

data class Group2(
    val typename: String,
    val id: String,
    val title: String?
) {
    override fun toString(): String = "Group(__typename=$typename, id=$id, title=$title)"

    companion object {
        val FIELDS = arrayOf(
            ResponseFieldFactory.forString("__typename", "__typename", false),
            ResponseFieldFactory.forCustomType("id", "id", false, IdScalarType.ID),
            ResponseFieldFactory.forString("title", "title", true)
        )
    }
}
