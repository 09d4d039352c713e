/*
 * Writes GraphQL operation variables and response data for the Apollo client, choosing which model
 * to handle from the integer kind fixed at construction. The InputFieldWriter overload writes
 * query or mutation variables. The ResponseWriter overload writes a model's fields back out,
 * wrapping nested objects in Dispatcher, DispatchHelper, DispatchHandler or ActionCallback
 * instances, each created with its own kind number. Because delegate is mutable and nullable, it
 * must hold the object that matches kind before either marshal is called.
 */
package app.animation

import ai.user.status.ActionCallback
import app.dispatch.Dispatcher
import app.filter.IdScalarType
import app.gallery.graphql.*
import app.work.DispatchHelper
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

// The role an instance plays is selected by kind; delegate holds the object it works on.
class CompositionHandler(
    @JvmField val kind: Int,
    @JvmField var delegate: Any?,
) : InputFieldMarshaller, ResponseFieldMarshaller {

    /**
     * Leaves delegate null, so it must be assigned before marshal runs; every cast in both marshal
     * methods is non-nullable and throws on null.
     */
    constructor(kind: Int) : this(kind, null)

    /**
     * Variables are written per query kind. Any kind other than 14, 17 and 25 is treated as a
     * UserProfileWithCompanyQuery, so the delegate must match its kind or the cast throws.
     */
    override fun marshal(writer: InputFieldWriter) {
        when (kind) {
            14 -> {
                val filter = (delegate as GalleryCollectionTotalResultsQuery).galleryFilter
                // An undefined filter is omitted entirely, while a defined null filter is written
                // as an explicit null.
                if (filter.defined) {
                    writer.writeObject(
                        "galleryFilter",
                        filter.value?.let { ActionCallback(2, it) }
                    )
                }
            }
            17 -> {
                // The id goes through the ID custom scalar adapter, not through writeString, so
                // its encoding is left to IdScalarType.
                writer.writeCustom("mediaId", IdScalarType.ID, (delegate as MarkMediaAsFavoritedMutation).mediaId)
            }
            25 -> {
                writer.writeCustom("userId", IdScalarType.ID, (delegate as UserProfileQuery).userId)
            }
            else -> {
                val value = delegate as UserProfileWithCompanyQuery
                // One scalar type value serves both writes, and userId is always written before
                // companyId.
                val idType = IdScalarType.ID
                writer.writeCustom("userId", idType, value.userId)
                writer.writeCustom("companyId", idType, value.companyId)
            }
        }
    }

    /**
     * Each branch writes fields in the order of the model's FIELDS array.
     */
    override fun marshal(writer: ResponseWriter) {
        // Kinds with no branch here, such as 14, 17 or 25, write nothing and never read delegate.
        when (kind) {
            12 -> {
                val fields = Data.FIELDS
                val value = delegate as Data
                // A child is wrapped only when it is present; a null child passes null straight to
                // writeObject, so the field is still written, with a null value.
                writer.writeObject(fields[0], value.mediaCollection?.let { DispatchHelper(14, it) })
                writer.writeObject(fields[1], value.galleryCollection?.let { Dispatcher(57, it) })
                writer.writeObject(fields[2], value.myUploadsCollection?.let { Dispatcher(58, it) })
            }
            15 -> {
                val fields = Gallery2.FIELDS
                val value = delegate as Gallery2
                writer.writeString(fields[0], value.__typename)
                // The fragment is written with no field key of its own, after __typename, so both
                // share this object's level.
                writer.writeFragment(Dispatcher(29, value.fragments.galleryFields))
            }
            16 -> {
                // MarkGalleriesAsUnfavoritedData exposes fields in lowercase rather than FIELDS;
                // index 0 holds its only boolean.
                val fields = MarkGalleriesAsUnfavoritedData.fields
                val value = delegate as MarkGalleriesAsUnfavoritedData
                writer.writeBoolean(fields[0], value.markAllGalleriesAsUnFavorited)
            }
            19 -> {
                val fields = LatestActionsCollection.FIELDS
                val value = delegate as LatestActionsCollection
                writer.writeString(fields[0], value.typeName)
                // With a null list the lambda writes no items; null elements are passed to
                // writeObject as null, so every position in the list is kept.
                writer.writeList(fields[1], value.items) { items, w -> items?.forEach { w.writeObject(it?.let { DispatchHandler(19, it) }) } }
                writer.writeInt(fields[2], value.total)
                // For example, a null pagination writes field 3 as null, after total has already
                // been written as field 2.
                writer.writeObject(fields[3], value.pagination?.let { Dispatcher(59, it) })
            }
            20 -> {
                val fields = SetUserCompanyFieldValuesData.FIELDS
                val value = delegate as SetUserCompanyFieldValuesData
                writer.writeBoolean(fields[0], value.setUserCompanyFieldValues)
            }
            21 -> {
                val fields = UpdateMediaDescriptionData.FIELDS
                val value = delegate as UpdateMediaDescriptionData
                writer.writeBoolean(fields[0], value.updateMediaDescription)
            }
            22 -> {
                val fields = GalleryScreenData.fields
                val value = delegate as GalleryScreenData
                writer.writeObject(fields[0], value.currentUser?.let { DispatchHandler(22, it) })
                writer.writeObject(fields[1], value.galleryCollection?.let { Dispatcher(60, it) })
                writer.writeObject(fields[2], value.favoriteAssetsCollection?.let { Dispatcher(61, it) })
                writer.writeObject(fields[3], value.hiddenGalleriesCollection?.let { Dispatcher(22, it) })
                writer.writeObject(fields[4], value.favoriteGalleriesCollection?.let { Dispatcher(62, it) })
                writer.writeObject(fields[5], value.myUploadsCollection?.let { Dispatcher(63, it) })
            }
            23 -> {
                val fields = FavoriteAssetsItem.FIELDS
                val value = delegate as FavoriteAssetsItem
                writer.writeString(fields[0], value.__typename)
                writer.writeObject(fields[1], value.thumbnail?.let { Dispatcher(44, it) })
            }
            else -> {}
        }
    }
}
