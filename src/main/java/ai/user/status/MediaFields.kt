package ai.user.status

import app.data.parse.ResponseFieldFactory
import app.filter.IdScalarType
import com.apollographql.apollo.api.ResponseField

/**
 * One response object for a media item. Only __typename and id are non-null; every other property
 * is nullable, matching the true flag on its entry in FIELDS.
 */
public data class MediaFields(
  public val `__typename`: String,
  public val id: String,
  public val created: Any?,
  public val captured: Any?,
  public val title: String?,
  public val description: String?,
  public val status: String?,
  public val type: String?,
  public val duration: Double?,
  public val viewed: Boolean?,
  public val downloaded: Boolean?,
  public val category: String?,
  public val thumbnail: Thumbnail3?,
  public val company: CompanyWithFeatures?,
  public val contributor: Contributor?,
  public val downloadUrl: String?,
  public val shareUrl: String?,
  public val viewUrl: String?,
  public val mediaRequest: MediaRequest2?,
  public val platforms: List<Any?>?,
  public val notes: String?,
  public val tags: List<Any?>?,
  public val canDownloadAndShare: Boolean?,
  public val canFavorite: Boolean?,
  public val favorited: Boolean?,
  public val width: Int?,
  public val height: Int?,
  public val portrait: Boolean?,
  public val totalShares: Int?,
  public val totalDownloads: Int?,
  public val totalFavorites: Int?,
) {
  /**
   * RESPONSE_FIELDS holds one entry per constructor property, in the same order. Adding, removing or
   * retyping a property needs the matching entry changed too.
   */
  public companion object {
    /**
     * The third argument is the nullability flag and must agree with the Kotlin type. Entries for
     * DATE-typed fields are held as Any?. Duration is built directly as a ResponseField with ResponseField.Type.DOUBLE and
     * empty maps and lists, not through ResponseFieldFactory. Here viewed, downloaded and
     * favorited are booleans, unlike the same-named DATE fields in MediaUserLatestActionsFields.
     */
    public val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseFieldFactory.forString("__typename", "__typename", false),
      ResponseFieldFactory.forCustomType("id",
          "id", false, IdScalarType.ID),
      ResponseFieldFactory.forCustomType("created",
          "created", true, IdScalarType.DATE),
      ResponseFieldFactory.forCustomType("captured",
          "captured", true, IdScalarType.DATE),
      ResponseFieldFactory.forString("title", "title", true),
      ResponseFieldFactory.forString("description", "description", true),
      ResponseFieldFactory.forString("status", "status", true),
      ResponseFieldFactory.forString("type", "type", true),
      ResponseField.forDouble("duration", "duration", emptyMap(), true, emptyList()),
      ResponseFieldFactory.forBoolean("viewed", "viewed", true),
      ResponseFieldFactory.forBoolean("downloaded", "downloaded", true),
      ResponseFieldFactory.forString("category", "category", true),
      ResponseField.forObject("thumbnail", "thumbnail", null, true, null),
      ResponseField.forObject("company", "company", null, true, null),
      ResponseField.forObject("contributor", "contributor", null, true, null),
      ResponseFieldFactory.forString("downloadUrl", "downloadUrl", true),
      ResponseFieldFactory.forString("shareUrl", "shareUrl", true),
      ResponseFieldFactory.forString("viewUrl", "viewUrl", true),
      ResponseField.forObject("mediaRequest", "mediaRequest", null, true, null),
      ResponseFieldFactory.forList("platforms", "platforms", null, true),
      ResponseFieldFactory.forString("notes", "notes", true),
      ResponseFieldFactory.forList("tags", "tags", null, true),
      ResponseFieldFactory.forBoolean("canDownloadAndShare", "canDownloadAndShare", true),
      ResponseFieldFactory.forBoolean("canFavorite", "canFavorite", true),
      ResponseFieldFactory.forBoolean("favorited", "favorited", true),
      ResponseFieldFactory.forInt("width", "width", true),
      ResponseFieldFactory.forInt("height", "height", true),
      ResponseFieldFactory.forBoolean("portrait", "portrait", true),
      ResponseFieldFactory.forInt("totalShares", "totalShares", true),
      ResponseFieldFactory.forInt("totalDownloads", "totalDownloads", true),
      ResponseFieldFactory.forInt("totalFavorites", "totalFavorites", true),
    )
  }
}
