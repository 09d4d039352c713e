/*
 * Describes one gallery from a GraphQL response, keeping its scalar attributes directly and
 * nesting Thumbnail2, CompanyPermissions, Creator, LastUpdatedBy and PublicSettings for the
 * object-valued fields. FIELDS lists one ResponseField per constructor parameter, in the same
 * order. Only __typename and id are required, and every other entry is marked optional with a
 * nullable property.
 */
package ai.user.status

import app.data.parse.ResponseFieldFactory
import app.filter.IdScalarType
import com.apollographql.apollo.api.ResponseField

data class GalleryFields(
  val typename: String,
  val id: String,
  val name: String?,
  val description: String?,
  val instructions: String?,
  val thumbnail: Thumbnail2?,
  val company: CompanyPermissions?,
  val videoCount: Int?,
  val imageCount: Int?,
  val lastViewed: Any?,
  val mediaAddedSinceLastViewed: Boolean?,
  val features: List<Any?>?,
  val sharedUserCount: Int?,
  val created: Any?,
  val lastMediaAdded: Any?,
  val creator: Creator?,
  val updated: Any?,
  val lastUpdatedBy: LastUpdatedBy?,
  val allowUpload: Boolean?,
  val allowDownloadAndShare: Boolean?,
  val scheduledShareDate: Any?,
  val thumbnailSetManually: Boolean?,
  val favorited: Boolean?,
  val totalDownloads: Int?,
  val totalAssetsDownloaded: Int?,
  val isPublic: Boolean?,
  val publicSettings: PublicSettings?
) {
  /**
   * Lists all 27 properties in declaration order, so a new property left out here will not appear
   * in log output. Nested objects print through their own toString, so company shows up as
   * Company(...).
   */
  override fun toString(): String =
      "GalleryFields(__typename=$typename, id=$id, name=$name, description=$description, instructions=" +
          "$instructions, thumbnail=$thumbnail, company=$company, videoCount=$videoCount, imageCount=$imageCount" +
          ", lastViewed=$lastViewed, mediaAddedSinceLastViewed=$mediaAddedSinceLastViewed, features=$features" +
          ", sharedUserCount=$sharedUserCount, created=$created, lastMediaAdded=$lastMediaAdded, creator=$creator" +
          ", updated=$updated, lastUpdatedBy=$lastUpdatedBy, allowUpload=$allowUpload, allowDownloadAndShare=" +
          "$allowDownloadAndShare, scheduledShareDate=$scheduledShareDate, thumbnailSetManually=" +
          "$thumbnailSetManually, favorited=$favorited, totalDownloads=$totalDownloads, totalAssetsDownloaded=" +
          "$totalAssetsDownloaded, isPublic=$isPublic, publicSettings=$publicSettings)"

  companion object {
    /**
     * Response name and field name match in every entry, so no field is aliased, and the forObject
     * entries pass no arguments and no conditions.
     */
    val FIELDS: Array<ResponseField> = arrayOf(
        ResponseFieldFactory.forString("__typename", "__typename", false),
        ResponseFieldFactory.forCustomType("id", "id",false, IdScalarType.ID),
        ResponseFieldFactory.forString("name", "name", true),
        ResponseFieldFactory.forString("description", "description", true),
        ResponseFieldFactory.forString("instructions", "instructions", true),
        ResponseField.forObject("thumbnail", "thumbnail",null, true, null),
        ResponseField.forObject("company", "company",null, true, null),
        ResponseFieldFactory.forInt("videoCount", "videoCount", true),
        ResponseFieldFactory.forInt("imageCount", "imageCount", true),
        ResponseFieldFactory.forCustomType("lastViewed", "lastViewed",true, IdScalarType.DATE),
        ResponseFieldFactory.forBoolean("mediaAddedSinceLastViewed", "mediaAddedSinceLastViewed", true),
        ResponseFieldFactory.forList("features", "features", null, true),
        ResponseFieldFactory.forInt("sharedUserCount", "sharedUserCount", true),
        ResponseFieldFactory.forCustomType("created", "created",true, IdScalarType.DATE),
        ResponseFieldFactory.forCustomType("lastMediaAdded", "lastMediaAdded",true, IdScalarType.DATE),
        ResponseField.forObject("creator", "creator",null, true, null),
        ResponseFieldFactory.forCustomType("updated", "updated",true, IdScalarType.DATE),
        ResponseField.forObject("lastUpdatedBy", "lastUpdatedBy",null, true, null),
        ResponseFieldFactory.forBoolean("allowUpload", "allowUpload", true),
        ResponseFieldFactory.forBoolean("allowDownloadAndShare", "allowDownloadAndShare", true),
        ResponseFieldFactory.forCustomType("scheduledShareDate", "scheduledShareDate",true, IdScalarType.DATE),
        ResponseFieldFactory.forBoolean("thumbnailSetManually", "thumbnailSetManually", true),
        ResponseFieldFactory.forBoolean("favorited", "favorited", true),
        ResponseFieldFactory.forInt("totalDownloads", "totalDownloads", true),
        ResponseFieldFactory.forInt("totalAssetsDownloaded", "totalAssetsDownloaded", true),
        ResponseFieldFactory.forBoolean("isPublic", "isPublic", true),
        ResponseField.forObject("publicSettings", "publicSettings",null, true, null)
    )
  }
}
