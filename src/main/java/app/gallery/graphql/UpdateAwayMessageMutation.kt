package app.gallery.graphql

import app.mapping.ResponseMapper
import m3.H_2
import m3.q_2
import m3.s_2
import m3.t_2
import m3.u_2
import Wa.i_2
import o3.g_2
import kotlin.jvm.Transient

data class UpdateAwayMessageMutation(
  val companyId: String,
  val enabled: Boolean,
  val message: q_2
) : s_2 {
  @Transient
  val variables: MessageClickListener = MessageClickListener(this, 18)

  /**
   * Hash for this document; change both together.
   */
  override fun a(): String =
      "34efc88200d38b454a53af631e9899be0794b7419a959e89367c14c02e54d9ab"

  override fun c(): String = document

  override fun name(): CancelListener = operationName

  override fun b(): g_2 = ResponseMapper(13)

  /**
   * Unchecked cast; null passes through, and any other type throws.
   */
  override fun d(data: t_2?): Any? = data as UpdateNoticeData?

  override fun e(): u_2 = variables

  override fun f(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: H_2
  ): i_2 =
      A6.B_2.a(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  companion object {
    // "$" is split from the names to avoid Kotlin templates; message is the only optional
    // variable.
    val document: String = A6.C_2.d("mutation UpdateAwayMessage($" +
        "companyId: ID!, $" +
        "enabled: Boolean!, $" +
        "message: String) {\n  updateCompanySupportThreadNotice(companyId: $" +
        "companyId, enabled: $" +
        "enabled, message: $" +
        "message)\n}")

    val operationName: CancelListener = CancelListener(21)
  }
}
