package callbacks

import app.callback.ElementCallback
import com.lornera.elementlib.domain.ElementParserBean

/**
 * Callback for requests whose reply needs no handling (kind 5: dismissing an announcement, which
 * the list has already dropped); failures still go through ElementCallback.fail.
 */
class ResultHandler(val kind: Int) : ElementCallback() {
    override fun pass(parser: ElementParserBean) {
    }
}
