package app.core

import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.provider.Settings

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Registers [observer] for [uri] and emits the current animator duration scale each time
 * [channel] delivers an item. The observer is unregistered when collection ends.
 */
class AnimationScaleCollector(
    val resolver: ContentResolver,
    val uri: Uri,
    val observer: ContentObserver,
    val channel: Channel<*>,
    val context: Context
) {
    suspend fun collectTo(collector: FlowCollector<Float>) {
        resolver.registerContentObserver(uri, false, observer)
        try {
            // Each item only triggers a new read; its value is ignored.
            for (update in channel) {
                // The setting is read again on every item; 1f is used when it is absent.
                val scale = Settings.Global.getFloat(
                    context.contentResolver,
                    Settings.Global.ANIMATOR_DURATION_SCALE,
                    1f
                )
                collector.emit(scale)
            }
        } finally {
            // finally unregisters on normal end, on error and on cancellation.
            resolver.unregisterContentObserver(observer)
        }
    }
}
