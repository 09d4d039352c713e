package app.gallery.graphql

import app.filter.IdScalarType
import com.apollographql.apollo.api.ResponseField

/**
 * The currentUser object of the UserProfile query: the user's id and AI assist status.
 */
data class CurrentUserInfo(
    val __typename: String,
    val id: String,
    val aiStatus: AiStatus?,
) {
    companion object {
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forCustomType("id", "id", null, false, IdScalarType.ID, null),
            ResponseField.forObject("aiStatus", "aiStatus", null, true, null),
        )
    }
}
