/*
 * Wraps a reusable request bean and an HTTP client behind four untyped fields whose contents
 * depend on the constructor used. The Context constructor puts the Context in queue, a new
 * RequestBean in extras and an ElementClient in executor. The setters and putRequestData fill that
 * bean, and callEndpoint then completes it and sends it. The same fields can instead hold views
 * for the binding getters, and any method that casts a field to a type it does not hold throws
 * ClassCastException.
 */
package app.callback

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.lornera.elementlib.domain.RequestBean
import app.share.ShareOptionsDialogHolder
import com.lornera.greenfly.R
import http.ElementClient
import core.common.tools.logging.Logger
import ui.EndpointCallback
import java.util.LinkedHashMap

class ApiRequest: ShareOptionsDialogHolder {
    @JvmField
    var executor: Any? = null
    @JvmField
    var queue: Any? = null
    @JvmField
    var runningCalls: Any? = null
    @JvmField
    var extras: Any? = null

    constructor(mContext : Context) {
        queue = mContext
        extras = RequestBean()
        // If the base URL resource cannot be read, the stack trace is printed and the client is
        // built with an empty base URL rather than the constructor failing.
        val textView = try {
            mContext.resources.getString(R.string.api_base_url)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        // The client gets an EndpointCallback of kind 16 that points back to this object, plus the
        // context's main-thread executor.
        executor = ElementClient(mContext, textView, EndpointCallback(16, this), ContextCompat.getMainExecutor(mContext))
    }
    constructor(){}

    /**
     * Stores firstView in executor, secondView in queue, thirdView in runningCalls and tag in
     * extras; container is not kept.
     */
    constructor(container: ViewGroup, firstView: View, secondView: View, thirdView: View, tag: Any?) {
        this.executor = firstView
        this.queue = secondView
        this.runningCalls = thirdView
        this.extras = tag
    }

    /** As the AI-assist enrolment screen's binding (the five-argument constructor). */
    val doneView: View
        get() = executor as View
    /**
     * Each getter casts its field on every read, so it throws when a different constructor filled
     * that field.
     */
    val enrollView: View
        get() = queue as View
    val termsView: View
        get() = runningCalls as View
    val progressBinding: app.progress.ProgressBinding
        get() = extras as app.progress.ProgressBinding

    constructor(executor: Any?, queue: Any?, runningCalls: Any?, extras: Any?) {
        this.executor = executor
        this.queue = queue
        this.runningCalls = runningCalls
        this.extras = extras
    }

        fun callEndpoint(endpoint: ApiEndpoint, view: View?, requestCallback: ElementCallback){
        Logger.info("u", "getEndpoint() - Calling endpoint ${endpoint}")

        // Overwrites runningCalls with the given view, even when the view-holding constructor had
        // put its third view there.
        runningCalls = view
        val context = queue as Context?
        val beanRequest : RequestBean = extras as RequestBean

        beanRequest.setContext(context)
        // The URL and parse class come from the endpoint only when they are still null. Because
        // the bean is reused across calls, a value from setRequestUrl2 or from an earlier call is
        // kept.
        if (beanRequest.requestUrl == null)
            beanRequest.requestUrl = endpoint.endpoint
        if (beanRequest.parseClass == null)
            beanRequest.parseClass = endpoint.clazz

        // Exceptions from the cast or the request are logged and swallowed, and this method itself
        // does not call requestCallback.
        try {
            (executor as ElementClient).request(endpoint.dataType, beanRequest, EndpointCallback(7,
                    this, requestCallback)
            )

        } catch (e: Exception) {
            Logger.error("u", e)
            e.printStackTrace()
        }
    }

    fun putRequestData(value: Any?, key: String) {
        val beanRequest : RequestBean = (extras as RequestBean)

        // The map is created on first use and keeps insertion order; putting a key again replaces
        // its value.
        if (beanRequest.requestDataMap == null)
            beanRequest.requestDataMap = LinkedHashMap()

        beanRequest.requestDataMap.put(key, value)
    }

    fun setRequestUrl2(url: String) {
        val beanRequest: RequestBean = (extras as RequestBean)
        beanRequest.requestUrl = url
    }

    fun setRequestJson2(json: String){
        val beanRequest : RequestBean= (extras as RequestBean)
        beanRequest.setRequestJson(json)
    }
    companion object {
        /**
         * Held on the companion object, so one dialog reference is shared by all instances.
         */
        @JvmField
        var loadingDialog: Dialog? = null

    }
}
