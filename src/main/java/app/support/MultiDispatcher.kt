/*
 * Implements three listener interfaces in one class, and kind picks the behaviour: kinds 10 and 18
 * handle window insets, execute sends an analytics event for every kind but 15, and onResult
 * dismisses the dialog whatever the kind. Both when blocks read the same kind, so a kind-10 or
 * kind-18 instance also tracks the event when execute runs.
 */
package app.support

import analytics.AppController
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.share.DialogResultCallback
import com.lornera.greenfly.model.SimpleCallback

/**
 * Small listeners chosen by kind: window insets applied as margins (10) or padding (18), the
 * gallery notes tip's "okay" (any kind but 15) and dialog results.
 */
class MultiDispatcher(@JvmField val kind: Int) : OnApplyWindowInsetsListener, SimpleCallback, DialogResultCallback {

    override fun onApplyWindowInsets(v: View, windowInsetsCompat: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            10 -> {
                val insets = windowInsetsCompat.getInsets(7)
                // This cast throws if the view's parent does not supply margin layout params.
                val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.bottomMargin = insets.bottom
                layoutParams.leftMargin = insets.left
                layoutParams.rightMargin = insets.right
                layoutParams.topMargin = insets.top
                v.layoutParams = layoutParams
                // Returning CONSUMED stops these insets from reaching child views, while kind 18
                // returns the input so children still see them.
                return WindowInsetsCompat.CONSUMED
            }
            18 -> {
                val windowInsets = windowInsetsCompat.toWindowInsets()
                if (windowInsets != null) {
                    val insets = WindowInsetsCompat.toWindowInsetsCompat(windowInsets)
                    val left = insets.getInsets(7).left
                    val top = insets.getInsets(7).top
                    val right = insets.getInsets(7).right
                    val bottom = insets.getInsets(7).bottom
                    // Colour -1 is 0xFFFFFFFF, opaque white.
                    v.setBackgroundColor(-1)
                    v.setPadding(left, top, right, bottom)
                }
                return windowInsetsCompat
            }
            else -> return windowInsetsCompat
        }
    }

    override fun execute() {
        when (kind) {
            15 -> {}
            else -> {
                val INSTANCE = AppController.getInstance()
                INSTANCE.trackEvent("Expert: Asset - Notes FTUE - Okay Got It")
            }
        }
    }

    /**
     * The result flag is ignored, and a non-null dialog is dismissed either way.
     */
    override fun onResult(result: Boolean, dialog: Dialog?) {
        if (dialog != null) {
            dialog.dismiss()
        }
    }
}
