package ui

import android.content.Context
import android.view.View
import app.callback.ApiRequest
import app.callback.ElementCallback
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.elementlib.domain.ResultBean

/**
 * The listeners an ApiRequest gives its ElementClient. Kind 16 (target: the ApiRequest) shows the
 * request's busy view while a call runs. Kind 7 (target: the ApiRequest, callback: the caller's
 * ElementCallback) gets the call's result: a parsed bean with errorCode 0 and no GraphQL errors
 * passes, anything else (no result, a server error, an error code) fails; finished() follows.
 */
class EndpointCallback @JvmOverloads constructor(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val callback: ElementCallback? = null
) {
    fun onRequestStarted() {
        if (kind == 16) {
            ((target as ApiRequest).runningCalls as View?)?.visibility = View.VISIBLE
        }
    }

    fun onRequestFinished() {
        if (kind == 16) {
            ((target as ApiRequest).runningCalls as View?)?.visibility = View.GONE
        }
    }

    fun onResult(result: ResultBean?) {
        if (kind != 7) return
        val requestCallback = callback ?: return
        requestCallback.setContext((target as ApiRequest).queue as Context?)
        val parser = result?.`object` as? ElementParserBean
        if (parser != null && parser.errorCode == 0 && parser.errors.isNullOrEmpty()) {
            requestCallback.pass(parser)
        } else {
            requestCallback.fail(parser)
        }
        requestCallback.finished()
    }
}
