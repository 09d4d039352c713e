package app.gallery.graphql

import app.data.parse.ResponseFieldFactory
import util.ArgumentsBuilder
import common.Directives
import api.Directive
import pairs.ArgumentPair
import collections.MapBuilder
import api.OperationData
import api.ResponseField
import app.animation2.CompositionHandler
import mapping.ResponseWriter

/**
 * Response data for the gallery screen; each property holds one aliased root field and is null
 * when the server returns null for it, since every entry in fields is marked nullable.
 */
data class GalleryScreenData(
  val currentUser: CurrentUser5?,
  val galleryCollection: GalleryCollection5?,
  val favoriteAssetsCollection: FavoriteAssetsCollection2?,
  val hiddenGalleriesCollection: HiddenGalleriesCollection?,
  val favoriteGalleriesCollection: FavoriteGalleriesCollection2?,
  val myUploadsCollection: MyUploadsCollection3?
) : OperationData<GalleryScreenData> {
  /**
   * The number passed here selects how this data is written back out; it must stay paired with
   * this class.
   */
  override fun responseWriter(): ResponseWriter<GalleryScreenData> = CompositionHandler(22, this)

  /**
   * Prints as "Data" to match the operation's root, not the class name.
   */
  override fun toString(): String =
    "Data(currentUser=$currentUser, galleryCollection=$galleryCollection, favoriteAssetsCollection=$favoriteAssetsCollection, hiddenGalleriesCollection=$hiddenGalleriesCollection, favoriteGalleriesCollection=$favoriteGalleriesCollection, myUploadsCollection=$myUploadsCollection)"

  companion object {
    /**
     * Order and aliases here must match the constructor; several entries reuse galleryCollection
     * or mediaCollection under different aliases, so only the alias tells them apart.
     */
    val fields: Array<ResponseField> = arrayOf(
      ResponseFieldFactory.forObject("currentUser", "currentUser", null, true, null),
      ResponseFieldFactory.forObject(
          "galleryCollection",
          "galleryCollection",
          ArgumentsBuilder.argument("filter", MapBuilder.of(ArgumentPair("kind", "Variable"), ArgumentPair("variableName", "galleryFilter"))), true, null),
      ResponseFieldFactory.forObject(
          "favoriteAssetsCollection",
          "mediaCollection",
          ArgumentsBuilder.argument("filter", MapBuilder.of(ArgumentPair("kind", "Variable"), ArgumentPair("variableName", "favoriteAssetsFilter"))), true, Directives.of(
          Directive("includeExtras")
      )),
      ResponseFieldFactory.forObject(
          "hiddenGalleriesCollection",
          "galleryCollection",
          ArgumentsBuilder.argument("filter", MapBuilder.of(ArgumentPair("kind", "Variable"), ArgumentPair("variableName", "hiddenGalleriesFilter"))), true, Directives.of(
          Directive("includeExtras")
      )),
      ResponseFieldFactory.forObject(
          "favoriteGalleriesCollection",
          "galleryCollection",
          ArgumentsBuilder.argument("filter", MapBuilder.of(ArgumentPair("kind", "Variable"), ArgumentPair("variableName", "favoriteGalleriesFilter"))), true, Directives.of(
          Directive("includeExtras")
      )),
      ResponseFieldFactory.forObject(
          "myUploadsCollection",
          "mediaCollection",
          ArgumentsBuilder.argument("filter", MapBuilder.of(ArgumentPair("kind", "Variable"), ArgumentPair("variableName", "myUploadsFilter"))), true, Directives.of(
          Directive("includeExtras")
      ))
    )
  }
}
