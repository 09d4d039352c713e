/*
 * Current user object as read by the company user query. Its FIELDS are built through
 * ResponseFieldFactory, with the id read as the custom ID scalar.
 */
package app.gallery.graphql

import com.apollographql.apollo.api.ResponseField
import app.data.parse.ResponseFieldFactory
import app.filter.IdScalarType

/**
 * The current user with its id and AI status.
 */
data class CurrentUser3(
    val typename: String,
    val id: String,
    val aiStatus: AiStatus2,
) {
    override fun toString(): String = "CurrentUser(__typename=$typename, id=$id, aiStatus=$aiStatus)"
    /**
     * All three fields are non-optional. aiStatus is an object field declared through
     * ResponseField directly, with no arguments or conditions.
     */
    companion object { val FIELDS = arrayOf(ResponseFieldFactory.forString("__typename","__typename",false), ResponseFieldFactory.forCustomType("id","id",false, IdScalarType.ID), ResponseField.forObject("aiStatus","aiStatus", null,false, null)) }
}
