/*
 * Holds one user entry from a GraphQL response (typename, id, optional name and photo), together
 * with the field descriptors a response reader uses to fill it.
 */
package app.gallery.graphql

import app.data.parse.ResponseFieldFactory
import app.filter.IdScalarType

data class CurrentUser5(
    val typename: String,
    val id: String,
    val name: String?,
    val photo: String?
) {
    /**
     * The label printed is "CurrentUser(", not the class name, so logs show that prefix; a null
     * name or photo prints as "null".
     */
    override fun toString(): String {
        return StringBuilder("CurrentUser(__typename=").append(typename).append(", id=").append(id)
            .append(", name=").append(name).append(", photo=").append(photo).append(")").toString()
    }

    companion object {
        /**
         * Entries follow constructor order; the nullable flag is true only for name and photo,
         * matching their String? types, and id is read through the IdScalarType.ID custom scalar.
         */
        val FIELDS = arrayOf(
            ResponseFieldFactory.forString("__typename", "__typename", false),
            ResponseFieldFactory.forCustomType("id", "id", false, IdScalarType.ID),
            ResponseFieldFactory.forString("name", "name", true),
            ResponseFieldFactory.forString("photo", "photo", true)
        )
    }
}
