package app.gallery.graphql

import m3.B_2
import m3.C_2

/**
 * One item of allAssetsCollection; thumbnail may be null.
 */
data class AllAssetsItem(
    val __typename: String,
    val thumbnail: Thumbnail2?,
) {
    override fun toString(): String = "Item1(__typename=${__typename}, thumbnail=$thumbnail)"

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
