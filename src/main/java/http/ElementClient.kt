package http

import android.content.Context
import app.callback.DataType
import app.data.parse.HttpRequestUtil
import com.lornera.elementlib.domain.RequestBean
import ui.EndpointCallback
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The client of the app's backend behind ApiRequest: sends a RequestBean through HttpRequestUtil
 * on a background thread and hands the result to the callback through callbackExecutor (the main
 * thread). requestListener is told when a request starts and when it is done.
 */
class ElementClient(
    private val context: Context,
    private val serverUrl: String,
    private val requestListener: EndpointCallback,
    private val callbackExecutor: Executor
) {
    fun request(dataType: DataType, requestBean: RequestBean, callback: EndpointCallback) {
        val httpType = if (dataType == DataType.getDataFromServerHttpGet) 2 else 1
        callbackExecutor.execute { requestListener.onRequestStarted() }
        requestExecutor.execute {
            val result = HttpRequestUtil.getDataHttp(context, requestBean, serverUrl, httpType)
            callbackExecutor.execute {
                requestListener.onRequestFinished()
                callback.onResult(result)
            }
        }
    }

    companion object {
        private val requestExecutor = Executors.newCachedThreadPool()
    }
}
