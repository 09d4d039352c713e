package app.gallery.graphql

import app.chat.ChatLauncher
import m3.H_2
import m3.q_2
import m3.s_2
import m3.t_2
import m3.u_2
import Wa.i_2
import o3.g_2
import kotlin.jvm.Transient

data class SetCompanyUserFieldValuesMutation(
  val userId: String,
  val companyId: String,
  val input: q_2
) : s_2 {
  /**
   * Transient, so the variables wrapper is left out of Java serialization of the mutation.
   */
  @Transient
  val variables: MessageClickListener = MessageClickListener(this, 17)

  /**
   * Operation hash; it changes whenever the document text changes, so the two must be updated
   * together.
   */
  override fun a(): String =
      "5ba277d2d671e6cf43cc9f43419a85efc9c2159dbf21a42ddb4c0cba8624ab54"

  override fun c(): String = document

  override fun name(): CancelListener = operationName

  override fun b(): g_2 = ChatLauncher(13)

  /**
   * An unchecked nullable cast: null passes through, and any other data type throws.
   */
  override fun d(data: t_2?): Any? = data as SetUserCompanyFieldValuesData?

  override fun e(): u_2 = variables

  override fun f(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: H_2
  ): i_2 =
      A6.B_2.a(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  companion object {
    // "$" and the variable name are split so Kotlin does not read them as string templates; the
    // text sent is "$userId" and so on.
    val document: String = A6.C_2.d("mutation SetCompanyUserFieldValues($" +
        "userId: ID!, $" +
        "companyId: ID!, $" +
        "input: [CompanyUserFieldValueInput!]) {\n  setUserCompanyFieldValues(userId: $" +
        "userId, companyId: $" +
        "companyId, input: $" +
        "input)\n}")

    val operationName: CancelListener = CancelListener(20)
  }
}
