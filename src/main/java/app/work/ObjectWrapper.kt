package app.work

import ai.user.status.CallbackAdapter
import ai.user.status.OptionRef
import app.dispatch.Dispatcher
import app.filter.IdScalarType
import app.gallery.graphql.*
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter
import filter.MediaFilter

/**
 * Apollo marshallers chosen by kind: the variables of an operation (kinds 9, 13, 14, 16, 18, 19)
 * or the fields of a response type (kinds 7, 12, 15, 26), read from target.
 */
class ObjectWrapper(val kind: Int, val target: Any?) : InputFieldMarshaller, ResponseFieldMarshaller {

    override fun marshal(writer: InputFieldWriter) {
        val idType = IdScalarType.ID
        when (kind) {
            9 -> {
                val query = target as CompanyUserFieldsQuery
                writer.writeCustom("userId", idType, query.userId)
                writer.writeCustom("companyId", idType, query.companyId)
            }
            13 -> writer.writeCustom("galleryId", idType, (target as GalleryQuery).galleryId)
            14 -> {
                val mutation = target as MarkGalleriesAsUnfavoritedMutation
                writer.writeList("galleryIds") { list -> mutation.galleryIds.forEach { list.writeCustom(idType, it) } }
            }
            16 -> {
                val filter = (target as MediaCollectionQuery).filter
                // The filter goes out under the variable name the document declares.
                if (filter.defined) writer.writeObject("mediaFilter", filter.value?.let { CallbackAdapter(5, it) })
            }
            18 -> {
                val mutation = target as SetCompanyUserFieldValuesMutation
                writer.writeCustom("userId", idType, mutation.userId)
                writer.writeCustom("companyId", idType, mutation.companyId)
                val input = mutation.input as Input<*>
                if (input.defined) {
                    writer.writeList("input") { list ->
                        (input.value as List<*>?)?.forEach { list.writeObject((it as InputType).marshaller()) }
                    }
                }
            }
            19 -> {
                val mutation = target as UpdateMediaDescriptionMutation
                writer.writeCustom("mediaId", idType, mutation.mediaId)
                writer.writeString("description", mutation.description)
            }
        }
    }

    override fun marshal(writer: ResponseWriter) {
        when (kind) {
            7 -> {
                val fields = ItemWithFragments.FIELDS
                val value = target as ItemWithFragments
                writer.writeString(fields[0], value.typename)
                writer.writeFragment(Dispatcher(29, value.fragments.galleryFields))
            }
            12 -> {
                val fields = GalleryDownloadersData.FIELDS
                val value = target as GalleryDownloadersData
                writer.writeObject(fields[0], value.galleryDownloaders?.let { Dispatcher(69, it) })
            }
            15 -> {
                val fields = MarkMediaAsUnfavoritedData.FIELDS
                val value = target as MarkMediaAsUnfavoritedData
                writer.writeBoolean(fields[0], value.markMediaAsUnfavorited)
            }
            26 -> {
                val fields = OptionRef.FIELDS
                val value = target as OptionRef
                writer.writeString(fields[0], value.typename)
                writer.writeCustom(fields[1] as ResponseField.CustomTypeField, value.id)
            }
            else -> {}
        }
    }
}
