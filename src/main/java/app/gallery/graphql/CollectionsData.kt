/*
 * Holds the parsed result of a collections operation: the current user plus five collection
 * lookups, each nullable, and can write itself back out through a marshaller. FIELDS describes
 * those six entries in constructor order, so code that reads or writes by index depends on that
 * order matching the properties. Three entries are aliases of the same mediaCollection field and
 * one is an alias of galleryCollection, each bound to its own filter variable.
 */
package app.gallery.graphql

import app.dispatch.Dispatcher
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller

data class CollectionsData(
    val currentUser: CurrentUser4?,
    val galleryCollection: GalleryCollection4?,
    val allAssetsCollection: AllAssetsCollection?,
    val myUploadsCollection: MyUploadsCollection2?,
    val favoriteAssetsCollection: FavoriteAssetsCollection?,
    val favoriteGalleriesCollection: FavoriteGalleriesCollection?
) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = Dispatcher(8, this)
    // Printed under the GraphQL type name
    override fun toString(): String = "Data(currentUser=$currentUser, galleryCollection=$galleryCollection, allAssetsCollection=$allAssetsCollection, myUploadsCollection=$myUploadsCollection, favoriteAssetsCollection=$favoriteAssetsCollection, favoriteGalleriesCollection=$favoriteGalleriesCollection)"
    companion object {
        /**
         * Response names differ from field names where aliases are used: for example
         * allAssetsCollection and myUploadsCollection both query mediaCollection and are told
         * apart only by the allAssetsFilter and myUploadsFilter variables. All six entries are
         * optional, matching the nullable properties. The last four also carry a boolean condition
         * on includeExtras with the inverted flag false, so they may be absent when that variable
         * excludes them.
         */
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forObject("currentUser", "currentUser", null, true, null),
            ResponseField.forObject("galleryCollection", "galleryCollection", mapOf("filter" to mapOf("kind" to "Variable", "variableName" to "galleryFilter")), true, null),
            ResponseField.forObject("allAssetsCollection", "mediaCollection", mapOf("filter" to mapOf("kind" to "Variable", "variableName" to "allAssetsFilter")), true, listOf(ResponseField.Condition.booleanCondition("includeExtras", false))),
            ResponseField.forObject("myUploadsCollection", "mediaCollection", mapOf("filter" to mapOf("kind" to "Variable", "variableName" to "myUploadsFilter")), true, listOf(ResponseField.Condition.booleanCondition("includeExtras", false))),
            ResponseField.forObject("favoriteAssetsCollection", "mediaCollection", mapOf("filter" to mapOf("kind" to "Variable", "variableName" to "favoriteAssetsFilter")), true, listOf(ResponseField.Condition.booleanCondition("includeExtras", false))),
            ResponseField.forObject("favoriteGalleriesCollection", "galleryCollection", mapOf("filter" to mapOf("kind" to "Variable", "variableName" to "favoriteGalleriesFilter")), true, listOf(ResponseField.Condition.booleanCondition("includeExtras", false)))
        )
    }
}
