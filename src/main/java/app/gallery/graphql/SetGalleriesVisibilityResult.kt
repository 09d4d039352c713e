/*
 * Holds the bulk-visibility result, a typename and a nullable total count, with descriptors listed
 * in constructor order.
 */
package app.gallery.graphql

import com.apollographql.apollo.api.ResponseField

data class SetGalleriesVisibilityResult(
    val typename: String,
    val total: Int?
) {
    companion object {
        val FIELDS = arrayOf(
            ResponseField.forString(
                "__typename", "__typename", emptyMap(), false, emptyList()
            ),
            ResponseField.forInt(
                "total",
                "total",
                emptyMap(),
                true,
                emptyList()
            )
        )
    }

    /**
     * The label is "SetGalleriesVisibilityBulk(", the response field name, not the class name.
     */
    override fun toString(): String {
        return "SetGalleriesVisibilityBulk(__typename=" + typename + ", total=" + total + ")"
    }
}
