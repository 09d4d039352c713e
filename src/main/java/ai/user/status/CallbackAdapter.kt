/*
 * Acts as one shared callback object for several screens and GraphQL types, and the integer kind
 * fixed at construction decides what each callback does. Most methods cast the mutable target to
 * the type their kind expects and act on it, so target must hold that type before the callback
 * fires or the cast throws. The filter dialog's JSON result is decoded into static fields of
 * LibraryFragment, which the fragment then reloads with. The two marshal overloads serialise
 * either a GraphQL input filter or a response object through Apollo writers.
 */
package ai.user.status

import analytics.AppController
import android.content.Intent
import android.webkit.WebView
import android.widget.RelativeLayout
import android.widget.TextView
import app.dialogs.DateSelectionListener
import app.dialogs.JsonCallback
import app.dialogs.SelectionListener
import app.dispatch.Dispatcher
import app.filter.IdScalarType
import app.filter.MediaIdsEncoder
import app.filter.MediaUserLatestActionsFilter
import app.filter.NoteIdsEncoder
import app.filter.ShareIdsEncoder
import app.filter.TagIdsEncoder
import app.filter.ui.GalleryOptions
import app.filter.ui.LibraryFilter
import app.filter.ui.OrderOptionItem
import app.filter.ui.SortOptionItem
import app.filter.ui.UserFilterOption
import types.MediaPageFilter
import app.inbox.LibraryFragment
import app.share.ShareResultListener
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter
import com.google.gson.Gson
import com.lornera.greenfly.model.graphql.enums.GalleryFilterOrderBy
import com.lornera.greenfly.model.graphql.enums.LastDays
import com.lornera.greenfly.view.activity.CreateGalleryActivity
import com.lornera.greenfly.view.activity.CreateShareRequestActivity
import com.lornera.greenfly.view.activity.GalleryBaseActivity
import com.lornera.greenfly.view.custom.SelectionCallback
import com.lornera.greenfly.view.custom.request.MediaInfo
import core.common.tools.logging.Logger
import filter.MediaFilter
import org.json.JSONException
import org.json.JSONObject
import java.util.Date

/** Shared callback implementation; [kind] selects which behaviour an instance performs on [target]. */
class CallbackAdapter(
    val kind: Int,
    var target: Any?,
) : InputFieldMarshaller,
    ResponseFieldMarshaller,
    DateSelectionListener,
    ShareResultListener,
    SelectionCallback,
    SelectionListener,
    JsonCallback {
    /**
     * Leaves target null, so a caller must assign target before any callback that casts it runs;
     * casting null to a non-null type throws.
     */
    constructor(kind: Int) : this(kind, null)
    /**
     * Fixes kind 13 and stores the WebView as target; the layout argument is not kept.
     */
    constructor(
        layout: RelativeLayout,
        webView: WebView,
    ) : this(13, webView)

    /**
     * Tracks the schedule-done event on every call, even when no date was picked; id is not read.
     */
    override fun onDateSet(id: Int, selectedDate: Date?) {
        AppController.getInstance().trackEvent(
                "Expert: Gallery Details - Set Schedule - Done",
                java.util.Collections.singletonMap("state", "create"),
            )
        // A null date changes nothing on the activity. A set date is stored before
        // updateScheduleLabel runs, so the label reads the new value.
        if (selectedDate != null) {
            val activity = target as CreateGalleryActivity
            activity.scheduledDate = selectedDate
            activity.updateScheduleLabel()
        }
    }
    /**
     * Kind 19 tracks the schedule cancel and kind 21 the search cancel. Kind 26 does nothing.
     * Every other kind, including any new one without its own branch, tracks the library filter
     * cancel event.
     */
    override fun canceled() {
        when (kind) {
            19 -> {
                AppController.getInstance().trackEvent(
                        "Expert: Gallery Details - Set Schedule - Cancel",
                        java.util.Collections.singletonMap("state", "create"),
                    )
            }
            21 -> {
                AppController.getInstance().trackEvent("Expert: Gallery Search - Tap to Search - Clicks Cancel")
                val active = target as GalleryBaseActivity
                // Only an active search is cleared, so cancelling with no term set never calls
                // applySearchTerm.
                if (active.searchTerm != null) {
                    GalleryBaseActivity.applySearchTerm(active, null)
                }
            }
            26 -> Unit
            else -> {
                AppController.getInstance().trackEvent("Expert: Library - Tap to Filter - Cancel")
            }
        }
    }
    /**
     * Each setting is stored under a fully qualified class name as its key, with a JSON string as
     * its value that Gson decodes. Keys are handled independently, so an absent key leaves that
     * static field on LibraryFragment as it was. A JSONException from getString is logged and
     * skips only that field, and the later keys are still read.
     */
    override fun onJson(jsonObject: JSONObject) {
        AppController.getInstance().trackEvent("Expert: Library - Tap to Filter - Done")
        if (jsonObject.has(GalleryFilterOrderBy::class.java.name)) {
            try {
                // The order is decoded from its JSON string straight into a GalleryFilterOrderBy
                // enum value.
                LibraryFragment.orderBy =
                    Gson().fromJson(jsonObject.getString(GalleryFilterOrderBy::class.java.name), GalleryFilterOrderBy::class.java) as GalleryFilterOrderBy
            } catch (pe: JSONException) {
                Logger.logError("Error getting date sort type, e=", pe.message, "a0")
            }
        }
        if (jsonObject.has(LibraryFilter::class.java.name)) {
            try {
                // The value stored under the LibraryFilter key is decoded as GalleryOptions, not
                // as LibraryFilter.
                LibraryFragment.galleryFilter =
                    Gson().fromJson(jsonObject.getString(LibraryFilter::class.java.name), GalleryOptions::class.java) as GalleryOptions
            } catch (pe: JSONException) {
                Logger.logError("Error getting gallery options type, e=", pe.message, "a0")
            }
        }
        if (jsonObject.has(SortOptionItem::class.java.name)) {
            try {
                // The SortOptionItem key feeds dateFrom, and the OrderOptionItem key below feeds
                // dateTo; both decode to LastDays.
                LibraryFragment.dateFrom =
                    Gson().fromJson(jsonObject.getString(SortOptionItem::class.java.name), LastDays::class.java)
            } catch (pe: JSONException) {
                Logger.logError("Error getting date sort type, e=", pe.message, "a0")
            }
        }
        if (jsonObject.has(OrderOptionItem::class.java.name)) {
            try {
                LibraryFragment.dateTo =
                    Gson().fromJson(jsonObject.getString(OrderOptionItem::class.java.name), LastDays::class.java)
            } catch (pe: JSONException) {
                Logger.logError("Error getting date sort type, e=", pe.message, "a0")
            }
        }
        if (jsonObject.has(UserFilterOption::class.java.name)) {
            try {
                // The list is cleared before parsing, so the result replaces the old selection
                // instead of adding to it. If parsing fails later, the list stays empty or holds
                // only the ids added before the failure.
                LibraryFragment.filterList.clear()
                // Gson builds an untyped ArrayList, so for example ["u1","u2"] yields two String
                // elements that are copied across. A JSON number would decode as a Double and fail
                // the String cast below.
                val filterList =
                    Gson().fromJson(jsonObject.getString(UserFilterOption::class.java.name), ArrayList::class.java)
                if (filterList != null) {
                    for (userId in filterList) {
                        LibraryFragment.filterList.add(userId as String)
                    }
                }
            } catch (pe: Exception) {
                Logger.logError("Error getting filtered user, e=", pe.message, "a0")
            }
        }
        // Runs after all keys are applied, so the refresh and the reload see every new setting at
        // once. Target must be the LibraryFragment.
        val f = target as LibraryFragment
        f.updateBackgroundColor()
        // Multi-select mode is left before reloading, and only when it is on.
        if (f.multiSelectMode) {
            f.endMultiSelectMode()
        }
        f.reload(true)
    }
    /**
     * The intent goes through the share request activity's contributors launcher, so the result
     * arrives at that launcher's registered callback.
     */
    override fun onResult(intent: Intent) {
        (target as CreateShareRequestActivity).contributorsLauncher.launch(intent)
    }
    /**
     * Kind 4 serialises a MediaPageFilter, kind 5 a MediaFilter, and any other kind a
     * MediaUserLatestActionsFilter. Each optional field is written only when its Input wrapper is
     * defined, so an undefined field is left out of the variables entirely. A defined field whose
     * value is null is still written, as an explicit null.
     */
    override fun marshal(jsonWriter: InputFieldWriter) {
        when (kind) {
            4 -> {
                val filter = target as MediaPageFilter
                if (filter.page.defined) {
                    jsonWriter.writeInt("page", filter.page.value)
                }
                if (filter.pageSize.defined) {
                    jsonWriter.writeInt("pageSize", filter.pageSize.value)
                }
                if (filter.name.defined) {
                    jsonWriter.writeString("name", filter.name.value)
                }
            }
            5 -> {
                val filter2 = target as MediaFilter
                if (filter2.page.defined) {
                    jsonWriter.writeInt("page", filter2.page.value)
                }
                if (filter2.pageSize.defined) {
                    jsonWriter.writeInt("pageSize", filter2.pageSize.value)
                }
                if (filter2.startIndex.defined) {
                    jsonWriter.writeInt("startIndex", filter2.startIndex.value)
                }
                if (filter2.orderBy.defined) {
                    jsonWriter.writeString("orderBy", filter2.orderBy.value)
                }
                if (filter2.userId.defined) {
                    jsonWriter.writeCustom("userId", IdScalarType.ID, filter2.userId.value)
                }
                if (filter2.userIds.defined) {
                    // The safe call passes a null list writer when the list value is null, so the
                    // field is written as null. A non-null list is handed to the encoder built
                    // around it.
                    jsonWriter.writeList(
                        "userIds",
                        (filter2.userIds.value as List<*>?)?.let { MediaIdsEncoder(0, it) },
                    )
                }
                if (filter2.approved.defined) {
                    jsonWriter.writeBoolean("approved", filter2.approved.value)
                }
                if (filter2.category.defined) {
                    jsonWriter.writeString("category", filter2.category.value)
                }
                if (filter2.categories.defined) {
                    jsonWriter.writeList(
                        "categories",
                        (filter2.categories.value as List<*>?)?.let { TagIdsEncoder(1, it) },
                    )
                }
                if (filter2.excludeCategories.defined) {
                    jsonWriter.writeList(
                        "excludeCategories",
                        (filter2.excludeCategories.value as List<*>?)?.let { ShareIdsEncoder(1, it) },
                    )
                }
                if (filter2.companyId.defined) {
                    jsonWriter.writeCustom("companyId", IdScalarType.ID, filter2.companyId.value)
                }
                if (filter2.createdByCurrentUser.defined) {
                    jsonWriter.writeBoolean("createdByCurrentUser",
                        filter2.createdByCurrentUser.value)
                }
                if (filter2.createdSinceLibraryCleared.defined) {
                    jsonWriter.writeBoolean("createdSinceLibraryCleared",
                        filter2.createdSinceLibraryCleared.value)
                }
                if (filter2.sharedWithCurrentUser.defined) {
                    jsonWriter.writeBoolean("sharedWithCurrentUser",
                        filter2.sharedWithCurrentUser.value)
                }
                if (filter2.excludeViewed.defined) {
                    jsonWriter.writeBoolean("excludeViewed", filter2.excludeViewed.value)
                }
                if (filter2.excludeFavorited.defined) {
                    jsonWriter.writeBoolean("excludeFavorited", filter2.excludeFavorited.value)
                }
                if (filter2.excludeUnfavorited.defined) {
                    jsonWriter.writeBoolean("excludeUnfavorited", filter2.excludeUnfavorited.value)
                }
                if (filter2.excludeComments.defined) {
                    jsonWriter.writeBoolean("excludeComments", filter2.excludeComments.value)
                }
                if (filter2.galleryId.defined) {
                    jsonWriter.writeCustom("galleryId", IdScalarType.ID, filter2.galleryId.value)
                }
                if (filter2.keywords.defined) {
                    jsonWriter.writeString("keywords", filter2.keywords.value)
                }
                if (filter2.downloaded.defined) {
                    jsonWriter.writeBoolean("downloaded", filter2.downloaded.value)
                }
                if (filter2.downloadedFromGallery.defined) {
                    jsonWriter.writeBoolean("downloadedFromGallery",
                        filter2.downloadedFromGallery.value)
                }
                if (filter2.downloaderName.defined) {
                    jsonWriter.writeString("downloaderName", filter2.downloaderName.value)
                }
                if (filter2.mediaRequestId.defined) {
                    jsonWriter.writeCustom("mediaRequestId", IdScalarType.ID,
                        filter2.mediaRequestId.value)
                }
                if (filter2.type.defined) {
                    // Enum fields are sent by rawValue, and a null enum becomes a null string.
                    jsonWriter.writeString("type", filter2.type.value?.rawValue)
                }
                if (filter2.createdAfter.defined) {
                    // Date bounds are written as the DATE custom scalar, and identifiers elsewhere
                    // as ID.
                    jsonWriter.writeCustom("createdAfter", IdScalarType.DATE,
                        filter2.createdAfter.value)
                }
                if (filter2.createdBefore.defined) {
                    jsonWriter.writeCustom("createdBefore", IdScalarType.DATE,
                        filter2.createdBefore.value)
                }
                if (filter2.sharedAfter.defined) {
                    jsonWriter.writeCustom("sharedAfter", IdScalarType.DATE, filter2.sharedAfter.value)
                }
                if (filter2.sharedBefore.defined) {
                    jsonWriter.writeCustom("sharedBefore", IdScalarType.DATE, filter2.sharedBefore.value)
                }
                if (filter2.capturedAfter.defined) {
                    jsonWriter.writeCustom("capturedAfter", IdScalarType.DATE,
                        filter2.capturedAfter.value)
                }
                if (filter2.capturedBefore.defined) {
                    jsonWriter.writeCustom("capturedBefore", IdScalarType.DATE,
                        filter2.capturedBefore.value)
                }
                if (filter2.addedToGalleryAfter.defined) {
                    jsonWriter.writeCustom("addedToGalleryAfter", IdScalarType.DATE,
                        filter2.addedToGalleryAfter.value)
                }
                if (filter2.addedToGalleryBefore.defined) {
                    jsonWriter.writeCustom("addedToGalleryBefore", IdScalarType.DATE,
                        filter2.addedToGalleryBefore.value)
                }
                if (filter2.tags.defined) {
                    // Tags use the same encoder class as userIds but with a different first
                    // argument.
                    jsonWriter.writeList("tags", (filter2.tags.value as List<*>?)?.let { MediaIdsEncoder(3, it) })
                }
                if (filter2.unsorted.defined) {
                    jsonWriter.writeBoolean("unsorted", filter2.unsorted.value)
                }
                if (filter2.galleryVisibility.defined) {
                    jsonWriter.writeString("galleryVisibility",
                        filter2.galleryVisibility.value?.rawValue)
                }
                if (filter2.deleteRequested.defined) {
                    jsonWriter.writeBoolean("deleteRequested", filter2.deleteRequested.value)
                }
                if (filter2.includeSources.defined) {
                    jsonWriter.writeList(
                        "includeSources",
                        (filter2.includeSources.value as List<*>?)?.let { NoteIdsEncoder(1, it) },
                    )
                }
                if (filter2.excludeSources.defined) {
                    jsonWriter.writeList(
                        "excludeSources",
                        (filter2.excludeSources.value as List<*>?)?.let { NoteIdsEncoder(1, it) },
                    )
                }
            }
            else -> {
                val filter3 = target as MediaUserLatestActionsFilter
                if (filter3.page.defined) {
                    jsonWriter.writeInt("page", filter3.page.value)
                }
                if (filter3.pageSize.defined) {
                    jsonWriter.writeInt("pageSize", filter3.pageSize.value)
                }
                if (filter3.organizationId.defined) {
                    jsonWriter.writeCustom("organizationId", IdScalarType.ID,
                        filter3.organizationId.value)
                }
                // companyId has no defined check and is written on every call, including when its
                // value is null.
                jsonWriter.writeCustom("companyId", IdScalarType.ID, filter3.companyId)
                if (filter3.userId.defined) {
                    jsonWriter.writeCustom("userId", IdScalarType.ID, filter3.userId.value)
                }
                if (filter3.mediaId.defined) {
                    jsonWriter.writeCustom("mediaId", IdScalarType.ID, filter3.mediaId.value)
                }
                if (filter3.downloaded.defined) {
                    jsonWriter.writeBoolean("downloaded", filter3.downloaded.value)
                }
                if (filter3.shared.defined) {
                    jsonWriter.writeBoolean("shared", filter3.shared.value)
                }
                if (filter3.favorited.defined) {
                    jsonWriter.writeBoolean("favorited", filter3.favorited.value)
                }
                if (filter3.name.defined) {
                    jsonWriter.writeString("name", filter3.name.value)
                }
            }
        }
    }
    /**
     * Kind 20, the share request's contributors: a change revalidates the form and its
     * instructions.
     */
    fun onReady() {
        // The form is checked first, and then the instructions state is refreshed for the same
        // activity.
        val activity = target as CreateShareRequestActivity
        activity.isFormValid(true)
        CreateShareRequestActivity.updateInstructionsState(activity)
    }
    /** Kind 24, the library's search bar: the term searches the galleries. */
    override fun onSelected(term: String) {
        // Kind 24 hands the term to the LibraryFragment held in target and returns. Every other
        // kind applies the term to a GalleryBaseActivity target.
        if (kind == 24) return (target as app.inbox.LibraryFragment).onSearch(term)
        GalleryBaseActivity.applySearchTerm(target as GalleryBaseActivity, term)
    }
    fun onSearchClicked() {
        // Only tracks the search tap; no search state changes here.
        AppController.getInstance().trackEvent("Expert: Gallery Search - Tap to Search")
    }
    override fun onCount(count: Int) {
        // count is used as an index into requestTypes, so it must lie between 0 and size minus 1.
        // For example, 2 selects the third request type. requestTypes must be non-null, or the !!
        // throws.
        val mediaInfo = target as MediaInfo
        // mediaType is assigned first because both the label text and updateBackground read it.
        mediaInfo.mediaType = mediaInfo.systemConfig.requestTypes!![count]
        mediaInfo.binding.mediaTypeValue.text = mediaInfo.context.getString(mediaInfo.mediaType.nameId)
        mediaInfo.updateBackground()
    }
    /**
     * Writes the target's fields in FIELDS order: kind 0 a company user field value, kind 1 a
     * company with its features, kind 2 a media user's latest actions.
     */
    override fun marshal(writer: ResponseWriter) {
        when (kind) {
            0 -> {
                val fields = ai.user.status.CompanyUserFieldValue2.FIELDS
                val value = target as ai.user.status.CompanyUserFieldValue2
                writer.writeString(fields[0], value.typename)
                // Nested objects are written through Dispatcher instances created with kind
                // numbers 64 and 28.
                writer.writeObject(fields[1], Dispatcher(64, value.field))
                writer.writeObject(fields[2], Dispatcher(28, value.option))
            }
            1 -> {
                val fields = CompanyWithFeatures.FIELDS
                val value = target as CompanyWithFeatures
                writer.writeString(fields[0], value.typename)
                // Each index must match the FIELDS order; casting an entry that is not a
                // custom-type field to CustomTypeField throws ClassCastException.
                writer.writeCustom(fields[1] as ResponseField.CustomTypeField, value.id)
                writer.writeString(fields[2], value.name)
                writer.writeString(fields[3], value.logoUrl)
                // A null list writes no items. Permissions are written by their rawValue, so a
                // null permission is written as a null string.
                writer.writeList(fields[4], value.permissions) { items, w -> items?.forEach { w.writeString(it?.rawValue) } }
                writer.writeList(fields[5], value.features) { items, w -> items?.forEach { w.writeString(it) } }
            }
            2 -> {
                val fields = MediaUserLatestActionsFields.FIELDS
                val value = target as MediaUserLatestActionsFields
                writer.writeString(fields[0], value.__typename)
                writer.writeCustom(fields[1] as ResponseField.CustomTypeField, value.organizationId)
                writer.writeCustom(fields[2] as ResponseField.CustomTypeField, value.companyId)
                writer.writeCustom(fields[3] as ResponseField.CustomTypeField, value.mediaId)
                writer.writeCustom(fields[4] as ResponseField.CustomTypeField, value.userId)
                writer.writeCustom(fields[5] as ResponseField.CustomTypeField, value.viewed)
                writer.writeCustom(fields[6] as ResponseField.CustomTypeField, value.downloaded)
                writer.writeCustom(fields[7] as ResponseField.CustomTypeField, value.favorited)
                writer.writeCustom(fields[8] as ResponseField.CustomTypeField, value.shared)
                // A null user writes a null object for the last field.
                writer.writeObject(fields[9], value.user?.let { HeaderBinding(0, it) })
            }
            else -> {}
        }
    }

    /**
     * Dismissal needs no action for any kind.
     */
    override fun onDismissed() {
    }

    /**
     * Like onDismissed, this second dismissal callback does nothing for any kind.
     */
    override fun onDismissed2() {
    }

    override fun reset() {
        // Only the reset event is tracked; the static filter fields on LibraryFragment are not
        // cleared here.
        AppController.getInstance().trackEvent("Expert: Library - Tap to Filter - Reset All Filters")
    }

    /** kind 27: the AI Assist info dialog's button closes the dialog held in [target] (a Ref). */
    fun onCallback() {
        // Other kinds do nothing. The safe call skips the dismissal when the Ref holds null, but
        // target itself must be an ObjectRef or the cast throws.
        if (kind == 27) {
            ((target as kotlin.jvm.internal.Ref.ObjectRef<*>).element as android.app.Dialog?)?.dismiss()
        }
    }
}
