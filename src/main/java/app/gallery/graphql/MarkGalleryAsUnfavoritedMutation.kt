package app.gallery.graphql

import Wa.i_2
import app.data.parse.DocumentBuilder
import app.data.parse.RequestBodyComposer
import app.settings.SettingsJsonTransform
import m3.H_2
import m3.s_2
import m3.t_2
import m3.u_2
import o3.g_2

/**
 * Mutation that removes a gallery from favorites; takes a single non-null galleryId.
 */
class MarkGalleryAsUnfavoritedMutation(val galleryId: String) : s_2 {

    @Transient
    private val variables: MessageClickListener = MessageClickListener(this, 11)

    /**
     * Fixed operation id for QUERY_DOCUMENT; it must be replaced whenever the document text
     * changes.
     */
    override fun a(): String = "747162b5da793fc189467c210c686196e0c3e2a299d8d795639add5c9ae058d6"

    override fun f(
        autoPersist: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: H_2,
    ): i_2 = RequestBodyComposer.compose(
        operation = this,
        autoPersist = autoPersist,
        withQueryDocument = withQueryDocument,
        scalarTypeAdapters = scalarTypeAdapters,
    )

    override fun b(): g_2 = SettingsJsonTransform(13)

    override fun c(): String = QUERY_DOCUMENT

    /**
     * Unchecked cast to MarkGalleryAsUnfavoritedData; null passes through as null.
     */
    override fun d(data: t_2?): Any? = data as MarkGalleryAsUnfavoritedData?

    override fun name(): GraphqlOperationName = OPERATION_NAME

    override fun e(): u_2 = variables

    override fun toString(): String = "MarkGalleryAsUnfavoritedMutation(galleryId=$galleryId)"

    /**
     * Identity rests on galleryId alone, matching equals below.
     */
    override fun hashCode(): Int {
        return galleryId.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MarkGalleryAsUnfavoritedMutation) return false

        if (galleryId != other.galleryId) return false

        return true
    }

    companion object {
        val OPERATION_NAME: GraphqlOperationName = GraphqlOperationName(12)

        /**
         * The server field is spelled markGalleryAsUnFavorited, with a capital F; the data class
         * field name must match it exactly.
         */
        val QUERY_DOCUMENT: String = DocumentBuilder.build(
            """mutation MarkGalleryAsUnfavorited(${'$'}galleryId: ID!) {
  |  markGalleryAsUnFavorited(galleryId: ${'$'}galleryId)
  |}""".trimMargin())
    }
}
