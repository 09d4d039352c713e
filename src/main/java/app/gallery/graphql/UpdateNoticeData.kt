package app.gallery.graphql

import app.font.util.TaggedWrapper
import m3.B_2
import m3.C_2
import m3.t_2
import o3.h_2

data class UpdateNoticeData(
  val updateNotice: Boolean?
) : t_2 {
  /**
   * Marshals this data as TaggedWrapper variant 20.
   */
  override fun a(): h_2 = TaggedWrapper(20, this)

  override fun toString(): String = "Data(updateCompanySupportThreadNotice=$updateNotice)"

  companion object {
    /**
     * Response key and field name are the same; each argument is bound to the operation variable
     * of the same name; the result may be null.
     */
    val fields: Array<C_2> = arrayOf(
      C_2(
        B_2.BOOLEAN,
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
