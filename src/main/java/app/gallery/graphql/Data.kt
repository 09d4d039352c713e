package app.gallery.graphql

import app.animation2.CompositionHandler
import app.args.ArgumentsBuilder
import app.conditions.ConditionWrapper
import app.data.parse.ResponseFieldFactory
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import m3.z_2

/**
 * All three collections default to null. Each one stays null when its field is skipped by a
 * condition or comes back null from the server.
 */
data class Data(
  val mediaCollection: MediaCollection3? = null,
  val galleryCollection: GalleryCollection2? = null,
  val myUploadsCollection: MyUploadsCollection? = null
) : Operation.Data {
  override fun marshaller(): ResponseFieldMarshaller = CompositionHandler(12, this)

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Data) return false
    if (mediaCollection != other.mediaCollection) return false
    if (galleryCollection != other.galleryCollection) return false
    if (myUploadsCollection != other.myUploadsCollection) return false
    return true
  }

  /**
   * Standard 31-multiplier hash over the same three fields that equals compares. A null field
   * contributes 0.
   */
  override fun hashCode(): Int {
    var result = mediaCollection?.hashCode() ?: 0
    result = 31 * result + (galleryCollection?.hashCode() ?: 0)
    result = 31 * result + (myUploadsCollection?.hashCode() ?: 0)
    return result
  }

  companion object {
    /**
     * The order of this array is the order the fields are marshalled in. mediaCollection and
     * myUploadsCollection are only fetched when includeMediaCollection and includeMyUploads are
     * true.
     */
    val FIELDS: Array<ResponseField> = arrayOf(
        ResponseFieldFactory.responseField("mediaCollection", "mediaCollection",
          ArgumentsBuilder.argument("filter", mapOf(Pair("kind", "Variable"),
          Pair("variableName", "mediaFilter"))), true,
          ConditionWrapper.wrap(z_2("includeMediaCollection"))), 
      ResponseFieldFactory.responseField("galleryCollection", "galleryCollection",
          ArgumentsBuilder.argument("filter", mapOf(Pair("kind", "Variable"),
          Pair("variableName", "galleryFilter"))), true, null), 
      ResponseFieldFactory.responseField("myUploadsCollection", "mediaCollection",
          ArgumentsBuilder.argument("filter", mapOf(Pair("kind", "Variable"),
          Pair("variableName", "myUploadsFilter"))), true,
          ConditionWrapper.wrap(z_2("includeMyUploads")))
        )
  }
}
