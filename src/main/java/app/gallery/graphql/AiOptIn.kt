package app.gallery.graphql

import m3.B_2
import m3.ResponseField

/**
 * Result of aiOptIn; the repeated __typename entry feeds both typename and the fragment spread.
 */
data class AiOptIn(
    val typename: String,
    val fragments: AiUserStatusFragments2,
) {
    override fun toString(): String = "AiOptIn(__typename=$typename, fragments=$fragments)"
    companion object { val FIELDS = arrayOf(ResponseField(B_2.STRING,"__typename","__typename", emptyMap(), false, emptyList()), ResponseField(B_2.STRING,"__typename","__typename", emptyMap(), false, emptyList())) }
}
