/*
 * Carries one media collection result from the gallery screen query: its typename, a nullable list
 * whose entries may also be null, and an optional total.
 */
package app.gallery.graphql

import app.data.parse.ResponseFieldFactory
import com.apollographql.apollo.api.ResponseField

data class FavoriteAssetsCollection2(
  val typename: String,
  val items: List<AllAssetsItem?>?,
  val total: Int?
) {
  override fun toString(): String = "FavoriteAssetsCollection(__typename=$typename, items=$items, total=$total)"

  companion object {
    /**
     * The final flag is false only for __typename, which matches the one non-null property.
     */
    val FIELDS: Array<ResponseField> = arrayOf(
      ResponseFieldFactory.forString("__typename", "__typename", false),
      ResponseFieldFactory.forList("items", "items", null, true),
      ResponseFieldFactory.forInt("total", "total", true)
    )
  }
}
