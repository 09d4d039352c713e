/*
 * Adapts a single object to several callback interfaces, with the constructor's kind and value
 * deciding what each callback does. As an Apollo response marshaller it writes a UserFields value,
 * and as an input marshaller it writes either a GalleryFilter or an UpdateMediaNotesInput as
 * GraphQL input fields. As a JSON and selection callback it tracks analytics events, copies filter
 * choices from a JSONObject into a GalleryBaseActivity, restyles that activity's filter button and
 * asks it to reload, or applies a chosen orientation to a MediaInfo. Each method casts value to
 * the type it needs, so a value of the wrong type for the method being called fails with a
 * ClassCastException.
 */
package ai.user.status

import analytics.AppController
import android.widget.EditText
import app.dialogs.JsonCallback
import app.dialogs.SelectionListener
import app.filter.IdScalarType
import app.filter.MediaIdsEncoder
import app.filter.UpdateMediaNotesInput
import app.filter.ui.DateRange
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter
import com.google.gson.Gson
import com.lornera.greenfly.model.enums.SourceType
import com.lornera.greenfly.model.graphql.SystemConfig
import com.lornera.greenfly.model.graphql.enums.Category
import com.lornera.greenfly.model.graphql.enums.DateSortType
import com.lornera.greenfly.model.graphql.enums.MediaType
import com.lornera.greenfly.model.graphql.enums.Orientation
import com.lornera.greenfly.view.activity.GalleryBaseActivity
import com.lornera.greenfly.view.activity.talraren.EditTalraRenActivity
import com.lornera.greenfly.view.custom.request.MediaInfo
import core.common.tools.logging.Logger
import filter.GalleryFilter
import app.filter.ui.CategoryFilterView
import app.filter.ui.DateFilter
import app.filter.ui.PinnedFilterView
import app.filter.ui.MediaTypeFilterView
import app.filter.ui.DateSortFilterView
import app.filter.ui.TagsFilterView
import app.filter.ui.UsersFilterView
import org.json.JSONException
import org.json.JSONObject

/**
 * One class for several small roles; kind selects the role and what value holds.
 */
class ActionCallback(val kind: Int, val value: Any?) : InputFieldMarshaller, ResponseFieldMarshaller, JsonCallback,
    SelectionListener {

    /**
     * Kind 1 writes the user fields fragment.
     */
    override fun marshal(writer: ResponseWriter) {
        // Only kind 1 writes anything; every other kind leaves the writer untouched.
        when (kind) {
            1 -> {
                val fields = UserFields.RESPONSE_FIELDS
                // The local value shadows the property. It holds the same object, cast so its
                // fields can be read.
                val value = value as UserFields
                // Fields are written by position, so the order of UserFields.RESPONSE_FIELDS must
                // match these indexes: typename, id, name, first and last name, photo, email,
                // roles.
                writer.writeString(fields[0], value.__typename)
                // The id goes through writeCustom, so index 1 of RESPONSE_FIELDS must be a
                // CustomTypeField. Otherwise the cast throws.
                writer.writeCustom(fields[1] as ResponseField.CustomTypeField, value.id)
                writer.writeString(fields[2], value.name)
                writer.writeString(fields[3], value.firstName)
                writer.writeString(fields[4], value.lastName)
                writer.writeString(fields[5], value.photo)
                writer.writeString(fields[6], value.email)
                // A null roles list reaches the lambda as null, and the safe call then writes no
                // items.
                writer.writeList(fields[7], value.roles) { items, w -> items?.forEach { w.writeString(it as String?) } }
            }
            else -> {}
        }
    }

    /**
     * Kind 2 writes a GalleryFilter. Any other kind, not only one specific number, is treated as
     * an UpdateMediaNotesInput.
     */
    override fun marshal(writer: InputFieldWriter) {
        when(kind){
            2-> {
                val input = value as GalleryFilter
                val page = input.page
                // Each filter field carries a defined flag. Only defined fields are written, so
                // undefined ones are left out of the input entirely, while a defined field is
                // passed with its value even when that value is null.
                if (page.defined) {
                    writer.writeInt("page", page.value)
                }
                val pageSize = input.pageSize
                if (pageSize.defined) {
                    writer.writeInt("pageSize", pageSize.value)
                }
                val orderBy = input.orderBy
                if (orderBy.defined) {
                    writer.writeString("orderBy", orderBy.value)
                }
                val mediaId = input.mediaId
                if (mediaId.defined) {
                    // IDs are written as the ID custom scalar so the adapter for that scalar
                    // serialises them.
                    writer.writeCustom("mediaId", IdScalarType.ID, mediaId.value)
                }
                val companyId = input.companyId
                if (companyId.defined) {
                    writer.writeCustom("companyId", IdScalarType.ID, companyId.value)
                }
                val keywords = input.keywords
                if (keywords.defined) {
                    writer.writeString("keywords", keywords.value)
                }
                val excludeEmptyGalleries = input.excludeEmptyGalleries
                if (excludeEmptyGalleries.defined) {
                    writer.writeBoolean("excludeEmptyGalleries", excludeEmptyGalleries.value)
                }
                val includeArchived = input.includeArchived
                if (includeArchived.defined) {
                    writer.writeBoolean("includeArchived", includeArchived.value)
                }
                val archived = input.archived
                if (archived.defined) {
                    writer.writeBoolean("archived", archived.value)
                }
                val createdBefore = input.createdBefore
                if (createdBefore.defined) {
                    // The four date bounds and sharedAfter are written as the DATE custom scalar,
                    // not as strings.
                    writer.writeCustom("createdBefore", IdScalarType.DATE, createdBefore.value)
                }
                val createdAfter = input.createdAfter
                if (createdAfter.defined) {
                    writer.writeCustom("createdAfter", IdScalarType.DATE, createdAfter.value)
                }
                val lastMediaAddedBefore = input.lastMediaAddedBefore
                if (lastMediaAddedBefore.defined) {
                    writer.writeCustom("lastMediaAddedBefore", IdScalarType.DATE, lastMediaAddedBefore.value)
                }
                val lastMediaAddedAfter = input.lastMediaAddedAfter
                if (lastMediaAddedAfter.defined) {
                    writer.writeCustom("lastMediaAddedAfter", IdScalarType.DATE, lastMediaAddedAfter.value)
                }
                val sharedAfter = input.sharedAfter
                if (sharedAfter.defined) {
                    writer.writeCustom("sharedAfter", IdScalarType.DATE, sharedAfter.value)
                }
                val userIds = input.userIds
                if (userIds.defined) {
                    // A non-null list is wrapped in MediaIdsEncoder(0, ...) to write its items. A
                    // defined but null list passes null straight to writeList.
                    writer.writeList("userIds", (userIds.value as List<*>?)?.let { MediaIdsEncoder(0, it) })
                }
                val includePending = input.includePending
                if (includePending.defined) {
                    writer.writeBoolean("includePending", includePending.value)
                }
                val galleryIds = input.galleryIds
                if (galleryIds.defined) {
                    writer.writeList("galleryIds", (galleryIds.value as List<*>?)?.let { MediaIdsEncoder(0, it) })
                }
                val excludeIds = input.excludeIds
                if (excludeIds.defined) {
                    writer.writeList("excludeIds", (excludeIds.value as List<*>?)?.let { MediaIdsEncoder(0, it) })
                }
                val allowUpload = input.allowUpload
                if (allowUpload.defined) {
                    writer.writeBoolean("allowUpload", allowUpload.value)
                }
                val allowDownloadAndShare = input.allowDownloadAndShare
                if (allowDownloadAndShare.defined) {
                    writer.writeBoolean("allowDownloadAndShare", allowDownloadAndShare.value)
                }
                val visibility = input.visibility
                if (visibility.defined) {
                    // Visibility is sent as its enum's rawValue, and a null enum yields a null
                    // string.
                    writer.writeString("visibility", visibility.value?.rawValue)
                }
                val hasViewed = input.hasViewed
                if (hasViewed.defined) {
                    writer.writeBoolean("hasViewed", hasViewed.value)
                }
                val createdBy = input.createdBy
                if (createdBy.defined) {
                    writer.writeList("createdBy", (createdBy.value as List<*>?)?.let { MediaIdsEncoder(0, it) })
                }
                val excludeFavorited = input.excludeFavorited
                if (excludeFavorited.defined) {
                    writer.writeBoolean("excludeFavorited", excludeFavorited.value)
                }
                val excludeUnfavorited = input.excludeUnfavorited
                if (excludeUnfavorited.defined) {
                    writer.writeBoolean("excludeUnfavorited", excludeUnfavorited.value)
                }
                val isPublic = input.isPublic
                if (isPublic.defined) {
                    // isPublic is cast to Boolean? before writing; a value of another type would
                    // throw here.
                    writer.writeBoolean("isPublic", isPublic.value as Boolean?)
                }
                val groupIds = input.groupIds
                if (groupIds.defined) {
                    writer.writeList("groupIds", (groupIds.value as List<*>?)?.let { MediaIdsEncoder(0, it) })
                }
            }
            else->
            {
                // companyId and mediaIds are written unconditionally, and only notes depends on
                // its defined flag.
                val idType = IdScalarType.ID
                val input = value as UpdateMediaNotesInput
                writer.writeCustom("companyId", idType, input.companyId)
                // Each media id is written as an ID custom scalar item inside the mediaIds list.
                writer.writeList("mediaIds") { list -> input.mediaIds.forEach { list.writeCustom(idType, it) } }
                val notes = input.notes
                if (notes.defined) {
                    writer.writeString("notes", notes.value)
                }
            }
        }
    }

    
    /**
     * Only kind 18 reports the cancel event; other kinds ignore the cancel.
     */
    override fun canceled() {
        when(kind){
            18 -> {
                AppController.getInstance().trackEvent("Expert: Gallery - Tap to Filter - Cancel")

            }
            else->
            {

            }
        }
    }

    /**
     * The done event is tracked before any parsing, so it is sent even if every filter fails to
     * parse.
     */
    override fun onJson(filters: JSONObject) {
        AppController.getInstance().trackEvent("Expert: Gallery - Tap to Filter - Done")

        // Every filter in the JSON is stored under the class name of its filter view and is
        // decoded with Gson into the activity's matching field.
        val galleryBaseActivity = (value as GalleryBaseActivity)

        // Users, tags, date range and category are cleared before parsing, so a key missing from
        // the JSON clears that filter. Pinned, media type and sort type are not cleared, and a
        // missing key keeps their previous value.
        galleryBaseActivity.selectedItems = null
        val logTag = galleryBaseActivity.logTag
        // The value is a JSON array string. For example, "[\"u1\",\"u2\"]" becomes a two-item
        // list, while "[]" gives an empty list.
        if (filters.has(UsersFilterView::class.java.name)) {
            try {
                val list = Gson().fromJson(filters.getString(
                            UsersFilterView::class.java
                                .name
                        ), ArrayList::class.java) as List<*>?
                galleryBaseActivity.selectedItems = list as List<String>?

                if (list != null && list.isEmpty()) {
                    // An empty selection is stored as null, so the active-filter check treats "[]"
                    // like no user filter at all.
                    galleryBaseActivity.selectedItems = null
                }
            } catch (e: Exception) {
                // A parse failure leaves selectedItems null from the reset above, and the error is
                // logged.
                Logger.error(logTag, "Error getting filtered user, e=" + e.message)
            }
        }

        galleryBaseActivity.selectedTags = null
        if (filters.has(TagsFilterView::class.java.name)) {
            try {
                val list = Gson().fromJson(filters.getString(TagsFilterView::class.java.name), ArrayList::class.java) as List<*>?
                galleryBaseActivity.selectedTags = list as List<String>?

                if (list != null && list.isEmpty()) {
                    // As with users, an empty tag list is stored as null.
                    galleryBaseActivity.selectedTags = null
                }
            } catch (e2: Exception) {
                Logger.error(logTag, "Error getting filtered tags, e=" + e2.message)
            }
        }

        if (filters.has(PinnedFilterView::class.java.name)) {
            try {
                // The stored text must decode to a boolean. A JSON null makes the non-null cast
                // throw, which is caught, and favoritesOnly keeps its old value.
                galleryBaseActivity.favoritesOnly = Gson().fromJson(filters.getString(PinnedFilterView::class.java.name), Boolean::class.java) as Boolean
            } catch (e3: Exception) {
                Logger.error(logTag, "Error getting filtered to only show favorites, e=" + e3.message)
            }
        }

        galleryBaseActivity.dateRange = null
        if (filters.has(DateFilter::class.java.name)) {
            try {
                // The date range is decoded straight into a DateRange object; on failure it stays
                // null.
                galleryBaseActivity.dateRange = Gson().fromJson(filters.getString(
                            DateFilter::class.java
                                .name
                        ), DateRange::class.java)
            } catch (e4: Exception) {
                Logger.error(logTag, "Error getting filtered to date range, e=" + e4.message)
            }
        }

        if (filters.has(MediaTypeFilterView::class.java.name)) {
            try {
                // The media type is decoded as a MediaType enum constant.
                galleryBaseActivity.mediaType = Gson().fromJson(filters.getString(MediaTypeFilterView::class.java.name), MediaType::class.java)
            } catch (e5: Exception) {
                Logger.error(logTag, "Error getting filtered media type, e=" + e5.message)
            }
        }

        galleryBaseActivity.category = null
        if (filters.has(CategoryFilterView::class.java.name)) {
            try {
                // The category is decoded as a Category enum constant and stays null when absent
                // or unreadable.
                galleryBaseActivity.category =
                    Gson().fromJson(filters.getString(
                                CategoryFilterView::class.java
                                    .name
                            ), Category::class.java)
            } catch (e6: Exception) {
                Logger.error(logTag, "Error getting filtered category, e=" + e6.message)
            }
        }

        // This key is the DateSortType class name itself rather than a filter view's.
        if (filters.has(DateSortType::class.java.name)) {
            try {
                galleryBaseActivity.dateSortType = Gson().fromJson(filters.getString(DateSortType::class.java.name), DateSortType::class.java)
            } catch (e7: JSONException) {
                Logger.log(
                    logTag,
                    "Error getting date sort type, e=" + e7.message
                )
            }
        }

        // The button counts as active when any filter differs from its neutral value: a user or
        // tag list, a media type other than ANY, a sort type other than
        // DateSortFilterView.DEFAULT_SORT_TYPE, favorites only, a date range or a category.
        if (galleryBaseActivity.selectedItems != null || galleryBaseActivity.mediaType != MediaType.ANY || galleryBaseActivity.dateSortType != DateSortFilterView.DEFAULT_SORT_TYPE || galleryBaseActivity.selectedTags != null || galleryBaseActivity.favoritesOnly || galleryBaseActivity.dateRange != null || galleryBaseActivity.category != null) {
            // The active style uses one fixed background and text colour pair given as ARGB ints.
            galleryBaseActivity.binding.filterButton.setGfBackgroundColor(-13927706)
            galleryBaseActivity.binding.filterButton.setTextColor(-1)
        } else {
            // The inactive style uses a different fixed pair.
            galleryBaseActivity.binding.filterButton.setGfBackgroundColor(-1381396)
            galleryBaseActivity.binding.filterButton.setTextColor(-16777216)
        }

        // The activity is notified last, so it reloads only after every field and the button style
        // have been updated.
        galleryBaseActivity.onFiltersChanged()
    }

    /**
     * Reset only tracks the event. It clears none of the activity's filter fields.
     */
    override fun reset() {
        AppController.getInstance().trackEvent("Expert: Gallery - Tap to Filter - Reset All Filters")
    }

    /**
     * Kind 17: the share request's content changed, so its platform toggles are worked out again.
     */
    fun refreshPlatforms() {
        (value as com.lornera.greenfly.view.activity.CreateShareRequestActivity).socialPlatforms.refreshPlatforms()
    }

    /**
     * position indexes the orientations list from the system config. A null list fails at the !!
     * and an index outside the list throws.
     */
    override fun onCount(position: Int) {
        val mediaInfo = value as MediaInfo
        val systemConfig: SystemConfig = mediaInfo.systemConfig
        val orientations: List<Orientation>? = systemConfig.orientations
        // The orientation is stored before the label is set, because the label text is read back
        // from mediaOrientation.
        mediaInfo.mediaOrientation = orientations!![position]
        // The label shows the string resource named by the chosen orientation's nameId, resolved
        // through the MediaInfo's context.
        mediaInfo.binding.orientationValue.text =
            mediaInfo.context.getString(mediaInfo.mediaOrientation.nameId)
    }



}
