/*
 * Left out of the build: the parts of DeferredTask that no app call site reaches. Kinds 5 to 8 are
 * Material internals (SideSheetBehavior settle runnable, textfield end-icon delegates, obfuscated
 * n7/S6 classes) merged into this kind class; recreateActivity is core's ActivityRecreator (g1.*),
 * replaced by ActivityCompat.recreate in kind 3. Kind 1 is never passed and SelectBaseActivity has
 * no initGradientFade.
 */
package app.ui.handlers

import android.app.Activity
import android.os.Build
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.lornera.greenfly.R

class DeferredTask(val priority: Int, val target: Any?) : Runnable {
    override fun run() {
        when (priority) {
            1 -> {
                target as SelectBaseActivity
                target.initGradientFade(target.findViewById(R.id.selectGradientFade), false)
            }
            5 -> {
                target as S6.e_2
                target.b = false
                val behavior = target.e as SideSheetBehavior<*>
                val dragHelper = behavior.z
                // While the drag helper is still settling the sheet, settling continues; otherwise
                // the sheet is only moved when its state is 2.
                if (dragHelper != null && dragHelper.g()) {
                    target.a(target.c)
                } else if (behavior.y == 2) {
                    behavior.C(target.c)
                }
            }
            6 -> {
                (target as n7.c_2).t(true)
            }
            7 -> {
                target as n7.h_2
                val wasShowing = target.h.isPopupShowing
                // Reads the popup state once so the call and the stored flag agree.
                target.t(wasShowing)
                target.m = wasShowing
            }
            8 -> {
                (target as TextInputLayout).u.requestLayout()
            }
        }
    }

    /**
     * Recreates the activity, unless it is finishing; below API 28 it first tries a path that
     * registers lifecycle callbacks around the recreate.
     */
    private fun recreateActivity(activity: Activity) {
        if (activity.isFinishing) return
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt < 28) {
            // API 26 and 27 relaunch through the activity thread instead of Activity.recreate()
            val needsRelaunchCall = sdkInt == 26 || sdkInt == 27
            val relaunchMethod = g1.d_2.f
            // Needs the relaunch method on API 26 and 27, and at least one of e or d; otherwise
            // falls through to a plain recreate.
            if ((!needsRelaunchCall || relaunchMethod != null) && (g1.d_2.e != null || g1.d_2.d != null)) {
                try {
                    val token = g1.d_2.c.get(activity)
                    if (token != null) {
                        val activityThread = g1.d_2.b.get(activity)
                        if (activityThread != null) {
                            val application = activity.application
                            val callbacks = g1.c_2(activity)
                            application.registerActivityLifecycleCallbacks(callbacks)
                            val handler = g1.d_2.g
                            handler.post(PairedTask(1, callbacks, token, false))
                            try {
                                if (needsRelaunchCall) {
                                    relaunchMethod.invoke(activityThread, token, null, null, 0, false, null, null, false, false)
                                } else {
                                    activity.recreate()
                                }
                            } finally {
                                // Posted in finally so the callbacks are handed off even when the
                                // relaunch or recreate throws.
                                handler.post(PairedTask(2, application, callbacks, false))
                            }
                            // Returns here so the plain recreate below does not run a second time.
                            return
                        }
                    }
                } catch (t: Throwable) {
                    // fall back to a plain recreate below
                }
            }
        }
        activity.recreate()
    }
}
