/*
 * Holds the result of the away-message mutation as one nullable boolean under the server field
 * updateCompanySupportThreadNotice. It supplies a marshaller for writing the data back, and a
 * field table whose arguments name the mutation's variables.
 */
package app.gallery.graphql

import app.font.util.TaggedWrapper
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller

data class UpdateNoticeData(
  val updateNotice: Boolean?
) : Operation.Data {
  /**
   * Each call returns a new TaggedWrapper with selector 20 around this data.
   */
  override fun marshaller(): ResponseFieldMarshaller = TaggedWrapper(20, this)

  override fun toString(): String = "Data(updateCompanySupportThreadNotice=$updateNotice)"

  companion object {
    /**
     * Each argument maps to a Variable entry that names an operation variable, so the values come
     * from the mutation's variables, not from constants. The true flag marks the result as
     * nullable.
     */
    val fields: Array<ResponseField> = arrayOf(
      ResponseField.forBoolean(
        "updateCompanySupportThreadNotice",
        "updateCompanySupportThreadNotice",
        mapOf(
          Pair("companyId",
              mapOf(
                  Pair("kind", "Variable"),
                  Pair("variableName", "companyId")
              )
          ),
          Pair("enabled",
              mapOf(
                  Pair("kind", "Variable"),
                  Pair("variableName", "enabled")
              )
          ),
          Pair("message",
              mapOf(
                  Pair("kind", "Variable"),
                  Pair("variableName", "message")
              )
          )
        ),
        true,
        emptyList()
      )
    )
  }
}
