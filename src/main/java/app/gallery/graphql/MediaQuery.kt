/*
 * Defines the Media query, which fetches one media object by its required ID and selects it
 * through the mediaFields fragment. An instance pairs the id with the fixed document, operation
 * name and identifier held in the companion. It also holds the variables built by QueryDefinition
 * and hands out ReloadCallback as the response mapper. Data and wrapped data share one type, so
 * nothing is converted after parsing. Two queries are equal exactly when their ids match.
 */
package app.gallery.graphql

import app.data.parse.OperationDefaults
import app.font.util.ReloadCallback
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import okio.ByteString

class MediaQuery(
  val id: String
) : Query<MediaQueryData, MediaQueryData, Operation.Variables>,
    OperationDefaults<MediaQueryData, MediaQueryData, Operation.Variables> {
  @Transient private val variables : Operation.Variables =
      QueryDefinition(this, 15)

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  /**
   * A constant that is the same for every id; only the variables differ between instances.
   */
  override fun operationId(): String = "d1e997a2af3c1b3d415c186220d3fa085dd9c3d4e278751d833b2ed5820a186f"

  override fun variables(): Operation.Variables = variables

  /**
   * Returns the parsed data unchanged, because the query's data and wrapped-data types are the
   * same class.
   */
  override fun wrapData(data: MediaQueryData?): MediaQueryData? = data

  override fun responseFieldMapper(): ResponseFieldMapper<MediaQueryData> = ReloadCallback(13)

  /**
   * Delegates to Apollo's composer. autoPersistQueries and withQueryDocument decide whether the
   * operation identifier, the query text or both go into the body.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
      scalarTypeAdapters)

  override fun toString(): String = "MediaQuery(id=$id)"

  /**
   * Only id is compared, in line with hashCode below, so queries for the same media are equal even
   * when they are separate instances.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MediaQuery) return false
    if (id != other.id) return false
    return true
  }

  override fun hashCode(): Int = id.hashCode()

  companion object {
    val OPERATION_NAME: OperationName = GraphQlOperation(16)

    // Minified once, when the companion is initialised. trimMargin strips the leading pipes, and
    // ${'$'} gives a literal dollar sign, so the text declares $id as ID! and passes it to media.
    // Every nested object in the fragment also requests __typename.
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
        |query Media(${'$'}id: ID!) {
        |  media(id: ${'$'}id) {
        |    __typename
        |    ...mediaFields
        |  }
        |}
        |fragment mediaFields on Media {
        |  __typename
        |  id
        |  created
        |  captured
        |  title
        |  description
        |  status
        |  type
        |  duration
        |  viewed
        |  downloaded
        |  category
        |  thumbnail {
        |    __typename
        |    url
        |  }
        |  company {
        |    __typename
        |    id
        |    name
        |    logoUrl
        |    permissions
        |    features
        |  }
        |  contributor {
        |    __typename
        |    firstName
        |    lastName
        |    name
        |    id
        |    photo
        |  }
        |  downloadUrl
        |  shareUrl
        |  viewUrl
        |  mediaRequest {
        |    __typename
        |    id
        |    content
        |  }
        |  platforms {
        |    __typename
        |    name
        |    supported
        |    errors
        |  }
        |  notes
        |  tags
        |  canDownloadAndShare
        |  canFavorite
        |  favorited
        |  width
        |  height
        |  portrait
        |  totalShares
        |  totalDownloads
        |  totalFavorites
        |}
        """.trimMargin())
  }
}
