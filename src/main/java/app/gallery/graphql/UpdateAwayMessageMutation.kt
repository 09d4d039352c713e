/*
 * Defines the UpdateAwayMessage mutation, which sets whether a company's support thread notice is
 * on and what text it shows. The constructor values go into the variables object, and a mapper
 * reads the single boolean result into UpdateNoticeData.
 */
package app.gallery.graphql

import app.data.parse.FavoriteRequest
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import okio.ByteString
import kotlin.jvm.Transient

data class UpdateAwayMessageMutation(
  @JvmField val companyId: String,
  @JvmField val enabled: Boolean,
  @JvmField val message: Input<String>
) : FavoriteRequest<UpdateNoticeData> {
  /**
   * Built once per instance from this mutation and selector 18, and left out of serialization.
   */
  @Transient
  val variables: Operation.Variables = QueryDefinition(this, 18)

  /**
   * This fixed id is returned for the operation and may be sent by the body composer in place of
   * the full document.
   */
  override fun operationId(): String =
      "34efc88200d38b454a53af631e9899be0794b7419a959e89367c14c02e54d9ab"

  override fun queryDocument(): String = document

  override fun name(): CancelListener = operationName

  /**
   * Reads field 0 of UpdateNoticeData.fields, which is the nullable
   * updateCompanySupportThreadNotice boolean. A null result gives UpdateNoticeData(null).
   */
  override fun responseFieldMapper(): ResponseFieldMapper<UpdateNoticeData> =
      ResponseFieldMapper.invoke { reader -> UpdateNoticeData(reader.readBoolean(UpdateNoticeData.fields[0])) }

  /**
   * The data is passed through unchanged.
   */
  override fun wrapData(data: UpdateNoticeData?): UpdateNoticeData? = data

  override fun variables(): Operation.Variables = variables

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString =
      OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  companion object {
    // The "$" + "name" splits put literal $companyId, $enabled and $message into the text without
    // Kotlin string templates. Here "enabled: Boolean!" is required, matching the non-null
    // property, and "message: String" is optional, matching Input<String>.
    val document: String = QueryDocumentMinifier.minify("mutation UpdateAwayMessage($" +
        "companyId: ID!, $" +
        "enabled: Boolean!, $" +
        "message: String) {\n  updateCompanySupportThreadNotice(companyId: $" +
        "companyId, enabled: $" +
        "enabled, message: $" +
        "message)\n}")

    // The operation name is created once from selector 21 and shared by all instances.
    val operationName: CancelListener = CancelListener(21)
  }
}
