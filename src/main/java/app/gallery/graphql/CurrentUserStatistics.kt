package app.gallery.graphql

import com.apollographql.apollo.api.ResponseField

/**
 * The currentUserStatistics object of the UserProfile query: how many videos, images and shares
 * the current user has.
 */
data class CurrentUserStatistics(
    val __typename: String,
    val videos: Int?,
    val images: Int?,
    val shares: Int?,
) {
    companion object {
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forInt("videos", "videos", null, true, null),
            ResponseField.forInt("images", "images", null, true, null),
            ResponseField.forInt("shares", "shares", null, true, null),
        )
    }
}
