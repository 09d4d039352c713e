package ai.user.status

import app.data.parse.ResponseFieldFactory
import app.filter.IdScalarType
import com.apollographql.apollo.api.ResponseField

/**
 * Every field except typename and id is nullable, so a sparse gallery response still parses;
 * callers must treat a null count as unknown, not zero.
 */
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
  val features: List<Any>?,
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
   * Prints __typename as the response key instead of the property name, so log output matches the
   * response.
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
     * The 27 entries follow constructor order one for one; adding a property means inserting its
     * field at the same position with the same nullability.
     */
    val FIELDS: Array<ResponseField> = arrayOf(
        ResponseFieldFactory.g("__typename", "__typename", false),
        ResponseFieldFactory.b("id", "id",false, IdScalarType.ID),
        ResponseFieldFactory.g("name", "name", true),
        ResponseFieldFactory.g("description", "description", true),
        ResponseFieldFactory.g("instructions", "instructions", true),
        ResponseFieldFactory.f("thumbnail", "thumbnail",null, true, null),
        ResponseFieldFactory.f("company", "company",null, true, null),
        ResponseFieldFactory.d("videoCount", "videoCount", true),
        ResponseFieldFactory.d("imageCount", "imageCount", true),
        ResponseFieldFactory.b("lastViewed", "lastViewed",true, IdScalarType.DATE),
        ResponseFieldFactory.a("mediaAddedSinceLastViewed", "mediaAddedSinceLastViewed", true),
        ResponseFieldFactory.e("features", "features", null, true),
        ResponseFieldFactory.d("sharedUserCount", "sharedUserCount", true),
        ResponseFieldFactory.b("created", "created",true, IdScalarType.DATE),
        ResponseFieldFactory.b("lastMediaAdded", "lastMediaAdded",true, IdScalarType.DATE),
        ResponseFieldFactory.f("creator", "creator",null, true, null),
        ResponseFieldFactory.b("updated", "updated",true, IdScalarType.DATE),
        ResponseFieldFactory.f("lastUpdatedBy", "lastUpdatedBy",null, true, null),
        ResponseFieldFactory.a("allowUpload", "allowUpload", true),
        ResponseFieldFactory.a("allowDownloadAndShare", "allowDownloadAndShare", true),
        ResponseFieldFactory.b("scheduledShareDate", "scheduledShareDate",true, IdScalarType.DATE),
        ResponseFieldFactory.a("thumbnailSetManually", "thumbnailSetManually", true),
        ResponseFieldFactory.a("favorited", "favorited", true),
        ResponseFieldFactory.d("totalDownloads", "totalDownloads", true),
        ResponseFieldFactory.d("totalAssetsDownloaded", "totalAssetsDownloaded", true),
        ResponseFieldFactory.a("isPublic", "isPublic", true),
        ResponseFieldFactory.f("publicSettings", "publicSettings",null, true, null)
    )
  }
}
