package app.gallery.graphql

import ai.user.status.ObjectAdapter
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller

/**
 * Data of MediaQuery: the media item with its mediaFields fragment; null when the server has none.
 */
data class MediaQueryData(val media: Media2?) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeObject(FIELDS[0], media?.let { item ->
            ResponseFieldMarshaller.invoke { mediaWriter ->
                mediaWriter.writeString(Media2.FIELDS[0], item.typename)
                mediaWriter.writeFragment(ObjectAdapter(0, item.fragments.mediaFields))
            }
        })
    }

    override fun toString(): String = "Data(media=$media)"

    companion object {
        @JvmField
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forObject("media", "media",
                mapOf("id" to mapOf("kind" to "Variable", "variableName" to "id")), true, null)
        )
    }
}
