package androidx.lifecycle

import common.MessageRunnable
import tasks.ProgressBinding
import android.os.Handler

class N_2 : LifecycleOwner {
  @JvmField
  var e = 0

  @JvmField
  var i = 0

  @JvmField
  var v: Handler? = null

  @JvmField
  var t = true

  @JvmField
  var u = true

  @JvmField
  val w = LifecycleRegistry(this)

  @JvmField
  val x = MessageRunnable(15, this)

  @JvmField
  val y = ProgressBinding(10, this)

  /**
   * When the counter [i] reaches one, dispatches ON_RESUME the first time
   * and otherwise cancels the pending [x] callback.
   */
  fun a() {
    // The counter is incremented on every call, but only the call that brings it from 0 to 1 acts.
    if (++i == 1) {
      if (t) {
        // The t flag ensures ON_RESUME is dispatched directly just once.
        w.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        t = false
      } else {
        // Requires v to be set before any call after the first one that reaches 1.
        v!!.removeCallbacks(x)
      }
    }
  }

  override fun getLifecycle(): Lifecycle {
    return w
  }

  companion object {
    @JvmField
    val z = N_2()
  }
}
