package ai.user.status

import analytics.AppController
import android.content.Intent
import android.content.res.Resources
import android.util.SparseArray
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import change.OnChangeListener
import com.google.android.gms.internal.measurement.R1_2
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lornera.greenfly.model.graphql.enums.GalleryFilterOrderBy
import com.lornera.greenfly.model.graphql.enums.LastDays
import com.lornera.greenfly.view.activity.CreateGalleryActivity
import com.lornera.greenfly.view.activity.CreateShareRequestActivity
import com.lornera.greenfly.view.activity.GalleryBaseActivity
import com.lornera.greenfly.view.custom.GFShimmer
import com.lornera.greenfly.view.custom.SelectionCallback
import com.lornera.greenfly.view.custom.request.MediaInfo
import app.dialogs.DateSelectionListener
import app.dialogs.JsonCallback
import app.dialogs.SelectionListener
import app.dispatch.Dispatcher
import factory.ViewFactory
import app.filter.ui.GalleryOptions
import app.filter.ui.LibraryFilter
import app.filter.ui.OrderOptionItem
import app.filter.ui.SortOptionItem
import app.filter.ui.UserFilterOption
import inputs.IdListEncoder
import library.LibraryFragment
import listeners.ProgressBinding
import core.common.tools.logging.Logger
import app.font.util.TaggedWrapper
import org.json.JSONException
import org.json.JSONObject
import app.callback.ApiRequest
import selectable.SelectableItem
import selection.SelectionState
import app.share2.ShareResultListener
import types.ExcludedSourcesEncoder
import app.filter.IdScalarType
import app.filter.MediaFilter2
import types.MediaPageFilter
import app.filter.MediaType2
import app.filter.MediaUserLatestActionsFilter
import app.filter.NoteIdsEncoder
import app.filter.ShareIdsEncoder
import app.filter.TagIdsEncoder
import app.filter.VisibilityFilter
import java.util.Date
import java.util.concurrent.CountDownLatch

/** Shared callback implementation; [kind] selects which behaviour an instance performs on [target]. */
class CallbackAdapter(
    val kind: Int,
    var target: Any?,
) : o3.h_2,
    o3.c_2,
    Q3.s_2,
    t1.o_2,
    s1.t_2,
    OnChangeListener,
    ViewFactory,
    Z3.n_2,
    DateSelectionListener,
    ShareResultListener,
    SelectionCallback,
    K6.d_2,
    o.h0_2,
    SelectionListener,
    JsonCallback,
    n.i_2 {
    constructor(kind: Int) : this(kind, null)
    /**
     * This constructor always uses kind 13 with the WebView as target.
     */
    constructor(
        layout: RelativeLayout,
        webView: WebView,
    ) : this(13, webView)

    /**
     * This constructor always uses kind 7, with a SparseArray of initial capacity 10 as its
     * target.
     */
    constructor() : this(
        7,
        SparseArray<Any?>(10),
    )

    private fun teardown() {}

    /**
     * Toggles [value] in the selection held by the SelectionState target. Selected items are kept
     * in the order they were picked, so index 0 is always the oldest pick.
     */
    fun toggleSelection(value: SelectableItem) {
        val state = target as SelectionState
        val position = state.selected.indexOf(value)
        // The item is already selected. With multiSelect it stays selected and listeners get
        // (true, true). Otherwise tapping it again deselects it.
        if (position != -1) {
            val selected = state.selected[position]
            if (state.config.multiSelect) {
                selected.setSelected(true)
                state.listener.onChanged(value, true, true)
            } else {
                // Removed from the list before the listener is told, so listeners already see the
                // smaller selection.
                state.selected.removeAt(position)
                selected.setSelected(false)
                state.listener.onChanged(value, false, false)
            }
        } else if (state.listener.canSelect(value)) {
            state.selected.add(value)
            // The new item is appended first, so a full selection evicts the oldest pick. With
            // maxSelected = 3 and picks A, B, C, picking D removes A, leaving B, C, D. With
            // maxSelected = 1 this turns into single-choice replacement.
            val removed = if (state.selected.size > state.config.maxSelected) state.selected.removeAt(0) else null
            // The evicted item is reported before the newly added one is marked selected.
            removed?.let {
                it.setSelected(false)
                state.listener.onChanged(it, false, false)
            }
            value.setSelected(true)
            state.listener.onChanged(value, true, false)
        }
    }
    override fun onDateSet(id: Int, selectedDate: Date?) {
        AppController.getInstance().trackEvent(
                "Expert: Gallery Details - Set Schedule - Done",
                java.util.Collections.singletonMap("state", "create"),
            )
        // The event is logged even when no date was chosen, but the schedule changes only for a
        // non-null date.
        if (selectedDate != null) {
            val activity = target as CreateGalleryActivity
            activity.scheduledDate = selectedDate
            activity.updateSchedule()
        }
    }
    /**
     * kind 19 logs a schedule cancel, kind 21 logs a search cancel, kind 26 does nothing, and
     * every other kind logs a library filter cancel.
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
                // The search is cleared only when one is active, which avoids a needless reapply.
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
     * Returns true only when behavior.B(view) accepts the view. On true the view is moved a full
     * width sideways, hidden and reported as dismissed.
     */
    override fun d(view: View): Boolean {
        val behavior = target as SwipeDismissBehavior<*>
        return if (behavior.B(view)) {
            // A layoutDirection of 1 is View.LAYOUT_DIRECTION_RTL.
            val rtl = view.layoutDirection == 1
            // The offset sign depends on behavior.v and direction. With v == 0, RTL moves left
            // (-width) and LTR moves right. With v == 1, LTR moves left and RTL moves right. Any
            // other v always moves right (+width).
            val offset = if (behavior.v == 0) {
                if (rtl) {
                    -view.width
                } else {
                    view.width
                }
            } else {
                if (if (behavior.v == 1) {
                        !rtl
                    } else {
                        false
                    }
                ) {
                    -view.width
                } else {
                    view.width
                }
            }
            // The view is moved and made fully transparent before the callback, so the callback
            // sees it already gone.
            view.offsetLeftAndRight(offset)
            view.alpha = 0.0f
            behavior.i?.onDismissed(view)
            true
        } else {
            false
        }
    }
    /**
     * Each key is optional and parsed on its own. A parse failure is logged and leaves that
     * LibraryFragment field unchanged, and the remaining keys are still applied.
     */
    override fun onJson(jsonObject: JSONObject) {
        AppController.getInstance().trackEvent("Expert: Library - Tap to Filter - Done")
        if (jsonObject.has(GalleryFilterOrderBy::class.java.name)) {
            try {
                LibraryFragment.nextPagePath =
                    o8.h_2().b(
                        GalleryFilterOrderBy::class.java,
                        jsonObject.getString(GalleryFilterOrderBy::class.java.name),
                    ) as GalleryFilterOrderBy
            } catch (pe: JSONException) {
                Logger.logError("Error getting date sort type, e=", pe.message, "a0")
            }
        }
        if (jsonObject.has(LibraryFilter::class.java.name)) {
            try {
                LibraryFragment.showVideos =
                    o8.h_2().b(
                        GalleryOptions::class.java, jsonObject.getString(LibraryFilter::class.java.name),
                    ) as GalleryOptions
            } catch (pe: JSONException) {
                Logger.logError("Error getting gallery options type, e=", pe.message, "a0")
            }
        }
        if (jsonObject.has(SortOptionItem::class.java.name)) {
            try {
                LibraryFragment.nextStartAt =
                    o8.h_2().b(
                        LastDays::class.java, jsonObject.getString(SortOptionItem::class.java.name),
                    ) as LastDays?
            } catch (pe: JSONException) {
                Logger.logError("Error getting date sort type, e=", pe.message, "a0")
            }
        }
        if (jsonObject.has(OrderOptionItem::class.java.name)) {
            try {
                LibraryFragment.nextOrderByCursor =
                    o8.h_2().b(
                        LastDays::class.java, jsonObject.getString(OrderOptionItem::class.java.name),
                    ) as LastDays?
            } catch (pe: JSONException) {
                Logger.logError("Error getting date sort type, e=", pe.message, "a0")
            }
        }
        if (jsonObject.has(UserFilterOption::class.java.name)) {
            try {
                // The user filter is cleared before parsing. A missing list or a failed parse
                // therefore leaves no users filtered instead of keeping the old ones.
                LibraryFragment.nextOrderByCompletionAt.clear()
                val filterList =
                    o8.h_2().b(
                        ArrayList::class.java,
                        jsonObject.getString(UserFilterOption::class.java.name),
                    ) as ArrayList<*>?
                if (filterList != null) {
                    // Every entry must be a String. A non-String entry throws ClassCastException,
                    // which the broad catch below logs, and the list stays partly filled.
                    for (userId in filterList) {
                        LibraryFragment.nextOrderByCompletionAt.add(userId as String)
                    }
                }
            } catch (pe: Exception) {
                Logger.logError("Error getting filtered user, e=", pe.message, "a0")
            }
        }
        // The static filter fields must be set before reload(true), because the reload reads them.
        val f = target as LibraryFragment
        f.updateBackgroundColor()
        // Multi-select mode is left before reloading, so no selection refers to items of the old
        // result set.
        if (f.multiSelectMode) {
            f.endMultiSelectMode()
        }
        f.reload(true)
    }
    override fun onResult(intent: Intent) {
        (target as CreateShareRequestActivity).contributorsLauncher.launch(intent)
    }
    /**
     * Rebuilds the bottom sheet's inset-aware callback each time insets change. The previous one
     * is unregistered first, so at most one is ever attached to the behavior.
     */
    override fun g(view: View, insets: s1.o0_2): s1.o0_2 {
        val sheet = target as S6.j
        val previous = sheet.D
        if (previous != null) {
            sheet.w.n0.remove(previous)
        }
        // The new callback is stored in sheet.D before it is registered below. This keeps the next
        // call able to remove it.
        S6.i_2(sheet.z, insets).also { sheet.D = it }.e(sheet.window)
        val behavior: BottomSheetBehavior<*> = sheet.w
        val listener = sheet.D
        val callbacks = behavior.n0
        // Guards against registering the same callback twice on the behavior.
        if (!callbacks.contains(listener)) {
            callbacks.add(listener)
        }
        // Insets are returned unchanged, so they still reach the rest of the view tree.
        return insets
    }
    /**
     * Serialises the filter target as JSON input. kind 4 writes a MediaPageFilter, kind 5 a
     * MediaFilter2, and any other kind a MediaUserLatestActionsFilter.
     */
    override fun h(jsonWriter: R1_2) {
        when (kind) {
            4 -> {
                val filter = target as MediaPageFilter
                // Each field is written only when its .b flag is set. An unset field is left out
                // entirely, while a set field whose value is null is written as null.
                if (filter.page.b) {
                    jsonWriter.v("page", filter.page.a as Int?)
                }
                if (filter.pageSize.b) {
                    jsonWriter.v("pageSize", filter.pageSize.a as Int?)
                }
                if (filter.name.b) {
                    jsonWriter.z("name", filter.name.a as String?)
                }
            }
            5 -> {
                val filter2 = target as MediaFilter2
                if (filter2.page.b) {
                    jsonWriter.v("page", filter2.page.a as Int?)
                }
                if (filter2.pageSize.b) {
                    jsonWriter.v("pageSize", filter2.pageSize.a as Int?)
                }
                if (filter2.startIndex.b) {
                    jsonWriter.v("startIndex", filter2.startIndex.a as Int?)
                }
                if (filter2.orderBy.b) {
                    jsonWriter.z("orderBy", filter2.orderBy.a as String?)
                }
                if (filter2.userId.b) {
                    // ID and DATE values go through the IdScalarType adapter instead of being
                    // written as raw strings or numbers.
                    jsonWriter.u("userId", IdScalarType.ID, filter2.userId.a)
                }
                if (filter2.userIds.b) {
                    // List fields are written only when present. A null list is passed on as null
                    // and is not wrapped in an encoder.
                    jsonWriter.w(
                        "userIds",
                        (filter2.userIds.a as List<*>?)?.let { IdListEncoder(2, it) },
                    )
                }
                if (filter2.approved.b) {
                    jsonWriter.t("approved", filter2.approved.a as Boolean?)
                }
                if (filter2.category.b) {
                    jsonWriter.z("category", filter2.category.a as String?)
                }
                if (filter2.categories.b) {
                    jsonWriter.w(
                        "categories",
                        (filter2.categories.a as List<*>?)?.let { TagIdsEncoder(1, it) },
                    )
                }
                if (filter2.excludeCategories.b) {
                    jsonWriter.w(
                        "excludeCategories",
                        (filter2.excludeCategories.a as List<*>?)?.let { ShareIdsEncoder(1, it) },
                    )
                }
                if (filter2.companyId.b) {
                    jsonWriter.u("companyId", IdScalarType.ID, filter2.companyId.a)
                }
                if (filter2.createdByCurrentUser.b) {
                    jsonWriter.t("createdByCurrentUser",
                        filter2.createdByCurrentUser.a as Boolean?)
                }
                if (filter2.createdSinceLibraryCleared.b) {
                    jsonWriter.t("createdSinceLibraryCleared",
                        filter2.createdSinceLibraryCleared.a as Boolean?)
                }
                if (filter2.sharedWithCurrentUser.b) {
                    jsonWriter.t("sharedWithCurrentUser",
                        filter2.sharedWithCurrentUser.a as Boolean?)
                }
                if (filter2.excludeViewed.b) {
                    jsonWriter.t("excludeViewed", filter2.excludeViewed.a as Boolean?)
                }
                if (filter2.excludeFavorited.b) {
                    jsonWriter.t("excludeFavorited", filter2.excludeFavorited.a as Boolean?)
                }
                if (filter2.excludeUnfavorited.b) {
                    jsonWriter.t("excludeUnfavorited", filter2.excludeUnfavorited.a as Boolean?)
                }
                if (filter2.excludeComments.b) {
                    jsonWriter.t("excludeComments", filter2.excludeComments.a as Boolean?)
                }
                if (filter2.galleryId.b) {
                    jsonWriter.u("galleryId", IdScalarType.ID, filter2.galleryId.a)
                }
                if (filter2.keywords.b) {
                    jsonWriter.z("keywords", filter2.keywords.a as String?)
                }
                if (filter2.downloaded.b) {
                    jsonWriter.t("downloaded", filter2.downloaded.a as Boolean?)
                }
                if (filter2.downloadedFromGallery.b) {
                    jsonWriter.t("downloadedFromGallery",
                        filter2.downloadedFromGallery.a as Boolean?)
                }
                if (filter2.downloaderName.b) {
                    jsonWriter.z("downloaderName", filter2.downloaderName.a as String?)
                }
                if (filter2.mediaRequestId.b) {
                    jsonWriter.u("mediaRequestId", IdScalarType.ID,
                        filter2.mediaRequestId.a)
                }
                if (filter2.type.b) {
                    // Enum fields are sent by their rawValue, and a null enum becomes a null
                    // string.
                    jsonWriter.z("type", (filter2.type.a as MediaType2?)?.rawValue)
                }
                if (filter2.createdAfter.b) {
                    jsonWriter.u("createdAfter", IdScalarType.DATE,
                        filter2.createdAfter.a)
                }
                if (filter2.createdBefore.b) {
                    jsonWriter.u("createdBefore", IdScalarType.DATE,
                        filter2.createdBefore.a)
                }
                if (filter2.sharedAfter.b) {
                    jsonWriter.u("sharedAfter", IdScalarType.DATE, filter2.sharedAfter.a)
                }
                if (filter2.sharedBefore.b) {
                    jsonWriter.u("sharedBefore", IdScalarType.DATE, filter2.sharedBefore.a)
                }
                if (filter2.capturedAfter.b) {
                    jsonWriter.u("capturedAfter", IdScalarType.DATE,
                        filter2.capturedAfter.a)
                }
                if (filter2.capturedBefore.b) {
                    jsonWriter.u("capturedBefore", IdScalarType.DATE,
                        filter2.capturedBefore.a)
                }
                if (filter2.addedToGalleryAfter.b) {
                    jsonWriter.u("addedToGalleryAfter", IdScalarType.DATE,
                        filter2.addedToGalleryAfter.a)
                }
                if (filter2.addedToGalleryBefore.b) {
                    jsonWriter.u("addedToGalleryBefore", IdScalarType.DATE,
                        filter2.addedToGalleryBefore.a)
                }
                if (filter2.tags.b) {
                    jsonWriter.w("tags", (filter2.tags.a as List<*>?)?.let { MediaIdsEncoder(3, it) })
                }
                if (filter2.unsorted.b) {
                    jsonWriter.t("unsorted", filter2.unsorted.a as Boolean?)
                }
                if (filter2.galleryVisibility.b) {
                    jsonWriter.z("galleryVisibility",
                        (filter2.galleryVisibility.a as VisibilityFilter?)?.rawValue)
                }
                if (filter2.deleteRequested.b) {
                    jsonWriter.t("deleteRequested", filter2.deleteRequested.a as Boolean?)
                }
                if (filter2.includeSources.b) {
                    jsonWriter.w(
                        "includeSources",
                        (filter2.includeSources.a as List<*>?)?.let { NoteIdsEncoder(1, it) },
                    )
                }
                if (filter2.excludeSources.b) {
                    jsonWriter.w(
                        "excludeSources",
                        (filter2.excludeSources.a as List<*>?)?.let { ExcludedSourcesEncoder(1, it) },
                    )
                }
            }
            else -> {
                val filter3 = target as MediaUserLatestActionsFilter
                if (filter3.page.b) {
                    jsonWriter.v("page", filter3.page.a as Int?)
                }
                if (filter3.pageSize.b) {
                    jsonWriter.v("pageSize", filter3.pageSize.a as Int?)
                }
                if (filter3.organizationId.b) {
                    jsonWriter.u("organizationId", IdScalarType.ID,
                        filter3.organizationId.a)
                }
                // companyId has no presence flag, so it is always written for this filter.
                jsonWriter.u("companyId", IdScalarType.ID, filter3.companyId)
                if (filter3.userId.b) {
                    jsonWriter.u("userId", IdScalarType.ID, filter3.userId.a)
                }
                if (filter3.mediaId.b) {
                    jsonWriter.u("mediaId", IdScalarType.ID, filter3.mediaId.a)
                }
                if (filter3.downloaded.b) {
                    jsonWriter.t("downloaded", filter3.downloaded.a as Boolean?)
                }
                if (filter3.shared.b) {
                    jsonWriter.t("shared", filter3.shared.a as Boolean?)
                }
                if (filter3.favorited.b) {
                    jsonWriter.t("favorited", filter3.favorited.a as Boolean?)
                }
                if (filter3.name.b) {
                    jsonWriter.z("name", filter3.name.a as String?)
                }
            }
        }
    }
    override fun onReady() {
        (target as CreateShareRequestActivity).applyPreset(true)
    }
    /**
     * Lets the RecyclerView process the child through t.r(view) and clears its animation before
     * the view is removed by index.
     */
    fun removeChildAt(index: Int) {
        val t = target as RecyclerView
        val view = t.getChildAt(index)
        // getChildAt returns null for an index with no child. In that case only removeViewAt runs.
        if (view != null) {
            t.r(view)
            view.clearAnimation()
        }
        t.removeViewAt(index)
    }
    override fun onSelected(term: String) {
        GalleryBaseActivity.applySearchTerm(target as GalleryBaseActivity, term)
    }
    override fun l(factory: Q3.x_2): Q3.r_2 {
        val loader = Q3.B_2.b
        val context = target as Resources
        return Q3.b_2(context, loader)
    }
    override fun onSearchClicked() {
        AppController.getInstance().trackEvent("Expert: Gallery Search - Tap to Search")
    }
    /**
     * [count] is used as an index into requestTypes. requestTypes must be non-null and count must
     * be in range, or this call throws.
     */
    override fun onCount(count: Int) {
        val mediaInfo = target as MediaInfo
        // mediaType is set first, because both the label and refresh() read it.
        mediaInfo.mediaType = mediaInfo.systemConfig.requestTypes!![count]
        (mediaInfo.binding.typeLabel as TextView).text = mediaInfo.context.getString(mediaInfo.mediaType.nameId)
        mediaInfo.refresh()
    }
    /**
     * The shimmer is made visible before it starts, and it starts only when the view is a
     * GFShimmer. A null view is skipped.
     */
    fun showShimmer() {
        val callback = target as ApiRequest
        val shimmerView = callback.view as View?
        if (shimmerView != null) {
            shimmerView.visibility = View.VISIBLE
            val current = callback.view as View?
            if (current is GFShimmer) current.startShimmer()
        }
    }
    /**
     * Releases one waiter on the target latch per completed task, whatever the task's outcome.
     */
    override fun onComplete(task: K6.h_2) {
        (target as CountDownLatch).countDown()
    }
    /**
     * Writes the target's fields in FIELDS order. The indexes must match the FIELDS declaration of
     * each type. kind 0 and kind 1 pick the type, and any other kind writes
     * MediaUserLatestActionsFields.
     */
    override fun p(writer: B2.e_2) {
        when (kind) {
            0 -> {
                val item = target as CompanyUserFieldValue2
                writer.C(CompanyUserFieldValue2.FIELDS[0], item.typename)
                writer.B(CompanyUserFieldValue2.FIELDS[1], TaggedWrapper(28, item.field))
                writer.B(CompanyUserFieldValue2.FIELDS[2], Dispatcher(28, item.option))
            }
            1 -> {
                val company = target as CompanyWithFeatures
                writer.C(CompanyWithFeatures.FIELDS[0], company.typename)
                writer.w(CompanyWithFeatures.FIELDS[1] as m3.A_2,
                    company.id)
                writer.C(CompanyWithFeatures.FIELDS[2], company.name)
                writer.C(CompanyWithFeatures.FIELDS[3], company.logoUrl)
                writer.A(CompanyWithFeatures.FIELDS[4], company.permissions,
                    ListWriter.rawValueListWriterC)
                writer.A(CompanyWithFeatures.FIELDS[5], company.features,
                    ListWriter.stringListWriterC)
            }
            else -> {
                val latest = target as MediaUserLatestActionsFields
                writer.C(MediaUserLatestActionsFields.FIELDS[0], latest.typename)
                writer.w(MediaUserLatestActionsFields.FIELDS[1] as m3.A_2,
                    latest.organizationId)
                writer.w(MediaUserLatestActionsFields.FIELDS[2] as m3.A_2,
                    latest.companyId)
                writer.w(MediaUserLatestActionsFields.FIELDS[3] as m3.A_2,
                    latest.mediaId)
                writer.w(MediaUserLatestActionsFields.FIELDS[4] as m3.A_2,
                    latest.userId)
                writer.w(MediaUserLatestActionsFields.FIELDS[5] as m3.A_2,
                    latest.viewed)
                writer.w(MediaUserLatestActionsFields.FIELDS[6] as m3.A_2,
                    latest.downloaded)
                writer.w(MediaUserLatestActionsFields.FIELDS[7] as m3.A_2,
                    latest.favorited)
                writer.w(MediaUserLatestActionsFields.FIELDS[8] as m3.A_2,
                    latest.shared)
                // A null user is written as null and is not wrapped.
                writer.B(MediaUserLatestActionsFields.FIELDS[9],
                    latest.user?.let { HeaderBinding(0, it) })
            }
        }
    }
    /**
     * The toolbar's a0 handler gets the item first. c0's click listener runs only when a0 does not
     * consume it, and the result is false when neither exists.
     */
    override fun r(menu: n.k, item: MenuItem): Boolean {
        val m = (target as ActionMenuView).R
        return if (m != null) {
            val toolbar = (m as ProgressBinding).target as Toolbar
            if (toolbar.a0.a(item)) {
                true
            } else {
                toolbar.c0?.onMenuItemClick(item) ?: false
            }
        } else {
            false
        }
    }
    override fun reset() {
        AppController.getInstance().trackEvent("Expert: Library - Tap to Filter - Reset All Filters")
    }
    override fun t(menu: n.k) {
        (target as ActionMenuView).M?.t(menu)
    }
    override fun toString(): String =
        when (kind) {
            // Only kind 14 includes its target in the string.
            14 -> super.toString() + "{fragment=" + target as Z3.l_2 + "}"
            else -> super.toString()
        }
}
