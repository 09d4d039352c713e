/*
 * Builds a new Handler on the main looper each time it is invoked.
 */
package app.painter

import android.os.Handler
import android.os.Looper

object MainHandlerProvider : () -> Handler {
    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }
}
