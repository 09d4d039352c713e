/*
 * Writes Apollo GraphQL operation variables and response objects through the two marshaller
 * interfaces, choosing a branch by `kind` and casting `target` to the type that branch expects.
 * The input side covers a gallery-hiding mutation, a media query id and an away-message mutation,
 * while the response side walks a tree of result types field by field. Nested objects are not
 * written inline: each child is wrapped in a new Dispatcher (or a sibling wrapper class) with
 * another kind, and the writer calls back into that wrapper. The instance holds only its two
 * constructor values, so one can be rebuilt for any node, but a kind paired with the wrong target
 * type fails with a ClassCastException at the cast.
 */
package app.dispatch

import ai.user.status.ObjectAdapter
import app.animation.CompositionHandler
import app.animation.DispatchHandler
import app.filter.IdScalarType
import app.font.util.TaggedWrapper
import app.gallery.graphql.*
import app.work.ObjectWrapper
import app.work.DispatchHelper
import ai.user.status.CompanyFields
import ai.user.status.CompanyUserField2
import ai.user.status.Condition
import ai.user.status.OptionDetails
import ai.user.status.Creator
import ai.user.status.GalleryFields
import ai.user.status.LastUpdatedBy
import ai.user.status.OptionSummary
import ai.user.status.Organization2
import ai.user.status.CompanyPermissions
import ai.user.status.PublicSettings
import ai.user.status.Contributor
import ai.user.status.MediaRequest2
import ai.user.status.Platform2
import ai.user.status.AiUserStatus2
import ai.user.status.FieldLabel
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

// Shared handler: `kind` selects what `target` holds and which branch each method takes.
class Dispatcher(val kind: Int, val target: Any?) : InputFieldMarshaller, ResponseFieldMarshaller {

    /**
     * Only kinds 15 and 18 are matched here, and every other kind falls into the away-message
     * branch, so a response kind such as 8 reaching this method would cast its target to
     * UpdateAwayMessageMutation and throw unless the target really is one.
     */
    override fun marshal(writer: InputFieldWriter) {
        when (kind) {
            15 -> {
                val mutation = target as HideGalleriesMutation
                // Each gallery id goes through the ID custom scalar adapter as one list element,
                // in list order; an empty list still writes the key with an empty list.
                writer.writeList("galleryIds") { list -> mutation.galleryIds.forEach { list.writeCustom(IdScalarType.ID, it) } }
                val hidden = mutation.hidden
                // `hidden` carries a `defined` flag, so an undefined value leaves the key out of
                // the variables entirely, while a defined value is passed on as is, including
                // null.
                if (hidden.defined) writer.writeBoolean("hidden", hidden.value)
            }

            18 -> {
                // The media query sends a single variable, its id, encoded with the same ID scalar
                // as the gallery ids above.
                writer.writeCustom("id", IdScalarType.ID, (target as MediaQuery).id)
            }

            else -> {
                val mutation = target as UpdateAwayMessageMutation
                // companyId and enabled are written unconditionally, whereas message below follows
                // the same defined-or-omitted rule as `hidden` in kind 15.
                writer.writeCustom("companyId", IdScalarType.ID, mutation.companyId)
                writer.writeBoolean("enabled", mutation.enabled)
                val message = mutation.message
                if (message.defined) writer.writeString("message", message.value)
            }
        }
    }

    /**
     * Each branch writes its fields in the same order as the type's FIELDS array, and the indexes
     * must match that array. Where two types share a kind, the target's type picks the branch.
     */
    override fun marshal(writer: ResponseWriter) {
        when (kind) {
            // Kind 8 serves two unrelated result types, and a target of any other type matches the
            // empty else and writes nothing without an error.
            8 -> when (target) {
                is CollectionsData -> {
                    val fields = CollectionsData.FIELDS
                    val value = target
                    // Each nullable child is wrapped only when present, so a null passes null to
                    // writeObject; for example, a null currentUser with a non-null
                    // galleryCollection writes null at index 0, then a Dispatcher(40) whose own
                    // marshal writes typename, items, pagination and total.
                    writer.writeObject(fields[0], value.currentUser?.let { TaggedWrapper(8, it) })
                    writer.writeObject(fields[1], value.galleryCollection?.let { Dispatcher(40, it) })
                    writer.writeObject(fields[2], value.allAssetsCollection?.let { Dispatcher(41, it) })
                    writer.writeObject(fields[3], value.myUploadsCollection?.let { DispatchHelper(11, it) })
                    writer.writeObject(fields[4], value.favoriteAssetsCollection?.let { DispatchHelper(10, it) })
                    writer.writeObject(fields[5], value.favoriteGalleriesCollection?.let { DispatchHandler(9, it) })
                }
                is ThumbnailItem2 -> {
                    val fields = ThumbnailItem2.FIELDS
                    val value = target
                    writer.writeString(fields[0], value.typename)
                    // The thumbnail is delegated to kind 42, which writes typename and url from
                    // Thumbnail4.
                    writer.writeObject(fields[1], value.thumbnail?.let { Dispatcher(42, it) })
                }
                else -> {}
            }
            9 -> {
                val fields = ThumbnailItemThird.FIELDS
                val value = target as ThumbnailItemThird
                writer.writeString(fields[0], value.typename)
                // Same shape as ThumbnailItem2 above, but the thumbnail goes to kind 43 because
                // its class is Thumbnail22.
                writer.writeObject(fields[1], value.thumbnail?.let { Dispatcher(43, it) })
            }
            10 -> {
                val fields = CompanyUserField3.FIELDS
                val value = target as CompanyUserField3
                writer.writeString(fields[0], value.__typename)
                // The fragment is written by re-entering kind 23 with the fragment object, so its
                // fields merge into this object rather than nesting under a key.
                writer.writeFragment(Dispatcher(23, value.fragments.companyUserField))
            }
            // Like kind 8, kind 11 routes on the runtime type, and unmatched targets are silently
            // skipped.
            11 -> when (target) {
                is CurrentUserQueryData -> {
                    val fields = CurrentUserQueryData.RESPONSE_FIELDS
                    val value = target
                    // currentUser goes to kind 25, which writes its aiStatus via kind 47 and from
                    // there the shared kind 70 fragment.
                    writer.writeObject(fields[0], value.currentUser?.let { Dispatcher(25, it) })
                }
                is ThumbnailItem -> {
                    val fields = ThumbnailItem.fields
                    val value = target
                    writer.writeString(fields[0], value.typeName)
                    writer.writeObject(fields[1], value.thumbnail?.let { Dispatcher(44, it) })
                }
                else -> {}
            }
            12 -> {
                val fields = ItemWithThumbnail.fields
                val value = target as ItemWithThumbnail
                writer.writeString(fields[0], value.typeName)
                // Kind 12 is also the per-item writer for kind 58, so MyUploadsCollection items
                // end here and their thumbnails in kind 45.
                writer.writeObject(fields[1], value.thumbnail?.let { Dispatcher(45, it) })
            }
            13 -> {
                val fields = GalleryCollectionData.FIELDS
                val value = target as GalleryCollectionData
                // The only field is delegated to DispatchHelper with its own kind 15, which
                // belongs to that class, not to this one.
                writer.writeObject(fields[0], value.galleryCollection?.let { DispatchHelper(15, it) })
            }
            14 -> {
                val fields = Pagination6.fields
                val value = target as Pagination6
                writer.writeString(fields[0], value.typename)
                // Kinds 14, 59 and 71 share the same five-field pagination layout, each bound to
                // its own class and FIELDS array; kind 14 is reached from GalleryDownloaders in
                // kind 69.
                writer.writeInt(fields[1], value.page)
                writer.writeInt(fields[2], value.pageSize)
                writer.writeInt(fields[3], value.totalPages)
                writer.writeInt(fields[4], value.totalResults)
            }
            16 -> {
                val fields = MarkGalleryAsUnfavoritedData.FIELDS
                val value = target as MarkGalleryAsUnfavoritedData
                writer.writeBoolean(fields[0], value.markGalleryAsUnFavorited)
            }
            17 -> {
                val fields = Item.responseFields
                val value = target as Item
                writer.writeString(fields[0], value.typename)
                // The media fragment is written by ObjectAdapter rather than by this class.
                writer.writeFragment(ObjectAdapter(0, value.fragments.mediaFields))
            }
            19 -> {
                val fields = AiOptInData.FIELDS
                val value = target as AiOptInData
                // aiOptIn has no null check, so a Dispatcher is always passed to writeObject and
                // kind 46 then casts the wrapped value.
                writer.writeObject(fields[0], Dispatcher(46, value.aiOptIn))
            }
            21 -> {
                val fields = UpdateMediaNotesData.FIELDS
                val value = target as UpdateMediaNotesData
                writer.writeBoolean(fields[0], value.updateMediaNotes)
            }
            22 -> {
                val fields = HiddenGalleriesCollection.FIELDS
                val value = target as HiddenGalleriesCollection
                writer.writeString(fields[0], value.typename)
                writer.writeInt(fields[1], value.total)
            }
            // Two classes named CompanyUserField2 share this kind: the imported ai.user.status one
            // is matched by the `is` check, and every other target is cast to the
            // app.gallery.graphql one.
            23 -> when (target) {
                // The companyUserField fragment itself, with its options and condition.
                is CompanyUserField2 -> {
                    val fields = CompanyUserField2.FIELDS
                    writer.writeString(fields[0], target.typename)
                    // writeCustom takes a CustomTypeField, but FIELDS is typed as plain
                    // ResponseField, so the cast throws if the entry at that index is not declared
                    // as a custom-type field.
                    writer.writeCustom(fields[1] as ResponseField.CustomTypeField, target.id)
                    writer.writeBoolean(fields[2], target.exposed)
                    writer.writeString(fields[3], target.label)
                    writer.writeBoolean(fields[4], target.required)
                    // Options have no kind of their own and are written by an inline marshaller
                    // per element; the null-safe forEach means a null list writes no elements.
                    writer.writeList(fields[5], target.options) { items, w ->
                        items?.forEach { option ->
                            w.writeObject(ResponseFieldMarshaller { o ->
                                o.writeString(OptionDetails.FIELDS[0], option.typename)
                                o.writeCustom(OptionDetails.FIELDS[1] as ResponseField.CustomTypeField, option.id)
                                o.writeString(OptionDetails.FIELDS[2], option.value)
                            })
                        }
                    }
                    // The condition is also written inline, and its enum-like type and operator
                    // are sent by rawValue, so a null enum becomes a null string.
                    writer.writeObject(fields[6], target.condition?.let { c ->
                        ResponseFieldMarshaller { o ->
                            o.writeString(Condition.FIELDS[0], c.typename)
                            o.writeString(Condition.FIELDS[1], c.type?.rawValue)
                            o.writeString(Condition.FIELDS[2], c.operator?.rawValue)
                            // field and option are handed to DispatchHandler kind 28 and
                            // ObjectWrapper kind 26; those kinds are numbered by the other
                            // classes, not by this one.
                            o.writeObject(Condition.FIELDS[3], c.field?.let { DispatchHandler(28, it) })
                            o.writeObject(Condition.FIELDS[4], c.option?.let { ObjectWrapper(26, it) })
                            o.writeString(Condition.FIELDS[5], c.role)
                            o.writeBoolean(Condition.FIELDS[6], c.currentUserRoleMatches)
                        }
                    })
                }
                else -> {
                    val fields = app.gallery.graphql.CompanyUserField2.FIELDS
                    val value = target as app.gallery.graphql.CompanyUserField2
                    writer.writeString(fields[0], value.typename)
                    // The fragment written here is handled by the first branch of this kind when
                    // it is an ai.user.status CompanyUserField2, so one nesting level of recursion
                    // ends there.
                    writer.writeFragment(Dispatcher(23, value.fragments.companyUserField))
                }
            }
            24 -> {
                val fields = Group2.FIELDS
                val value = target as Group2
                writer.writeString(fields[0], value.typename)
                writer.writeCustom(fields[1] as ResponseField.CustomTypeField, value.id)
                writer.writeString(fields[2], value.title)
            }
            25 -> {
                val fields = CurrentUser3.FIELDS
                val value = target as CurrentUser3
                writer.writeString(fields[0], value.typename)
                writer.writeCustom(fields[1] as ResponseField.CustomTypeField, value.id)
                // aiStatus is wrapped without a null check and reaches kind 47, which writes the
                // typename and then the kind 70 fragment.
                writer.writeObject(fields[2], Dispatcher(47, value.aiStatus))
            }
            27 -> {
                val fields = CompanyFields.FIELDS
                val value = target as CompanyFields
                writer.writeString(fields[0], value.typename)
                writer.writeCustom(fields[1] as ResponseField.CustomTypeField, value.id)
                writer.writeString(fields[2], value.name)
                writer.writeString(fields[3], value.logoUrl)
                // Permissions are enums sent by rawValue; a null element becomes a null string
                // rather than being dropped.
                writer.writeList(fields[4], value.permissions) { items, w -> items?.forEach { w.writeString(it?.rawValue) } }
                // The bitrate is written as a double, and the response duration after it as an
                // integer.
                writer.writeDouble(fields[5], value.defaultBitrate)
                writer.writeInt(fields[6], value.defaultResponseDuration)
                writer.writeList(fields[7], value.features) { items, w -> items?.forEach { w.writeString(it) } }
                writer.writeBoolean(fields[8], value.hasNewActivity)
                writer.writeBoolean(fields[9], value.supportThreadNoticeEnabled)
                writer.writeString(fields[10], value.supportThreadNoticeMessage)
                // organization goes to kind 48, which writes typename, id and name.
                writer.writeObject(fields[11], value.organization?.let { Dispatcher(48, it) })
            }
            28 -> {
                val fields = OptionSummary.FIELDS
                val value = target as OptionSummary
                writer.writeString(fields[0], value.typename)
                writer.writeCustom(fields[1] as ResponseField.CustomTypeField, value.id)
                writer.writeString(fields[2], value.value)
            }
            29 -> {
                // The gallery fragment fills indexes 0 to 26 in FIELDS order, handing thumbnail,
                // company, creator, lastUpdatedBy and publicSettings to kinds 49 to 53.
                val fields = GalleryFields.FIELDS
                val value = target as GalleryFields
                writer.writeString(fields[0], value.typename)
                writer.writeCustom(fields[1] as ResponseField.CustomTypeField, value.id)
                writer.writeString(fields[2], value.name)
                writer.writeString(fields[3], value.description)
                writer.writeString(fields[4], value.instructions)
                writer.writeObject(fields[5], value.thumbnail?.let { Dispatcher(49, it) })
                writer.writeObject(fields[6], value.company?.let { Dispatcher(50, it) })
                writer.writeInt(fields[7], value.videoCount)
                writer.writeInt(fields[8], value.imageCount)
                // Timestamps such as lastViewed, created, lastMediaAdded, updated and
                // scheduledShareDate are custom scalars, so their wire format comes from the
                // writer's scalar adapters and not from this code.
                writer.writeCustom(fields[9] as ResponseField.CustomTypeField, value.lastViewed)
                writer.writeBoolean(fields[10], value.mediaAddedSinceLastViewed)
                // The elements are cast to String? before writing, and a null list writes no
                // elements.
                writer.writeList(fields[11], value.features) { items, w -> items?.forEach { w.writeString(it as String?) } }
                writer.writeInt(fields[12], value.sharedUserCount)
                writer.writeCustom(fields[13] as ResponseField.CustomTypeField, value.created)
                writer.writeCustom(fields[14] as ResponseField.CustomTypeField, value.lastMediaAdded)
                writer.writeObject(fields[15], value.creator?.let { Dispatcher(51, it) })
                writer.writeCustom(fields[16] as ResponseField.CustomTypeField, value.updated)
                writer.writeObject(fields[17], value.lastUpdatedBy?.let { Dispatcher(52, it) })
                writer.writeBoolean(fields[18], value.allowUpload)
                writer.writeBoolean(fields[19], value.allowDownloadAndShare)
                writer.writeCustom(fields[20] as ResponseField.CustomTypeField, value.scheduledShareDate)
                writer.writeBoolean(fields[21], value.thumbnailSetManually)
                writer.writeBoolean(fields[22], value.favorited)
                writer.writeInt(fields[23], value.totalDownloads)
                writer.writeInt(fields[24], value.totalAssetsDownloaded)
                writer.writeBoolean(fields[25], value.isPublic)
                writer.writeObject(fields[26], value.publicSettings?.let { Dispatcher(53, it) })
            }
            30 -> {
                val fields = SetGalleriesVisibilityData.FIELDS
                val value = target as SetGalleriesVisibilityData
                // The bulk visibility result goes to kind 54, which writes its typename and total.
                writer.writeObject(fields[0], value.setGalleriesVisibilityBulk?.let { Dispatcher(54, it) })
            }
            40 -> {
                val fields = GalleryCollection4.FIELDS
                val value = target as GalleryCollection4
                writer.writeString(fields[0], value.__typename)
                // Items are written one by one through ObjectWrapper kind 7, and a null element
                // writes a null object.
                writer.writeList(fields[1], value.items) { items, w -> items?.forEach { w.writeObject(it?.let { ObjectWrapper(7, it) }) } }
                writer.writeObject(fields[2], value.pagination?.let { DispatchHandler(18, it) })
                // total comes after pagination here because the indexes follow
                // GalleryCollection4.FIELDS, not the order used by sibling collections.
                writer.writeInt(fields[3], value.total)
            }
            41 -> {
                val fields = AllAssetsCollection.fields
                val value = target as AllAssetsCollection
                writer.writeString(fields[0], value.typename)
                // Each asset item is handled by DispatchHandler kind 23, and kind 61 below does
                // the same for favorite assets.
                writer.writeList(fields[1], value.items) { items, w -> items?.forEach { w.writeObject(it?.let { DispatchHandler(23, it) }) } }
                writer.writeInt(fields[2], value.total)
            }
            42 -> {
                // Kinds 42, 43, 44, 45, 55 and 65 write the same typename and url pair, but each
                // casts to a different class and reads its own field array, so they cannot be
                // merged unless those arrays agree.
                val fields = Thumbnail4.fields
                val value = target as Thumbnail4
                writer.writeString(fields[0], value.typename)
                writer.writeString(fields[1], value.url)
            }
            43 -> {
                val fields = Thumbnail22.fields
                val value = target as Thumbnail22
                writer.writeString(fields[0], value.typename)
                writer.writeString(fields[1], value.url)
            }
            44 -> {
                // Thumbnail3 exists in both packages, so the name is qualified here; kind 65 uses
                // the ai.user.status version.
                val fields = app.gallery.graphql.Thumbnail3.FIELDS
                val value = target as app.gallery.graphql.Thumbnail3
                writer.writeString(fields[0], value.typename)
                writer.writeString(fields[1], value.url)
            }
            45 -> {
                val fields = AltThumbnail.FIELDS
                val value = target as AltThumbnail
                writer.writeString(fields[0], value.typename)
                writer.writeString(fields[1], value.url)
            }
            46 -> {
                val fields = AiOptIn.FIELDS
                val value = target as AiOptIn
                writer.writeString(fields[0], value.typename)
                // Kinds 46 and 47 both end in kind 70 for the shared AI user status fragment,
                // differing only in the outer type.
                writer.writeFragment(Dispatcher(70, value.fragments.aiUserStatus))
            }
            47 -> {
                val fields = AiStatus2.fields
                val value = target as AiStatus2
                writer.writeString(fields[0], value.typeName)
                writer.writeFragment(Dispatcher(70, value.fragments.aiUserStatus))
            }
            48 -> {
                val fields = Organization2.RESPONSE_FIELDS
                val value = target as Organization2
                writer.writeString(fields[0], value.typename)
                writer.writeCustom(fields[1] as ResponseField.CustomTypeField, value.id)
                writer.writeString(fields[2], value.name)
            }
            49 -> {
                // Unlike the other thumbnail kinds, this one also writes an id as a custom scalar
                // between typename and url.
                val fields = ai.user.status.Thumbnail2.FIELDS
                val value = target as ai.user.status.Thumbnail2
                writer.writeString(fields[0], value.typename)
                writer.writeCustom(fields[1] as ResponseField.CustomTypeField, value.id)
                writer.writeString(fields[2], value.url)
            }
            50 -> {
                val fields = CompanyPermissions.FIELDS
                val value = target as CompanyPermissions
                writer.writeString(fields[0], value.typename)
                writer.writeCustom(fields[1] as ResponseField.CustomTypeField, value.id)
                writer.writeString(fields[2], value.name)
                writer.writeString(fields[3], value.logoUrl)
                // Kind 50 writes the first five fields in the same layout as CompanyFields in kind
                // 27.
                writer.writeList(fields[4], value.permissions) { items, w -> items?.forEach { w.writeString(it?.rawValue) } }
            }
            51 -> {
                val fields = Creator.FIELDS
                val value = target as Creator
                writer.writeString(fields[0], value.typename)
                writer.writeCustom(fields[1] as ResponseField.CustomTypeField, value.id)
                writer.writeString(fields[2], value.name)
                writer.writeString(fields[3], value.photo)
            }
            // Creator and LastUpdatedBy have identical layouts, but each needs its own kind
            // because the cast target differs.
            52 -> {
                val fields = LastUpdatedBy.FIELDS
                val value = target as LastUpdatedBy
                writer.writeString(fields[0], value.typename)
                writer.writeCustom(fields[1] as ResponseField.CustomTypeField, value.id)
                writer.writeString(fields[2], value.name)
                writer.writeString(fields[3], value.photo)
            }
            53 -> {
                val fields = PublicSettings.FIELDS
                val value = target as PublicSettings
                writer.writeString(fields[0], value.typename)
                writer.writeInt(fields[1], value.totalViews)
                writer.writeString(fields[2], value.url)
            }
            54 -> {
                val fields = SetGalleriesVisibilityResult.FIELDS
                val value = target as SetGalleriesVisibilityResult
                writer.writeString(fields[0], value.typename)
                writer.writeInt(fields[1], value.total)
            }
            55 -> {
                val fields = Thumbnail1.fields
                val value = target as Thumbnail1
                writer.writeString(fields[0], value.typename)
                writer.writeString(fields[1], value.url)
            }
            56 -> {
                val fields = SharedGalleryCollection.FIELDS
                val value = target as SharedGalleryCollection
                writer.writeString(fields[0], value.typename)
                writer.writeInt(fields[1], value.total)
            }
            57 -> {
                val fields = GalleryCollection2.fields
                val value = target as GalleryCollection2
                writer.writeString(fields[0], value.typeName)
                // Items go through TaggedWrapper kind 12, and pagination through kind 71 of this
                // class.
                writer.writeList(fields[1], value.items) { items, w -> items?.forEach { w.writeObject(it?.let { TaggedWrapper(12, it) }) } }
                writer.writeInt(fields[2], value.total)
                writer.writeObject(fields[3], value.pagination?.let { Dispatcher(71, it) })
            }
            58 -> {
                val fields = MyUploadsCollection.FIELDS
                val value = target as MyUploadsCollection
                writer.writeString(fields[0], value.typename)
                // Each upload item is written by kind 12 of this class, which in turn delegates
                // its thumbnail to kind 45.
                writer.writeList(fields[1], value.items) { items, w -> items?.forEach { w.writeObject(it?.let { Dispatcher(12, it) }) } }
                writer.writeInt(fields[2], value.total)
            }
            59 -> {
                val fields = Pagination3.FIELDS
                val value = target as Pagination3
                writer.writeString(fields[0], value.typeName)
                writer.writeInt(fields[1], value.page)
                writer.writeInt(fields[2], value.pageSize)
                writer.writeInt(fields[3], value.totalPages)
                writer.writeInt(fields[4], value.totalResults)
            }
            60 -> {
                val fields = GalleryCollection5.FIELDS
                val value = target as GalleryCollection5
                writer.writeString(fields[0], value.typename)
                // Kind 60 writes no total field; its pagination uses DispatchHandler kind 18, as
                // kind 40 does.
                writer.writeList(fields[1], value.items) { items, w -> items?.forEach { w.writeObject(it?.let { DispatchHelper(24, it) }) } }
                writer.writeObject(fields[2], value.pagination?.let { DispatchHandler(18, it) })
            }
            61 -> {
                val fields = FavoriteAssetsCollection2.FIELDS
                val value = target as FavoriteAssetsCollection2
                writer.writeString(fields[0], value.typename)
                writer.writeList(fields[1], value.items) { items, w -> items?.forEach { w.writeObject(it?.let { DispatchHandler(23, it) }) } }
                writer.writeInt(fields[2], value.total)
            }
            62 -> {
                val fields = FavoriteGalleriesCollection2.FIELDS
                val value = target as FavoriteGalleriesCollection2
                writer.writeString(fields[0], value.typename)
                writer.writeInt(fields[1], value.total)
            }
            63 -> {
                val fields = MyUploadsCollection3.FIELDS
                val value = target as MyUploadsCollection3
                writer.writeString(fields[0], value.__typename)
                // Items here are written by CompositionHandler kind 23, so the same number 23
                // means a different writer in each class.
                writer.writeList(fields[1], value.items) { items, w -> items?.forEach { w.writeObject(it?.let { CompositionHandler(23, it) }) } }
                writer.writeInt(fields[2], value.total)
            }
            64 -> {
                val fields = FieldLabel.FIELDS
                val value = target as FieldLabel
                writer.writeString(fields[0], value.typename)
                writer.writeCustom(fields[1] as ResponseField.CustomTypeField, value.id)
                writer.writeString(fields[2], value.label)
            }
            65 -> {
                val fields = ai.user.status.Thumbnail3.fields
                val value = target as ai.user.status.Thumbnail3
                writer.writeString(fields[0], value.typename)
                writer.writeString(fields[1], value.url)
            }
            66 -> {
                val fields = Contributor.FIELDS
                val value = target as Contributor
                writer.writeString(fields[0], value.typename)
                writer.writeString(fields[1], value.firstName)
                writer.writeString(fields[2], value.lastName)
                writer.writeString(fields[3], value.name)
                // The id sits at index 4, after the name fields, because Contributor.FIELDS orders
                // it that way; reordering these writes breaks the index match.
                writer.writeCustom(fields[4] as ResponseField.CustomTypeField, value.id)
                writer.writeString(fields[5], value.photo)
            }
            67 -> {
                val fields = MediaRequest2.fields
                val value = target as MediaRequest2
                writer.writeString(fields[0], value.typename)
                // mediaId is a custom scalar, while content is written as a plain string.
                writer.writeCustom(fields[1] as ResponseField.CustomTypeField, value.mediaId)
                writer.writeString(fields[2], value.content)
            }
            68 -> {
                val fields = Platform2.fields
                val value = target as Platform2
                writer.writeString(fields[0], value.typename)
                writer.writeString(fields[1], value.name)
                writer.writeBoolean(fields[2], value.supported)
                // Each error string is cast to String? before writing, and a null list writes
                // nothing.
                writer.writeList(fields[3], value.errors) { items, w -> items?.forEach { w.writeString(it as String?) } }
            }
            69 -> {
                val fields = GalleryDownloaders.fields
                val value = target as GalleryDownloaders
                writer.writeString(fields[0], value.typename)
                // Downloaders are written through TaggedWrapper kind 14, and pagination through
                // kind 14 of this class, the Pagination6 writer.
                writer.writeList(fields[1], value.items) { items, w -> items?.forEach { w.writeObject(it?.let { TaggedWrapper(14, it) }) } }
                writer.writeInt(fields[2], value.total)
                writer.writeObject(fields[3], value.pagination?.let { Dispatcher(14, it) })
            }
            70 -> {
                val fields = AiUserStatus2.RESPONSE_FIELDS
                val value = target as AiUserStatus2
                // Kind 70 is the shared AI user status fragment; the three status enums are sent
                // by rawValue, and a null enum becomes null.
                writer.writeString(fields[0], value.typename)
                writer.writeBoolean(fields[1], value.enabled)
                writer.writeString(fields[2], value.optInStatus?.rawValue)
                writer.writeString(fields[3], value.onboardingStatus?.rawValue)
                writer.writeString(fields[4], value.optInWorkflow?.rawValue)
                writer.writeString(fields[5], value.headshotUrl)
                // The count of other opted-in users is the last entry and closes the fragment at
                // index 6.
                writer.writeInt(fields[6], value.totalOtherUsersOptedIn)
            }
            71 -> {
                val fields = Pagination4.FIELDS
                val value = target as Pagination4
                // Kind 71 is the pagination writer for GalleryCollection2 from kind 57 and writes
                // the same counters in the same order as kinds 14 and 59.
                writer.writeString(fields[0], value.typename)
                writer.writeInt(fields[1], value.page)
                writer.writeInt(fields[2], value.pageSize)
                writer.writeInt(fields[3], value.totalPages)
                writer.writeInt(fields[4], value.totalResults)
            }
            else -> {}
        }
    }
}
