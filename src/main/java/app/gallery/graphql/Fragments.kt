/*
 * Wraps the CompanyFields fragment of one company list item. COMPANY_ITEM in ResponseMapper2 fills
 * it through the single __typename fragment field in FRAGMENT_FIELDS, and equality and hashing
 * depend on that one value alone.
 */
package app.gallery.graphql

import ai.user.status.CompanyFields
import com.apollographql.apollo.api.ResponseField

data class Fragments(
  val companyFields: CompanyFields
) {
  override fun toString(): String = "Fragments(companyFields=$companyFields)"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Fragments) return false
    if (companyFields != other.companyFields) return false
    return true
  }

  override fun hashCode(): Int = companyFields.hashCode()

  companion object {
    val FRAGMENT_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forFragment("__typename", "__typename", emptyList())
        )
  }
}
