/*
 * Writes Apollo GraphQL data for many generated types through one class. The integer kind, fixed
 * at construction, picks the branch to run, and target is the value whose fields get written. The
 * InputFieldWriter overload writes mutation variables. The ResponseWriter overload writes a
 * response object's fields by index into that type's field array. Nested objects and fragments are
 * written by new marshaller objects built here and handed to the writer, including a new
 * DispatchHandler with kind 24 for a nested AI status.
 */
package app.animation

import app.dispatch.Dispatcher
import app.filter.IdScalarType
import app.font.util.TaggedWrapper
import app.gallery.graphql.AiOptOutData
import app.gallery.graphql.AiStatus
import app.gallery.graphql.AllAssetsItem
import app.gallery.graphql.CompanyCollection2
import app.gallery.graphql.CurrentUserInfo
import app.gallery.graphql.CurrentUserStatistics
import app.gallery.graphql.CurrentUser5
import app.gallery.graphql.DeleteConversationMessageMutation
import app.gallery.graphql.FavoriteGalleriesCollection
import app.gallery.graphql.GalleryData
import app.gallery.graphql.ItemWithLatestActionsFields
import app.gallery.graphql.ListItemsWriter
import app.gallery.graphql.MarkGalleriesAsFavoritedMutation
import app.gallery.graphql.MarkMediaAsFavoritedData
import app.gallery.graphql.Pagination2
import app.gallery.graphql.Pagination5
import app.gallery.graphql.Pagination7
import app.gallery.graphql.UpdateCurrentUserMutation
import app.gallery.graphql.UserProfile2
import app.gallery.graphql.UserProfile3
import ai.user.status.ActionCallback
import ai.user.status.CallbackAdapter
import ai.user.status.CompanyPermissions
import ai.user.status.FieldRef
import ai.user.status.HeaderBinding
import ai.user.status.ListWriter
import app.work.DispatchHelper
import com.apollographql.apollo.api.ResponseField.CustomTypeField
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

/**
 * Behaviour is chosen by kind, and target is cast to the type each method expects. Calling a
 * method whose cast does not match target throws ClassCastException.
 */
class DispatchHandler : InputFieldMarshaller, ResponseFieldMarshaller {

    /**
     * Kinds 16 and 12 pick their mutation. Every other kind assumes UpdateCurrentUserMutation.
     */
    override fun marshal(writer: InputFieldWriter) {
        when (kind) {
            // Each gallery ID is written as an ID custom scalar, in list order. An empty
            // galleryIds list writes an empty list, not null.
            16 -> writer.writeList("galleryIds") { list -> (target as MarkGalleriesAsFavoritedMutation).galleryIds.forEach { list.writeCustom(IdScalarType.ID, it) } }
            // Only the conversation ID is written for kind 12; no other field of the mutation
            // reaches the writer here.
            12 -> writer.writeCustom("conversationId", IdScalarType.ID, (target as DeleteConversationMessageMutation).conversationId)
            else -> writer.writeObject("input", HeaderBinding(1, (target as UpdateCurrentUserMutation).input))
        }
    }


    /**
     * Both marshal methods read kind, and their kind sets differ. Kind 16, for example, matches in
     * the input marshal but falls to the CompanyPermissions branch in the response marshal, so a
     * given instance fits only one of the two methods for its target.
     */
    val kind: Int
    /**
     * Every branch casts target to a non-null type. A null target therefore throws instead of
     * writing an empty or null object.
     */
    val target: Any?

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * Each kind writes one response type's fields in FIELDS index order. Every kind not listed is
     * treated as CompanyPermissions.
     */
    override fun marshal(dest: ResponseWriter) {
        when (kind) {
            9 -> {
                // target is a val, so the cast in this first write smart-casts it for the rest of
                // the branch. The other branches read later fields without casting again in the
                // same way.
                dest.writeString(FavoriteGalleriesCollection.FIELDS[0], (target as FavoriteGalleriesCollection).__typename)
                dest.writeInt(FavoriteGalleriesCollection.FIELDS[1], target.total)
            }
            22 -> {
                dest.writeString(CurrentUser5.FIELDS[0], (target as CurrentUser5).typename)
                // writeCustom needs a CustomTypeField so the writer can pick the scalar adapter.
                // If index 1 of FIELDS held a plain field, this cast would throw
                // ClassCastException.
                dest.writeCustom(CurrentUser5.FIELDS[1] as CustomTypeField, target.id)
                dest.writeString(CurrentUser5.FIELDS[2], target.name)
                dest.writeString(CurrentUser5.FIELDS[3], target.photo)
            }
            19 -> {
                dest.writeString(ItemWithLatestActionsFields.fields[0], (target as ItemWithLatestActionsFields).typeName)
                val userLatestActionsFields = target.fragments.mediaUserLatestActionsFields
                // writeFragment lets the fragment's marshaller write its fields into this same
                // object, not under a nested key. The 2 is a selector passed to CallbackAdapter.
                dest.writeFragment(CallbackAdapter(2, userLatestActionsFields))
            }
            10 -> {
                // The five writes follow Pagination2's field order: page, pageSize, totalPages,
                // totalResults. Pagination7 below writes the same four numbers in a different
                // order because its field array is ordered differently.
                dest.writeString(Pagination2.responseFields[0], (target as Pagination2).typename)
                dest.writeInt(Pagination2.responseFields[1], target.page)
                dest.writeInt(Pagination2.responseFields[2], target.pageSize)
                dest.writeInt(Pagination2.responseFields[3], target.totalPages)
                dest.writeInt(Pagination2.responseFields[4], target.totalResults)
            }
            23 -> {
                dest.writeString(AllAssetsItem.FIELDS[0], (target as AllAssetsItem).__typename)
                // When thumbnail is null, let is skipped and null is written for the field. The
                // same holds for gallery and user below.
                dest.writeObject(AllAssetsItem.FIELDS[1], target.thumbnail?.let { TaggedWrapper(23, it) })
            }
            14 -> {
                dest.writeString(Pagination5.FIELDS[0], (target as Pagination5).__typename)
                dest.writeInt(Pagination5.FIELDS[1], target.totalResults)
            }
            20 -> {
                // aiOptOut is wrapped with no null check and no let, unlike the nullable objects
                // in other branches.
                dest.writeObject(AiOptOutData.FIELDS[0], DispatchHelper(21, (target as AiOptOutData).aiOptOut))
            }
            17 -> {
                dest.writeBoolean(MarkMediaAsFavoritedData.FIELDS[0], (target as MarkMediaAsFavoritedData).markMediaAsFavorited)
            }
            15 -> {
                // A null gallery skips the let and writes the gallery field as null.
                dest.writeObject(GalleryData.FIELDS[0], (target as GalleryData).gallery?.let { CompositionHandler(15, it) })
            }
            26 -> {
                dest.writeString(UserProfile3.FIELDS[0], (target as UserProfile3).__typename)
                dest.writeString(UserProfile3.FIELDS[1], target.biography)
                // The list writer from ListItemsWriter decides how each element of
                // companyUserFieldValues is written. This branch passes the list along without
                // looking at its elements.
                dest.writeList(UserProfile3.FIELDS[2], target.companyUserFieldValues, ListItemsWriter.listWriter18)
                val userFields = target.fragments.userFields
                dest.writeFragment(ActionCallback(1, userFields))
            }
            25 -> {
                dest.writeString(UserProfile2.fields[0], (target as UserProfile2).typeName)
                dest.writeString(UserProfile2.fields[1], target.biography)
                dest.writeCustom(UserProfile2.fields[2] as CustomTypeField, target.registered)
                dest.writeBoolean(UserProfile2.fields[3], target.notificationsEnabled)
                dest.writeCustom(UserProfile2.fields[4] as CustomTypeField, target.lastLogin)
                // groups uses a different shared list writer than UserProfile3's field values.
                // Each list field is matched to the writer built for its element type.
                dest.writeList(UserProfile2.fields[5], target.groups, ListItemsWriter.listWriter16)
                val userFields = target.fragments.userFields
                dest.writeFragment(ActionCallback(1, userFields))
            }
            24 -> {
                dest.writeString(AiStatus.responseFields[0], (target as AiStatus).typename)
                val aiUserStatus = target.fragments.aiUserStatus
                // The AI user status fragment is written by a Dispatcher created with selector 70,
                // so this branch itself writes only the type name.
                dest.writeFragment(Dispatcher(70, aiUserStatus))
            }
            28 -> {
                dest.writeString(FieldRef.FIELDS[0], (target as FieldRef).typename)
                dest.writeCustom(FieldRef.FIELDS[1] as CustomTypeField, target.id)
            }
            18 -> {
                // The index order here is totalPages, totalResults, page, pageSize. Each write
                // must stay paired with its own index, not with Pagination2's order.
                dest.writeString(Pagination7.fields[0], (target as Pagination7).typename)
                dest.writeInt(Pagination7.fields[1], target.totalPages)
                dest.writeInt(Pagination7.fields[2], target.totalResults)
                dest.writeInt(Pagination7.fields[3], target.page)
                dest.writeInt(Pagination7.fields[4], target.pageSize)
            }
            29 -> {
                dest.writeString(CompanyCollection2.responseFields[0], (target as CompanyCollection2).typename)
                // items is written between the type name and total, following index order 1 before
                // 2.
                dest.writeList(CompanyCollection2.responseFields[1], target.items, ListItemsWriter.listWriter15)
                dest.writeInt(CompanyCollection2.responseFields[2], target.total)
            }
            30 -> {
                dest.writeString(CurrentUserStatistics.FIELDS[0], (target as CurrentUserStatistics).__typename)
                dest.writeInt(CurrentUserStatistics.FIELDS[1], target.videos)
                dest.writeInt(CurrentUserStatistics.FIELDS[2], target.images)
                dest.writeInt(CurrentUserStatistics.FIELDS[3], target.shares)
            }
            31 -> {
                dest.writeString(CurrentUserInfo.FIELDS[0], (target as CurrentUserInfo).__typename)
                dest.writeCustom(CurrentUserInfo.FIELDS[1] as CustomTypeField, target.id)
                // A non-null aiStatus is written by a new handler with kind 24, which runs the
                // AiStatus branch above. A null aiStatus writes null.
                dest.writeObject(CurrentUserInfo.FIELDS[2], target.aiStatus?.let { DispatchHandler(24, it) })
            }
            else -> {
                // Any kind without its own branch lands here, including the input-only kinds 12
                // and 16. Unless target really is CompanyPermissions, this cast throws.
                dest.writeString(CompanyPermissions.FIELDS[0], (target as CompanyPermissions).typename)
                dest.writeCustom(CompanyPermissions.FIELDS[1] as CustomTypeField, target.id)
                dest.writeString(CompanyPermissions.FIELDS[2], target.name)
                dest.writeString(CompanyPermissions.FIELDS[3], target.logoUrl)
                // permissions is written with a raw-value list writer from ListWriter, not with
                // one of the ListItemsWriter writers used for the other lists.
                dest.writeList(CompanyPermissions.FIELDS[4], target.permissions, ListWriter.rawValueListWriterB)
            }
        }
    }

}
