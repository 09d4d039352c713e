/*
 * Each call starts a new background HandlerThread and returns a Handler bound to its looper.
 */
package app.animation.framecache

import android.os.Handler
import android.os.HandlerThread

object AnimationWorkerHandler : () -> Handler {
  override fun invoke(): Handler {
    val handlerThread = HandlerThread("FrescoAnimationWorker")
    handlerThread.start()
    return Handler(handlerThread.looper)
  }
}
