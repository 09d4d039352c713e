/*
 * Pairs a FieldLabel with an OptionSummary as one GraphQL response object, and both nested objects
 * are required.
 */
package ai.user.status

import app.data.parse.ResponseFieldFactory
import com.apollographql.apollo.api.ResponseField

data class CompanyUserFieldValue2(
  val typename: String,
  val field: FieldLabel,
  val option: OptionSummary
) {
  override fun toString(): String =
      "CompanyUserFieldValue(__typename=$typename, field_=$field, option=$option)"

  companion object {
    /**
     * Both objects are read with no arguments and no conditions, and neither is marked optional.
     */
    val FIELDS: Array<ResponseField> = arrayOf(
        ResponseFieldFactory.forString("__typename", "__typename", false),
        ResponseField.forObject("field", "field",null, false, null),
        ResponseField.forObject("option", "option",null, false, null)
    )
  }
}
