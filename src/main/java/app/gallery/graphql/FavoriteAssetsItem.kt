package app.gallery.graphql

import m3.B_2
import m3.C_2

/**
 * One item of favoriteAssetsCollection; thumbnail may be null.
 */
data class FavoriteAssetsItem(
    val __typename: String,
    val thumbnail: Thumbnail3?,
) {
    override fun toString(): String = "Item2(__typename=${__typename}, thumbnail=$thumbnail)"

    companion object {
        /**
         * Field order must match the order the reader consumes them in.
         */
        @JvmField
        val FIELDS: Array<C_2> = arrayOf(
            C_2(B_2.STRING, "__typename", "__typename", emptyMap(), false, emptyList()),
            C_2(B_2.OBJECT, "thumbnail", "thumbnail", emptyMap(), true, emptyList())
        )
    }
}
