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
import app.share.ShareResultListener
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

/*
 * More of class CallbackAdapter: the roles of decompiled library code that were merged into it
 * (Material's swipe-dismiss and bottom-sheet insets, a Glide loader factory, RecyclerView child
 * removal, a Play services task latch, ActionMenuView callbacks). No code of the app reaches them,
 * so this piece stays on the left-out list.
 */
class CallbackAdapter(val kind: Int, var target: Any?) : Q3.s_2, s1.t_2, K6.d_2, o.h0_2, n.i_2 {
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

    override fun l(factory: Q3.x_2): Q3.r_2 {
        val loader = Q3.B_2.b
        val context = target as Resources
        return Q3.b_2(context, loader)
    }

    /**
     * Releases one waiter on the target latch per completed task, whatever the task's outcome.
     */
    override fun onComplete(task: K6.h_2) {
        (target as CountDownLatch).countDown()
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

    override fun t(menu: n.k) {
        (target as ActionMenuView).M?.t(menu)
    }

    override fun toString(): String =
        when (kind) {
            // Only kind 14 includes its target in the string.
            14 -> super.toString() + "{fragment=" + target as Z3.l_2 + "}"
            else -> super.toString()
        }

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
     * This constructor always uses kind 7, with a SparseArray of initial capacity 10 as its
     * target.
     */
    constructor() : this(
        7,
        SparseArray<Any?>(10),
    )
}
