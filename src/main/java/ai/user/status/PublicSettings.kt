/*
 * Holds the public settings nested in GalleryFields, with an optional view count and a required
 * url.
 */
package ai.user.status

import app.data.parse.ResponseFieldFactory
import com.apollographql.apollo.api.ResponseField

data class PublicSettings(
  val typename: String,
  val totalViews: Int?,
  val url: String
) {
  override fun toString(): String =
      "PublicSettings(__typename=$typename, totalViews=$totalViews, url=$url)"

  companion object {
    val FIELDS: Array<ResponseField> = arrayOf(
        ResponseFieldFactory.forString("__typename", "__typename", false),
        ResponseFieldFactory.forInt("totalViews", "totalViews", true),
        ResponseFieldFactory.forString("url", "url", false)
    )
  }
}
