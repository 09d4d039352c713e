package app.gallery.graphql

/** Data for the `optInToAiAssist` mutation: `{ aiOptIn { __typename …aiUserStatus } }`. */
data class AiOptInData(
    val aiOptIn: AiOptIn,
) : m3.t_2 {
    /**
     * Writes this data back out in the same shape that FIELDS describes.
     */
    override fun marshaller(): o3.ResponseFieldMarshaller = app.dispatch.Dispatcher(19, this)

    override fun toString(): String = "Data(aiOptIn=$aiOptIn)"

    companion object {
        /**
         * aiOptIn is declared non-null, matching the non-nullable property.
         */
        val FIELDS = arrayOf(m3.ResponseField(m3.B_2.OBJECT,"aiOptIn","aiOptIn", emptyMap(), false, emptyList()))
    }
}
