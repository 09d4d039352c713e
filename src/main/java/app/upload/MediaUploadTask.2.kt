package app.upload

import app.data.parse.EmojiFontLookup
import util.InitCallback
import util.ErrorReporter
import util.WorkIds

import app.work.RequestListBinding

import crash.CrashCore

import crashmodel.NonFatalEvent

import emoji.EmojiLoader
import emoji.FontMetadataLoader
import emoji.FontRequestConfig
import emoji.LoadResultCallback
import emoji.MetadataLoader

import account.AccountPrefs

import concurrent.Completer
import concurrent.PendingResult

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PersistableBundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.E0_2
import androidx.fragment.app.e_2
import androidx.fragment.app.o_2
import androidx.fragment.app.t0_2

import media.ApiEndpoint
import app.callback.MediaRequestProvider

import com.apollographql.apollo.exception.ApolloNetworkException
import com.google.android.gms.internal.measurement.R1_2
import com.lornera.greenfly.R
import com.lornera.greenfly.model.SubmitMediaFile
import com.lornera.greenfly.model.enums.SubmitMediaRequestType
import com.lornera.greenfly.service.DownloadService
import com.lornera.greenfly.service.UploadService
import com.lornera.greenfly.sql.JsonExtra
import com.lornera.greenfly.sql.Upload

import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.ExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean

import api.Query

import interceptor.CallBack
import interceptor.FetchSourceType
import interceptor.InterceptorRequest

import http.HttpCall

import com.google.gson.Gson

import logging.AppLog

import org.json.JSONArray
import org.json.JSONObject

import work.Logger
import work.WorkToken

import processing.ExecutionListener
import processing.Processor
import processing.WorkRunner
import processing.WorkStartRequest

import cache.CacheKey
import image.EncodedImage
import storage.StagingArea
import storage.StorageCoordinator

import messaging.IntentHandler
import task.TransportCallback
import action.Action

/*
 * More of class MediaUploadTask: the kinds that decompiled library code created (Apollo's server
 * interceptor, Crashlytics non-fatal events, EmojiCompat font loading, fragment transitions,
 * WorkManager's foreground and processor tasks, the Play services transport, Fresco's staging
 * area). No code of the app starts them, so this piece stays on the left-out list.
 */
class MediaUploadTask(private val arg1: Any?, private val arg2: Any?, private val arg3: Any?, private val kind: Int) {
    constructor(isCanceled: AtomicBoolean, completer: Completer, callable: () -> Any?) :
        this(isCanceled, completer, callable, 9)

    fun run() {
        when (kind) {
            0 -> {
                val interceptor = this.arg1 as ServerInterceptor
                val request = this.arg2 as InterceptorRequest
                val callBack = this.arg3 as CallBack
                // Once disposed, nothing is reported to the callback, not even a failure.
                if (!interceptor.disposed) {
                    callBack.onFetch(FetchSourceType.NETWORK)

                    // GET is used only when both the request allows it and the operation is a
                    // query; mutations always go by POST.
                    val mockCall = try {
                        if (request.useGetForQueries && request.operation is Query) {
                            interceptor.httpGetCall(
                                request.operation, request.cacheHeaders, request.requestHeaders,
                                request.sendDocument, request.persistQueries
                            )
                        } else {
                            interceptor.httpPostCall(
                                request.operation, request.cacheHeaders, request.requestHeaders,
                                request.sendDocument, request.persistQueries
                            )
                        }
                    } catch (e: IOException) {
                        val errorMessage = "Failed to prepare http call for operation '${request.operation.name().name()}'"
                        interceptor.logger.error(errorMessage)
                        callBack.onFailure(ApolloNetworkException(errorMessage, e))
                        // The failure is already reported, so no call is stored or enqueued.
                        return
                    }

                    (interceptor.httpCallRef.getAndSet(mockCall) as HttpCall?)?.cancel()
                    // The call may have been cancelled or the interceptor disposed in the
                    // meantime; either way it is not enqueued.
                    if (!mockCall.canceled && !interceptor.disposed) {
                        mockCall.enqueue(RequestListBinding(interceptor, mockCall, request, callBack))
                    } else {
                        val httpCallRef = interceptor.httpCallRef
                        // Clears the slot only while it still holds this call; if another call has
                        // replaced it, the loop stops and leaves that one alone.
                        while (!httpCallRef.compareAndSet(mockCall, null) && httpCallRef.get() === mockCall) {
                        }
                    }
                }
            }
            1 -> {
                val controller = (this.arg1 as CrashCore).controller
                val thread = Thread.currentThread()
                val currentTimeMillis = System.currentTimeMillis()
                val crashHandler = controller.crashHandler
                // No non-fatal event is written while the crash handler is busy handling an
                // exception.
                if (crashHandler == null || !crashHandler.handlingException.get()) {
                    // Whole seconds, truncated: 12_345 ms gives 12.
                    val timestampSeconds = currentTimeMillis / 1000L
                    val str = controller.currentSessionId()
                    // Without an open session there is nowhere to file the event, so it is only
                    // logged.
                    if (str == null) {
                        Log.w("FirebaseCrashlytics", "Tried to write a non-fatal exception while no session was open.", null)
                    } else {
                        @Suppress("UNCHECKED_CAST")
                        val event = NonFatalEvent(str, timestampSeconds, this.arg3 as Map<String, String>)
                        val coordinator = controller.reportingCoordinator
                        val message = "Persisting non-fatal event for session " + str
                        if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                            Log.v("FirebaseCrashlytics", message, null)
                        }
                        coordinator.persistEvent(
                            this.arg2 as Exception, thread, "error",
                            event, false
                        )
                    }
                }
            }
            2 -> {
                val emojiLoader = arg1 as EmojiLoader
                val initCallback = arg2 as InitCallback
                val threadPoolExecutor = arg3 as ThreadPoolExecutor
                try {
                    // A device without a provider ends up in the catch below, like any other load
                    // failure.
                    val findEmojiFontProvider: FontRequestConfig = EmojiFontLookup.findEmojiFontProvider(emojiLoader.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val fontLoader = findEmojiFontProvider.metadataLoader as FontMetadataLoader
                    // The executor is set under the loader's lock, before load starts.
                    synchronized(fontLoader.lock) {
                        fontLoader.executor = threadPoolExecutor
                    }
                    (findEmojiFontProvider.metadataLoader as MetadataLoader).load(LoadResultCallback(initCallback, threadPoolExecutor))
                } catch (th: Throwable) {
                    // On failure the executor is shut down, because no load will use it.
                    initCallback.onFailed(th)
                    threadPoolExecutor.shutdown()
                }
            }
            3 -> {
                val viewGroup = arg1 as ViewGroup
                val view = arg2 as View
                val controller = arg3 as e_2
                // The view transition is ended before the controller call that follows.
                viewGroup.endViewTransition(view)
                controller.c.a.c(controller)
            }
            4 -> {
                val effect = arg3 as o_2
                val inFragment = (arg1 as E0_2).c
                val outFragment = (arg2 as E0_2).c
                val transitionImpl = t0_2.a
                if (effect.o) {
                    outFragment.getEnterTransitionCallback()
                } else {
                    inFragment.getEnterTransitionCallback()
                }
            }
            // The callback completes even if the handler throws; the exception still propagates
            // afterwards.
            7 -> {
                val intent = arg2 as Intent
                val callback = arg3 as TransportCallback
                val handler = arg1 as IntentHandler
                try {
                    handler.handle(intent)
                } finally {
                    callback.complete(null)
                }
            }
            // A task cancelled before it starts never runs and never touches the completer.
            8 -> {
                val isCanceled = arg1 as AtomicBoolean
                val completer = arg2 as Completer
                val callable = arg3 as Action
                if (!isCanceled.get()) {
                    try {
                        callable.invoke()
                        completer.set(null)
                    } catch (throwable: Throwable) {
                        // Exceptions are passed to the completer instead of being thrown on the
                        // executor thread.
                        completer.setException(throwable)
                    }
                }
            }
            9 -> {
                val isCanceled = arg1 as AtomicBoolean
                val completer = arg2 as Completer
                @Suppress("UNCHECKED_CAST")
                val callable = arg3 as () -> Any?
                if (!isCanceled.get()) {
                    // Unlike kind 8, the function's return value becomes the result.
                    try {
                        completer.set(callable.invoke())
                    } catch (throwable: Throwable) {
                        completer.setException(throwable)
                    }
                }
            }
            10 -> {
                val image = arg3 as EncodedImage?
                val coordinator = arg1 as StorageCoordinator
                val stagingArea = coordinator.stagingArea as StagingArea
                val key = arg2 as CacheKey
                // The staging entry is removed and the image closed whether or not the write
                // succeeds.
                try {
                    coordinator.writeEntry(key, image)
                } finally {
                    // Removal comes before the image is closed.
                    stagingArea.remove(key, image!!)
                    EncodedImage.closeSafely(image)
                }

                return
            }
            11 -> {
                val processor = arg1 as Processor
                val pendingResult = arg2 as PendingResult
                val workRunner = arg3 as WorkRunner
                // If the future cannot be read, the outcome stays true.
                var isSuccessful = true
                try {
                    val result: Boolean = pendingResult.future.get() as Boolean
                    isSuccessful = result
                } catch (e: InterruptedException) {
                } catch (e: ExecutionException) {
                }

                // Worker removal and listener calls happen under the processor's lock, so they are
                // seen together.
                synchronized(processor.lock) {
                    val workSpec = WorkIds.from(workRunner.workSpec)
                    val id = workSpec.id
                    // Removes the mapping only if it still points at this runner; a newer runner
                    // under the same id is kept.
                    if (processor.getWorker(id) === workRunner) {
                        processor.removeWorker(id)
                    }
                    Logger.get().debug(Processor.TAG, Processor::class.java.simpleName.toString() + " " + id + " executed; reschedule = " + isSuccessful)
                    val iterator: Iterator<*> = (processor.executionListeners as ArrayList<*>).iterator()
                    while (iterator.hasNext()) {
                        (iterator.next() as ExecutionListener).onExecuted(workSpec, isSuccessful)
                    }
                }

                return
            }
            else -> {
                // Every kind not matched above, negative values included, ends up here.
                val processor = (arg1 as R1_2).i as Processor
                processor.startWork(arg2 as WorkStartRequest, arg3 as WorkToken)
            }
        }
    }
}
