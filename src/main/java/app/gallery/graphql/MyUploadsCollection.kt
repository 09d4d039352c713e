/*
 * Uploads collection with a type name, an optional untyped item list and an optional total. In
 * FIELDS, only __typename is required.
 */
package app.gallery.graphql

import app.data.parse.ResponseFieldFactory

data class MyUploadsCollection(
    val typename: String,
    val items: List<Any?>?,
    val total: Int?,
) {
    override fun toString(): String = "MyUploadsCollection(__typename=$typename, items=$items, total=$total)"
    companion object { val FIELDS = arrayOf(ResponseFieldFactory.forString("__typename","__typename",false), ResponseFieldFactory.forList("items","items", null,true), ResponseFieldFactory.forInt("total","total",true)) }
}
