/*
 * Models a media collection reply: its GraphQL type name, a nullable list of possibly null
 * FavoriteAssetsItem entries and an optional total.
 */
package app.gallery.graphql

import app.data.parse.ResponseFieldFactory
import com.apollographql.apollo.api.ResponseField

data class MyUploadsCollection3(
    val __typename: String,
    val items: List<FavoriteAssetsItem?>?,
    val total: Int?,
) {
    override fun toString(): String = "MyUploadsCollection(__typename=${__typename}, items=$items, total=$total)"

    companion object {
        /**
         * Built through ResponseFieldFactory; only __typename is required, and the entries keep
         * constructor order.
         */
        @JvmField
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseFieldFactory.forString("__typename", "__typename", false),
            ResponseFieldFactory.forList("items", "items", null, true),
            ResponseFieldFactory.forInt("total", "total", true)
        )
    }
}
