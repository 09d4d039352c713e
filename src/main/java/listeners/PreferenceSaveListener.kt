package listeners

import android.content.Context
import app.callback.ElementCallback
import com.lornera.elementlib.domain.ElementParserBean
import core.common.tools.logging.Logger

/** The answer to saving a user preference key; only logged, the screen does not wait for it. */
class PreferenceSaveListener(context: Context, private val key: String, private val value: String) : ElementCallback() {
    init {
        setContext(context)
    }

    override fun pass(parser: ElementParserBean) {
        Logger.log("PreferenceSaveListener", "Saved preference $key=$value")
    }
}
