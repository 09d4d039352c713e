package app.expert

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.database.sqlite.SQLiteDatabase
import android.os.Trace
import android.text.TextUtils
import android.widget.Toast
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.FirebaseCommonRegistrar
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.R
import com.lornera.greenfly.model.SimpleCallback
import com.lornera.greenfly.model.UnifiedChannelCallback
import com.lornera.greenfly.model.graphql.ActivityCount
import com.lornera.greenfly.model.graphql.Request
import com.lornera.greenfly.view.activity.MainActivity
import com.lornera.greenfly.view.activity.ShareRequestDetailActivity
import app.async.AsyncResult
import app.async.Callback
import app.async.CancelListener
import app.callback.ApiRequest
import app.callback.ElementCallback
import app.chooser.ClickAction
import app.common.WorkerCallback
import app.common.WorkerInput
import app.components.Handler2
import app.components.ServiceEntry
import app.concurrent.CancelFlagSetter
import app.concurrent.SameThreadExecutor
import app.di.DependencyResolver
import app.dialogs.ResolveInfoListener
import app.events.EventMetadata
import app.events.EventRecord
import app.events.EventStore
import app.events.Transformer
import app.inbox.SettingsFragment
import app.info.VersionInfo
import app.messaging.ElementCallbackHost
import app.messaging.StringFormatter
import app.metrics.EventPayloadError
import app.observers.ObservedEvent
import app.observers.Observer
import app.prefs.PreferenceChangeListener
import app.priority.EventPriority
import app.results.ResultListener
import app.session.ChannelSession
import app.session.UnifiedChannelUtil
import app.settings.LoggerSettings
import app.share.FacebookShare
import app.share.TikTokShare
import app.sync.ProgressListener
import app.tasks.TaskRunner
import app.transport.TransportTarget
import app.ui.dialog.ChooserDialog
import app.ui.handlers.ValidationCallback
import app.upload.MediaUploadTask
import app.versions.VersionSource
import app.work.ForegroundTask
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/*
 * More of class ChooserClickListener: the roles of decompiled library code that were merged into it
 * (datatransport's event store batch loading and cleanup, WorkManager's listenable-worker start,
 * the element callback delivery of a request helper, an observer relay, Firebase components'
 * version probes and traced factories) and two SimpleCallback kinds no call site builds. The app's
 * kinds (2/3 app chooser, 11 company list, 15 Chucker switch) stand in ChooserClickListener.kt.
 * Nothing in the app reaches these, so this piece stays on the left-out list.
 */
class ChooserClickListener : SimpleCallback, ResolveInfoListener, ProgressListener, Transformer, ResultListener, CancelListener, Callback, UnifiedChannelCallback, Handler2, PreferenceChangeListener, WorkerCallback, Observer {

    val target: Int
    val data: Any?
    val token: Any?


    /**
     * Fixes target at 17, so startWork takes its else branch and runs block on this executor.
     */
    constructor(executor: ExecutorService, block: () -> Any?) {
        this.target = 17
        this.data = executor
        this.token = block
    }

    override fun execute() {

        when (target) {

            1 -> {
                val home = (data as HomeScreenHolder).screen
                val channelUtil = UnifiedChannelUtil.getInstance(home.hostContext)
                // The channel refresh is queued before the list is edited, whether or not a
                // requests section exists.
                channelUtil.enqueue(ChannelRefreshTask(channelUtil, 0))
                val sections = home.sections
                if (sections.containsKey(HomeSection.REQUESTS)) {
                    val requestList = sections[HomeSection.REQUESTS] as RequestListView
                    val request = token as Request
                    if (request.id != null) {
                        val id = request.id!!
                        val requests = requestList.requests
                        // Only the first request with a matching id is removed. If none matches,
                        // indexOfFirst gives -1 and the list is left alone.
                        val pos = requests.indexOfFirst { x -> (x as Request).id == id }
                        if (pos != -1) {
                            requests.removeAt(pos)
                            val adapter = (requestList.binding.recyclerView as RecyclerView).adapter
                            adapter?.notifyItemRemoved(pos)
                        }
                    }
                    (sections[HomeSection.REQUESTS] as RequestListView)
                        .refresh()
                }
            }

            else -> {
                // token's callback runs before the activity finishes, so it still sees a live
                // activity.
                val hprof = data as ShareRequestDetailActivity

                val channelUtil = UnifiedChannelUtil.getInstance(hprof)
                channelUtil.enqueue(ChannelRefreshTask(channelUtil, 0))
                (token as SimpleCallback).execute()

                hprof.finish()
            }
        }
    }

    override fun executeForResult(): Any? {

        when (target) {

            4 -> {
                val hprof = data as TaskRunner
                val projection = hprof.eventStore as EventStore
                val wheres = token as Iterable<*>
                // With no ids, no statement is compiled or run.
                if (wheres.iterator().hasNext()) {
                    val sb = StringBuilder()
                    sb.append("DELETE FROM events WHERE _id in ")
                        .append(
                            EventStore.toIdList(
                                wheres
                            )
                        )
                    val sqLiteStatement = projection.getDatabase().compileStatement(sb.toString())
                    sqLiteStatement.execute()
                }
            }

            else -> {
                val hprof = data as TaskRunner
                // Each entry records its value as a count of dropped events under the key, with
                // the invalid-payload reason.
                for (fileReference in token as HashMap<String, Int>) {
                    (hprof.metricsCounter as EventStore).recordDroppedEvent(
                        fileReference.value.toLong(),
                        EventPayloadError.INVALID_PAYLOD,
                        fileReference.key
                    )
                }
            }
        }
        return null
    }


    override fun apply(hprof: Any): Any {

        // Loads up to loadBatchSize events for the target's own priority, then tops up from the
        // other priorities.
        val database = hprof as SQLiteDatabase
        val http = data as EventStore
        val transport = http.config
        val loggingSpec = transport.loadBatchSize
        val wheres = token as TransportTarget
        val result = http.loadEvents(database, wheres, loggingSpec)
        val statuses = EventPriority.values()
        // Fill the remaining batch with events of the other priorities
        for (status in statuses) {

            if (status != wheres.priority) {
                // Example: loadBatchSize 100 and 70 loaded so far, so the next query asks for 30.
                // The loop stops once the batch is full.
                val oneSize = transport.loadBatchSize - result.size
                if (oneSize <= 0) {
                    break
                }
                result.addAll(http.loadEvents(database, wheres.withPriority(status), oneSize))
            }
        }

        // Metadata rows are grouped by event id so each event's builder is touched once.
        val foos = HashMap<Long, HashSet<EventMetadata>>() as HashMap<Long, HashSet<EventMetadata>?>
        val sb = StringBuilder()
        sb.append("event_id")
            .append(" IN (")
        var i = 0
        // Builds the id list without a trailing comma. Ids 4, 7 and 9 give "event_id IN (4,7,9)".
        while (i < result.size) {
            sb.append(result[i].id)
            if (i < result.size - 1) {
                sb.append(',')
            }
            i++
        }

        sb.append(')')
        val cursor = database.query(
            "event_metadata",
            arrayOf("event_id", "name", "value"),
            sb.toString(),
            null,
            null,
            null,
            null
        )
        // The cursor is closed even if reading a row throws.
        try {
            while (cursor.moveToNext()) {
                val j = cursor.getLong(0)
                var hashSet = foos[j]
                if (hashSet == null) {
                    hashSet = HashSet<EventMetadata>() as HashSet<EventMetadata>?
                    foos[j] = hashSet
                }
                hashSet!!.add(EventMetadata(cursor.getString(1), cursor.getString(2)))
            }
        } finally {
            cursor.close()
        }

        // Attach the loaded metadata to the matching events
        val iterator = result.listIterator()
        while (iterator.hasNext()) {
            val record = iterator.next()
            // Events with no metadata rows keep their original record.
            if (!foos.containsKey(record.id)) {
                continue
            }

            val fooBuilder = record.event.toBuilder()
            val id = record.id
            for (metadata in foos[id]!!) {
                fooBuilder.addMetadata(metadata.key, metadata.value)
            }

            val foo = fooBuilder.build()
            // iterator.set replaces the record in place, so the batch order stays as loaded.
            iterator.set(EventRecord(id, record.target, foo))
        }

        return result
    }

    override fun startWork(completer: WorkerInput): Any {

        when (target) {

            16 -> {
                // CancelFlagSetter sets this flag when the cancellation future completes. Its
                // listener runs on the completing thread through SameThreadExecutor.
                val worker = AtomicBoolean(false)
                val flagSetter = CancelFlagSetter(worker, 0)
                val executor = SameThreadExecutor.INSTANCE
                val cancellation = completer.cancellationFuture
                if (cancellation != null) {
                    cancellation.addListener(flagSetter, executor)
                }

                val r = MediaUploadTask(
                    worker,
                    completer,
                    token as ForegroundTask,
                    8
                )

                (this.data as Executor).execute(r)
                // Target 16 returns this label, while the other branch returns Unit.
                return "setForegroundAsync"
            }

            else -> {
                val worker = AtomicBoolean(false)
                val flagSetter = CancelFlagSetter(worker, 1)
                val executor = SameThreadExecutor.INSTANCE
                val cancellation = completer.cancellationFuture
                if (cancellation != null) {
                    cancellation.addListener(flagSetter, executor)
                }

                val r = MediaUploadTask(
                    worker,
                    completer,
                    token as () -> Any?
                )

                (this.data as ExecutorService).execute(r)

                return Unit
            }
        }
    }

    override fun deliverResult(hprof: Any?) {

        val callback = this.token as ElementCallback

        val result = hprof as ElementParserBean?

        val context = this.data as ApiRequest
        // A null result or any thrown exception ends in fail(null). The context is set before pass
        // or fail is called.
        try {

            callback.setContext(context.hostContext as Context)

            if (result != null) {
                if (result.errors != null && result.errors.size > 0) {
                    callback.fail(result)
                } else if (result.errorCode == 0) {
                    callback.pass(result)
                } else {
                    callback.fail(result)
                }
            } else {
                callback.fail(null)
            }
        } catch (e: Exception) {
            LoggerSettings.logError("u", e)
            callback.fail(null)
        }

        // finished() is called on every path, including after an exception.
        callback.finished()
    }

    override fun removeFromCache(v: AsyncResult): Any {

        val callbackHost = this.data as ElementCallbackHost
        val key = token as String
        // Removal happens under the host's lock, shared with anything else synchronized on it. v
        // is returned unchanged.
        synchronized(callbackHost) {
            (callbackHost.pendingRequests as MutableMap<String, Any>).remove(key)

            return v
        }
    }

    override fun forwardEvent(b: ObservedEvent) {

        val foo = this.data as Observer
        // The event goes to data first, then to token.
        foo.forwardEvent(b)

        val c = token as Observer
        c.forwardEvent(b)
    }

    override fun onComplete(h: AsyncResult) {

        val foo = data as StringFormatter
        foo.handleIntent(token as Intent)
    }

    override fun collectDeviceInfo(e: DependencyResolver): Any? {

        when (target) {

            13 -> {
                val context = e.get(Context::class.java) as Context
                // Stays empty when the selected lookup finds nothing, for example with no
                // installer recorded.
                var installerStore: String? = ""


                // The kinds select target SDK (21), min SDK (22), device type (23) or, for any
                // other kind, the installer package name.
                when ((token as VersionSource).kind) {
                    21 -> {
                        val info: ApplicationInfo? = context.applicationInfo
                        if (info != null) {
                            installerStore = info.targetSdkVersion.toString()
                        }
                    }
                    22 -> {
                        val info: ApplicationInfo? = context.applicationInfo
                        if (info != null) {
                            installerStore = info.minSdkVersion.toString()
                        }
                    }
                    23 -> {
                        // Features are checked in order, and the first match wins, so a device
                        // reporting both TV and automotive gives "tv".
                        installerStore = if (context.packageManager.hasSystemFeature("android.hardware.type.television")) {
                            "tv"
                        } else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
                            "watch"
                        } else if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
                            "auto"
                        } else if (context.packageManager.hasSystemFeature("android.hardware.type.embedded")) {
                            "embedded"
                        } else {
                            ""
                        }
                    }
                    else -> {
                        val symbol: String? = context.packageManager.getInstallerPackageName(context.packageName)
                        if (symbol != null) {
                            installerStore = FirebaseCommonRegistrar.safeValue(symbol)
                        }
                    }
                }

                return VersionInfo(data as String, installerStore!!)
            }

            else -> {
                val hprof = data as String
                val entry = token as ServiceEntry
                return try {
                    // Wraps the factory call in a trace section named by data. endSection runs in
                    // finally, so the section is closed even if the factory throws.
                    Trace.beginSection(hprof)
                    entry.factory.collectDeviceInfo(e)
                } finally {
                    Trace.endSection()
                }
            }

        }
    }
}
