package app.gallery.graphql

import Wa.i_2
import app.data.parse.DocumentBuilder
import app.data.parse.RequestBodyComposer
import app.work.WorkHelper
import m3.H_2
import m3.s_2
import m3.t_2
import m3.u_2
import o3.g_2

/**
 * Mutation that marks one gallery as favorited; the only variable is galleryId, sent as a non-null
 * ID.
 */
class MarkGalleryAsFavoritedMutation(val galleryId: String) : s_2 {

    @Transient
    private val variables: MessageClickListener = MessageClickListener(this, 10)

    /**
     * Fixed operation id paired with QUERY_DOCUMENT; it must change whenever the document text
     * changes, or a server matching by this id gets the wrong operation.
     */
    override fun a(): String = "8cafe5447de815ef6e67e583a0e7cb2276137188f9bda5439dc06fb6a40f6392"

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

    override fun b(): g_2 = WorkHelper(13)

    override fun c(): String = QUERY_DOCUMENT

    /**
     * Unchecked cast: a data object of any other t_2 type throws ClassCastException here, while
     * null passes through as null.
     */
    override fun d(data: t_2?): Any? = data as MarkGalleryAsFavoritedData?

    override fun name(): GraphqlOperationName = OPERATION_NAME

    override fun e(): u_2 = variables

    override fun toString(): String = "MarkGalleryAsFavoritedMutation(galleryId=$galleryId)"

    /**
     * Hash and equality use only galleryId, so two mutations for the same gallery compare equal.
     */
    override fun hashCode(): Int {
        return galleryId.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MarkGalleryAsFavoritedMutation) return false

        if (galleryId != other.galleryId) return false

        return true
    }

    companion object {
        val OPERATION_NAME: GraphqlOperationName = GraphqlOperationName(11)

        /**
         * The trimMargin call strips everything up to and including each leading "|", so the
         * document is sent without that indentation.
         */
        val QUERY_DOCUMENT: String = DocumentBuilder.build(
            """mutation MarkGalleryAsFavorited(${'$'}galleryId: ID!) {
  |  markGalleryAsFavorited(galleryId: ${'$'}galleryId)
  |}""".trimMargin())
    }
}
