/*
 * Watches child views being added to or removed from a view group, in one of two modes set by the
 * constructor. In chip mode it keeps the chip group's id-keyed tables in step with its Chip
 * children, then forwards each event to delegate. In splash mode it reacts once to an added
 * SplashScreenView. It records on the splash object whether the decor fits system windows, then
 * unregisters itself from the activity's decor view.
 */
package app.ui.listeners

import android.graphics.Rect
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.window.SplashScreenView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.lornera.greenfly.view.activity.LoadingActivity
import share.ShareOptionsDialogHolder
import splash.SplashScreenApi31

class HierarchyChangeDispatcher : ViewGroup.OnHierarchyChangeListener {
    val event_flag: Int
    var delegate: Any? = null
    /**
     * Typed as KeyEvent.Callback so it can hold either the ChipGroup or the activity; each branch
     * casts it back to the type it expects.
     */
    val host: KeyEvent.Callback
    constructor(group: ChipGroup) {
        event_flag = 0
        this.host = group
    }
    constructor(splash: SplashScreenApi31, activity: LoadingActivity){
        event_flag = 1
        delegate = splash
        this.host = activity
    }
    private fun onViewPairEvent(view: View, child: View) {
    }


    override fun onChildViewAdded(parent: View, child: View) {
        when(event_flag){
            0 -> {
                val cg = host as ChipGroup
                if(parent == cg && child is Chip) {
                    val ch = child
                    // The id is generated first because the chip is stored and checked by id, and
                    // View.NO_ID would be shared by every chip without one.
                    if(ch.id == View.NO_ID) {
                        ch.id = View.generateViewId()
                    }
                    val y = cg.y

                    y.checkablesById.put(ch.id, ch)

                    if(ch.isChecked) y.check(ch)
                    ch.setInternalOnCheckedChangeListener(ShareOptionsDialogHolder(10, y))
                }
                (delegate as ViewGroup.OnHierarchyChangeListener?)?.onChildViewAdded(parent, child)
            }
            else -> {
                if(child is SplashScreenView) {
                    val splash = delegate as SplashScreenApi31
                    val insets = WindowInsets.Builder().build()
                    val rect = Rect(Int.MIN_VALUE, Int.MIN_VALUE, Int.MAX_VALUE, Int.MAX_VALUE)
                    // True when computing the insets returns a different object or leaves the rect
                    // non-empty.
                    splash.decorFitsSystemWindows =
                        insets !== child.rootView.computeSystemWindowInsets(insets, rect) || !rect.isEmpty

                    ((host as LoadingActivity).window.decorView as ViewGroup)
                        .setOnHierarchyChangeListener(null)
                }
            }
        }
    }


    /**
     * Splash mode ignores removals; in chip mode the chip's internal listener and both of its id
     * entries are dropped before the event is forwarded.
     */
    override fun onChildViewRemoved(parent: View, child: View) {
        when(event_flag) {
            0 -> {
                val cg = host as ChipGroup
                if (parent == cg && child is Chip) {
                    val cg_y = cg.y

                    child.setInternalOnCheckedChangeListener(null)
                    cg_y.checkablesById.remove(child.id)
                    cg_y.checkedIds.remove(child.id)
                }
                (delegate as ViewGroup.OnHierarchyChangeListener?)?.onChildViewRemoved(parent, child)
            }
        }
    }
}
