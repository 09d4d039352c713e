package app.activityresult

import ai.user.status.HeaderBinding
import activity.ComponentResultRegistry
import android.content.Intent
import android.content.IntentSender
import java.io.Serializable

/**
 * Delivers a result on behalf of [owner]; [which] selects the kind of delivery.
 */
class ResultDispatchRunnable(
  val requestCode: Int,
  val which: Int,
  val owner: Any,
  val payload: Any?,
) : Runnable {

  override fun run() {
    // which chooses both how owner and payload are cast and which registry path is used.
    when (which) {
      1 -> {
        val result = (payload as HeaderBinding).data as Serializable?
        val caller = owner as ComponentResultRegistry
        val key = caller.keysByRequestCode[requestCode]
        if (key != null) {
          val entry = caller.callbacksByKey[key]
          val callback = entry?.callback
          // With no registered callback the result is parked in parsedResults and any stale
          // raw pending result for the key is dropped.
          if (callback == null) {
            caller.pendingResults.remove(key)
            caller.parsedResults[key] = result
          } else if (caller.launchedKeys.remove(key)) {
            callback.onResult(result)
          }
        }
      }
      0 -> {
        val cb = owner as ResultHolder
        val result = payload as Serializable?
        cb.callback.onResult(requestCode, result)
      }
      else -> {
        // Delivers resultCode 0 with the send failure attached under the standard IntentSender
        // extra.
        val e = payload as IntentSender.SendIntentException?
        val intent = Intent()
          .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
          .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", e)
        (owner as ComponentResultRegistry).dispatchResult(requestCode, 0, intent)
      }
    }
  }
}
