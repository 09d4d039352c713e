/*
 * Models one company list item as its __typename plus the Fragments that hold its company fields.
 * COMPANY_ITEM in ResponseMapper2 builds it and reads the typename through FIELDS.
 */
package app.gallery.graphql

import com.apollographql.apollo.api.ResponseField

data class Item2(
  val __typename: String,
  @JvmField val fragments: Fragments
) {
  override fun toString(): String = """Item(__typename=$__typename, fragments=$fragments)"""

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Item2) return false
    if (__typename != other.__typename) return false
    if (fragments != other.fragments) return false
    return true
  }

  /**
   * The result is 31 * __typename.hashCode() + fragments.hashCode(), using the same two fields
   * that equals compares.
   */
  override fun hashCode(): Int {
    var result = __typename.hashCode()
    result = 31 * result + fragments.hashCode()
    return result
  }

  companion object {
    /**
     * Both entries describe a required, argument-free __typename string. COMPANY_ITEM reads only
     * index 0 and applies !!, so a missing typename throws.
     */
    @JvmField val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", emptyMap(),
          false, emptyList()), 
        ResponseField.forString("__typename", "__typename", emptyMap(),
          false, emptyList())
        )
  }
}
