/*
 * Serializes GraphQL query variables and response data for Apollo, choosing what to write from an
 * integer kind code. One object implements both the input-variable marshaller and the
 * response-field marshaller, and each branch casts its target to the type that the code selects.
 * The input side writes variables for two gallery and asset queries and for two mutations. The
 * response side writes typed data objects field by field and hands nested objects and fragments to
 * other kind-coded wrappers. The kind must match the target's runtime type, or the cast throws
 * ClassCastException.
 */
package app.font.util

import ai.user.status.ActionCallback
import ai.user.status.CallbackAdapter
import app.dispatch.Dispatcher
import app.filter.IdScalarType
import app.gallery.graphql.*
import app.work.DispatchHelper
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

/**
 * kind is fixed at construction but target is a var, so one wrapper can be pointed at a new value
 * of the same type without being rebuilt.
 */
class TaggedWrapper(val kind: Int, var target: Any?) : InputFieldMarshaller, ResponseFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
        // Every branch casts target before it writes anything, so a mismatched kind fails at the
        // cast instead of leaving partial output.
        when (kind) {
            10 -> {
                val query = target as AllAssetsWithGalleryQuery
                val galleryFilter = query.galleryFilter
                // An undefined optional is skipped, so its key is absent from the variables. A
                // defined optional holding null writes an explicit null, which GraphQL treats
                // differently from an absent key.
                if (galleryFilter.defined) {
                    val filter = galleryFilter.value
                    writer.writeObject("galleryFilter", if (filter != null) ActionCallback(2, filter) else null)
                }
                // includeExtras is a plain Boolean rather than an optional, so it is always
                // written.
                writer.writeBoolean("includeExtras", query.includeExtras)
                val myUploadsFilter = query.myUploadsFilter
                if (myUploadsFilter.defined) {
                    val filter = myUploadsFilter.value
                    // Upload, all-assets, favorite-assets and media filters are wrapped with
                    // CallbackAdapter code 5, while gallery filters use ActionCallback code 2.
                    // Keep that pairing when adding a filter.
                    writer.writeObject("myUploadsFilter", if (filter != null) CallbackAdapter(5, filter) else null)
                }
                val allAssetsFilter = query.allAssetsFilter
                if (allAssetsFilter.defined) {
                    val filter = allAssetsFilter.value
                    writer.writeObject("allAssetsFilter", if (filter != null) CallbackAdapter(5, filter) else null)
                }
                val favoriteAssetsFilter = query.favoriteAssetsFilter
                if (favoriteAssetsFilter.defined) {
                    val filter = favoriteAssetsFilter.value
                    writer.writeObject("favoriteAssetsFilter", if (filter != null) CallbackAdapter(5, filter) else null)
                }
                val favoriteGalleriesFilter = query.favoriteGalleriesFilter
                if (favoriteGalleriesFilter.defined) {
                    val filter = favoriteGalleriesFilter.value
                    writer.writeObject("favoriteGalleriesFilter", if (filter != null) ActionCallback(2, filter) else null)
                }
            }

            13 -> {
                val query = target as GalleryCollectionQuery
                val mediaFilter = query.mediaFilter
                if (mediaFilter.defined) {
                    val filter = mediaFilter.value
                    writer.writeObject("mediaFilter", if (filter != null) CallbackAdapter(5, filter) else null)
                }
                val galleryFilter = query.galleryFilter
                if (galleryFilter.defined) {
                    val filter = galleryFilter.value
                    writer.writeObject("galleryFilter", if (filter != null) ActionCallback(2, filter) else null)
                }
                val myUploadsFilter = query.myUploadsFilter
                if (myUploadsFilter.defined) {
                    val filter = myUploadsFilter.value
                    writer.writeObject("myUploadsFilter", if (filter != null) CallbackAdapter(5, filter) else null)
                }
                // Both include flags are written as the constant false, whatever the query holds,
                // so this branch never requests the media collection or uploads.
                val excluded = false
                writer.writeBoolean("includeMediaCollection", excluded)
                writer.writeBoolean("includeMyUploads", excluded)
            }

            16 -> {
                // The gallery id goes through the ID custom scalar type rather than being written
                // as a plain string.
                writer.writeCustom("galleryId", IdScalarType.ID, (target as MarkGalleryAsFavoritedMutation).galleryId)
            }

            else -> {
                val idType = IdScalarType.ID
                // Reached for every kind other than 10, 13 and 16, so any unlisted code is treated
                // as this mutation.
                val input = target as UpdateMediaGalleriesMutation
                writer.writeCustom("mediaId", idType, input.mediaId)
                // Each gallery id is written as an ID scalar element in list order, and an empty
                // list writes an empty array.
                writer.writeList("galleryIds") { list -> input.galleryIds.forEach { list.writeCustom(idType, it) } }
            }
        }
    }

    /**
     * Writes the target's fields in the order of its FIELDS array.
     */
    override fun marshal(writer: ResponseWriter) {
        // The fields[i] indexes must follow the declared order of each type's field array.
        // Reordering that array without updating these indexes writes values under the wrong field
        // names.
        when (kind) {
            8 -> {
                val fields = CurrentUser4.fields
                val value = target as CurrentUser4
                writer.writeString(fields[0], value.typename)
                // writeCustom takes a CustomTypeField, so the id entry must be cast from the
                // general ResponseField.
                writer.writeCustom(fields[1] as ResponseField.CustomTypeField, value.id)
                writer.writeString(fields[2], value.name)
                writer.writeString(fields[3], value.photo)
            }
            9 -> {
                val fields = ThumbnailItemAlt.FIELDS
                val value = target as ThumbnailItemAlt
                writer.writeString(fields[0], value.typename)
                // A null thumbnail writes a null object. Otherwise the value is wrapped as
                // Dispatcher code 55, which writes the nested object.
                writer.writeObject(fields[1], value.thumbnail?.let { Dispatcher(55, it) })
            }
            12 -> {
                val fields = ItemWithGalleryFields.fields
                val value = target as ItemWithGalleryFields
                writer.writeString(fields[0], value.typeName)
                // The fragment is passed to writeFragment instead of a field entry, so only
                // fields[0] is used in this branch.
                writer.writeFragment(Dispatcher(29, value.fragments.galleryFields))
            }
            14 -> {
                val fields = Item3.fields
                val value = target as Item3
                writer.writeString(fields[0], value.typename)
                writer.writeFragment(ActionCallback(1, value.fragments.userFields))
            }
            17 -> {
                val fields = UploadsCollections.responseFields
                val value = target as UploadsCollections
                // Neither collection writes a typename. Each nullable collection becomes either
                // null or a wrapper, and the two collections use different wrapper classes.
                writer.writeObject(fields[0], value.mediaCollection?.let { DispatchHelper(19, it) })
                writer.writeObject(fields[1], value.sharedGalleryCollection?.let { Dispatcher(56, it) })
            }
            20 -> {
                val fields = UpdateNoticeData.fields
                val value = target as UpdateNoticeData
                writer.writeBoolean(fields[0], value.updateNotice)
            }
            23 -> {
                val fields = app.gallery.graphql.Thumbnail2.FIELDS
                val value = target as app.gallery.graphql.Thumbnail2
                writer.writeString(fields[0], value.typename)
                writer.writeString(fields[1], value.url)
            }
            24 -> {
                val fields = UserQueryData.FIELDS
                val value = target as UserQueryData
                // The four nullable root fields map to DispatchHandler codes 25, 29, 30 and 31 in
                // field order. These codes belong to DispatchHandler, not to this class's kinds.
                writer.writeObject(fields[0], value.userProfile?.let { app.animation.DispatchHandler(25, it) })
                writer.writeObject(fields[1], value.companyCollection?.let { app.animation.DispatchHandler(29, it) })
                writer.writeObject(fields[2], value.currentUserStatistics?.let { app.animation.DispatchHandler(30, it) })
                writer.writeObject(fields[3], value.currentUser?.let { app.animation.DispatchHandler(31, it) })
            }
            25 -> {
                val fields = app.gallery.graphql.CompanyUserFieldValue2.FIELDS
                val value = target as app.gallery.graphql.CompanyUserFieldValue2
                writer.writeString(fields[0], value.typename)
                // Any response kind not listed above, including the input-side codes 10, 13 and
                // 16, falls to the empty else and writes nothing.
                writer.writeFragment(CallbackAdapter(0, value.fragments.companyUserFieldValue))
            }
            else -> {}
        }
    }
}
