package app.gallery.graphql

import Wa.i_2
import app.data.parse.DocumentBuilder
import app.data.parse.RequestBodyComposer
import app.rotate.ShowRotateCallback
import m3.H_2
import m3.s_2
import m3.t_2
import m3.u_2
import o3.g_2

/**
 * Mutation that marks one media item as favorited; takes a single non-null mediaId.
 */
class MarkMediaAsFavoritedMutation(val mediaId: String) : s_2 {

    @Transient
    private val variables: MessageClickListener = MessageClickListener(this, 12)

    /**
     * Fixed operation id for QUERY_DOCUMENT; keep it paired with the document text.
     */
    override fun a(): String = "998e92d2e36e86193878ded970fcf5aa3c766573b3604e69e59676076dc3ec72"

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

    override fun b(): g_2 = ShowRotateCallback(13)

    override fun c(): String = QUERY_DOCUMENT

    /**
     * Unchecked cast; a data object of another type throws ClassCastException.
     */
    override fun d(data: t_2?): Any? = data as MarkMediaAsFavoritedData?

    override fun name(): GraphqlOperationName = OPERATION_NAME

    override fun e(): u_2 = variables

    override fun toString(): String = "MarkMediaAsFavoritedMutation(mediaId=$mediaId)"

    /**
     * Identity rests on mediaId alone, matching equals below.
     */
    override fun hashCode(): Int {
        return mediaId.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MarkMediaAsFavoritedMutation) return false

        if (mediaId != other.mediaId) return false

        return true
    }

    companion object {
        val OPERATION_NAME: GraphqlOperationName = GraphqlOperationName(13)

        val QUERY_DOCUMENT: String = DocumentBuilder.build(
            """mutation MarkMediaAsFavorited(${'$'}mediaId: ID!) {
  |  markMediaAsFavorited(mediaId: ${'$'}mediaId)
  |}""".trimMargin())
    }
}
