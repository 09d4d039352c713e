package app.measurement

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import kotlinx.coroutines.suspendCancellableCoroutine
import outcome.OutcomeCallback

/**
 * Turns MeasurementManager callback calls into suspend functions. The manager-backed calls pass
 * their continuation to OutcomeCallback and suspend until it completes.
 */
class MeasurementClient(context: Context) {

    /**
     * Looked up once from the supplied Context at construction and shared by every call.
     */
    val manager: MeasurementManager = context.getSystemService(MeasurementManager::class.java)

    /**
     * Register a source from an app
     */
    suspend fun registerSource(
        attributionSource: Uri,
        inputEvent: InputEvent?,
    ): Unit = suspendCancellableCoroutine { cont ->
        manager.registerSource(attributionSource, inputEvent, CallbackExecutor(0), OutcomeCallback(cont))
    }

    /**
     * Register a trigger from an app
     */
    suspend fun registerTrigger(
        triggerRegistrationUri: Uri,
    ): Unit = suspendCancellableCoroutine { cont ->
        manager.registerTrigger(triggerRegistrationUri, CallbackExecutor(0), OutcomeCallback(cont))
    }

    /**
     * Register a source from a web context
     */
    suspend fun registerWebSource(
        request: WebSourceRegistrationRequest,
    ): Unit = suspendCancellableCoroutine {
        RequestConverter.convertWebSourceRequest()
        throw NullPointerException()
    }

    /**
     * Register a trigger from a web context
     */
    suspend fun registerWebTrigger(
        request: WebTriggerRegistrationRequest,
    ): Unit = suspendCancellableCoroutine {
        RequestConverter.convertWebTriggerRequest()
        throw NullPointerException()
    }

    /**
     * Get status of measurement API
     */
    suspend fun getMeasurementApiStatus(): Int = suspendCancellableCoroutine { cont ->
        manager.getMeasurementApiStatus(CallbackExecutor(0), OutcomeCallback(cont))
    }

    /**
     * Delete all records described by the request
     */
    suspend fun deleteRegistrations(
        deletionRequest: DeletionRequest,
    ): Unit = suspendCancellableCoroutine {
        RequestConverter.convertDeletionRequest()
        throw NullPointerException()
    }
}
