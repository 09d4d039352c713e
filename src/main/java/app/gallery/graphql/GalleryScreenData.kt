/*
 * Top-level result of the gallery screen query, which gathers the current user, the main gallery
 * page and four further collections into one object whose properties are all nullable. The fields
 * array maps each property to a server field. Several response names alias the same server field:
 * galleryCollection is used three times and mediaCollection twice. Each alias passes its own
 * filter variable, so the results do not collide. Writing the data back goes through
 * CompositionHandler.
 */
package app.gallery.graphql

import app.animation.CompositionHandler
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller

data class GalleryScreenData(
  val currentUser: CurrentUser5?,
  val galleryCollection: GalleryCollection5?,
  val favoriteAssetsCollection: FavoriteAssetsCollection2?,
  val hiddenGalleriesCollection: HiddenGalleriesCollection?,
  val favoriteGalleriesCollection: FavoriteGalleriesCollection2?,
  val myUploadsCollection: MyUploadsCollection3?
) : Operation.Data {
  /**
   * Serialization is handed to CompositionHandler, which receives this whole object.
   */
  override fun marshaller(): ResponseFieldMarshaller = CompositionHandler(22, this)

  override fun toString(): String =
    "Data(currentUser=$currentUser, galleryCollection=$galleryCollection, favoriteAssetsCollection=$favoriteAssetsCollection, hiddenGalleriesCollection=$hiddenGalleriesCollection, favoriteGalleriesCollection=$favoriteGalleriesCollection, myUploadsCollection=$myUploadsCollection)"

  companion object {
    /**
     * Every entry is optional. The four extra collections carry an include condition on the
     * includeExtras variable, so when includeExtras is false the response can leave them out.
     * currentUser and galleryCollection have no condition.
     */
    val fields: Array<ResponseField> = arrayOf(
      ResponseField.forObject("currentUser", "currentUser", null, true, null),
      ResponseField.forObject(
          "galleryCollection",
          "galleryCollection",
          mapOf("filter" to mapOf("kind" to "Variable", "variableName" to "galleryFilter")), true, null),
      ResponseField.forObject(
          "favoriteAssetsCollection",
          "mediaCollection",
          mapOf("filter" to mapOf("kind" to "Variable", "variableName" to "favoriteAssetsFilter")), true, listOf(ResponseField.Condition.booleanCondition("includeExtras", false))),
      ResponseField.forObject(
          "hiddenGalleriesCollection",
          "galleryCollection",
          mapOf("filter" to mapOf("kind" to "Variable", "variableName" to "hiddenGalleriesFilter")), true, listOf(ResponseField.Condition.booleanCondition("includeExtras", false))),
      ResponseField.forObject(
          "favoriteGalleriesCollection",
          "galleryCollection",
          mapOf("filter" to mapOf("kind" to "Variable", "variableName" to "favoriteGalleriesFilter")), true, listOf(ResponseField.Condition.booleanCondition("includeExtras", false))),
      ResponseField.forObject(
          "myUploadsCollection",
          "mediaCollection",
          mapOf("filter" to mapOf("kind" to "Variable", "variableName" to "myUploadsFilter")), true, listOf(ResponseField.Condition.booleanCondition("includeExtras", false)))
    )
  }
}
