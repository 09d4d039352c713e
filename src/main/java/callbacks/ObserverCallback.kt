package callbacks

import androidx.work.WorkInfo
import com.lornera.greenfly.view.activity.talraren.EventShortcutsActivity
import core.common.tools.logging.Logger

/**
 * A value observer by kind. Kind 29: the state of the worker that polls for a just uploaded event
 * shortcut media, logged by the event shortcuts screen (the worker itself announces the media).
 */
class ObserverCallback(val kind: Int, val captured: Any?) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val activity = captured as EventShortcutsActivity
        Logger.log(activity.logTag, "Media polling work is " + (value as WorkInfo?)?.state)
        return Unit
    }
}
