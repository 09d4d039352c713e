/*
 * Defines the SetCompanyUserFieldValues mutation for a user within a company. Its values go into
 * the variables object, and the minified document, fixed operation id and operation name identify
 * it to the server. OperationRequestBodyComposer builds the request body, and the ChatLauncher(13)
 * mapper reads the result into SetUserCompanyFieldValuesData.
 */
package app.gallery.graphql

import app.data.parse.FavoriteRequest
import app.filter.CompanyFieldInput
import app.preference.ChatLauncher
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import okio.ByteString

data class SetCompanyUserFieldValuesMutation(
  @JvmField val userId: String,
  @JvmField val companyId: String,
  @JvmField val input: Input<List<CompanyFieldInput>>
) : FavoriteRequest<SetUserCompanyFieldValuesData> {
  /**
   * Built once per instance from this mutation and selector 17, and left out of serialization.
   * Because it captures this, it reflects the constructor values, which are all vals.
   */
  @Transient
  val variables: QueryDefinition = QueryDefinition(this, 17)

  /**
   * This fixed id is returned for the operation. The request body composer can send it in place
   * of, or next to, the document, depending on the flags passed to composeRequestBody.
   */
  override fun operationId(): String =
      "5ba277d2d671e6cf43cc9f43419a85efc9c2159dbf21a42ddb4c0cba8624ab54"

  override fun queryDocument(): String = document

  override fun name(): CancelListener = operationName

  /**
   * The mapper is a ChatLauncher built with selector 13. The cast only adjusts the generic type
   * for the compiler, and no check runs at this point.
   */
  @Suppress("UNCHECKED_CAST")
  override fun responseFieldMapper(): ResponseFieldMapper<SetUserCompanyFieldValuesData> =
      ChatLauncher(13) as ResponseFieldMapper<SetUserCompanyFieldValuesData>

  /**
   * The response data is returned unchanged, null included.
   */
  override fun wrapData(data: SetUserCompanyFieldValuesData?): SetUserCompanyFieldValuesData? = data

  override fun variables(): Operation.Variables = variables

  /**
   * This delegates fully to the composer. autoPersistQueries and withQueryDocument decide whether
   * the id, the document or both are written into the body.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString =
      OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  companion object {
    // The text is minified once when the companion is first used. Each "$" + "name" split produces
    // a literal $name in the document, where a single literal would be read by Kotlin as a string
    // template. The input variable has no "!", which matches the optional Input wrapper on the
    // property.
    val document: String = QueryDocumentMinifier.minify("mutation SetCompanyUserFieldValues($" +
        "userId: ID!, $" +
        "companyId: ID!, $" +
        "input: [CompanyUserFieldValueInput!]) {\n  setUserCompanyFieldValues(userId: $" +
        "userId, companyId: $" +
        "companyId, input: $" +
        "input)\n}")

    // The operation name is created once from selector 20 and shared by all instances.
    val operationName: CancelListener = CancelListener(20)
  }
}
