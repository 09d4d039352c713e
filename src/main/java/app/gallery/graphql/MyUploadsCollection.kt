package app.gallery.graphql

import app.data.parse.ResponseFieldFactory

/**
 * Only __typename is required; items and total may be null, and items is left untyped.
 */
data class MyUploadsCollection(
    val typename: String,
    val items: List<Any?>?,
    val total: Int?,
) {
    override fun toString(): String = "MyUploadsCollection(__typename=$typename, items=$items, total=$total)"
    companion object { val FIELDS = arrayOf(ResponseFieldFactory.string("__typename","__typename",false), ResponseFieldFactory.list("items","items", null,true), ResponseFieldFactory.integer("total","total",true)) }
}
