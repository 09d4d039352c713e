/*
 * Left out of the build: parts of ActionCallback that nothing in the app reaches. apply() is
 * firebase-sessions' event transformer (SessionEvents, datatransport Transformer), merged into this
 * kind class; firebase-sessions is not a dependency. fadeOutSplash is the splash screen's exit
 * animation: the app's splash stand-in (splash.SplashScreenCompat) keeps the exit listener but never
 * runs it, and the splash provider it reads (rootView()/initialize()) is androidx core-splashscreen,
 * not a dependency. The static reads are decompiled field touches with no effect.
 */
package app.ui.handlers

import android.util.Log
import com.google.android.datatransport.Transformer
import com.google.firebase.sessions.SessionEvent
import com.google.firebase.sessions.SessionEvents
import ai.user.status.HeaderBinding
import app.work.ActivityBinding
import app.util.StringFormatter
import core.common.tools.logging.Logger
import com.lornera.greenfly.view.activity.LoadingActivity

class ActionCallback(
    val kind: Int,
    val target: Any,
) : Transformer<SessionEvent, ByteArray> {

    fun staticReads() {
                EditGalleryDetailActivity.DEFAULT_COUNT
                MediaPickerActivity.defaultMediaLimit
                MultiChannelSelectGalleriesActivity.DEFAULT_INT
                PreLoginActivity.defaultValue
                SelectContactActivity.DEFAULT_CONTACT_FLAG
                SelectTagsActivity.unusedFlag
                UserProfileDialogActivity.DEFAULT_INT
    }

    /**
     * The event is encoded to JSON, then to UTF-8 bytes. Only the event type name is logged.
     */
    override fun apply(event: SessionEvent): ByteArray {
        val json = SessionEvents.SESSION_EVENT_ENCODER.encode(event)
        val eventName = event.eventType.name
        Log.d("EventGDTLogger", "Session Event Type: $eventName")
        val encoded = json.toByteArray(Charsets.UTF_8)
        return encoded
    }

    /**
     * Fades the root view to alpha 0 over 5000 ms, then runs the end action. Failures are logged
     * and the splash stays as it is.
     */
    fun fadeOutSplash(header: HeaderBinding) {
        LoadingActivity.pendingFlagText
        val activity = target as LoadingActivity
        val binding = header.target as ActivityBinding
        try {
            binding.rootView()
            binding.rootView().animate()
                .setDuration(5000L).alpha(0.0f)
                .withEndAction(ActionRunnable(0, activity, header)).start()
        } catch (e: Exception) {
            Logger.error(
                activity.logTag,
                StringFormatter.appendMessage(e, StringBuilder("Error displaying the splashscreen, e = ")),
                e
            )
        }
    }

}
