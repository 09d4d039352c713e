package app.callback

import android.app.Dialog
import android.content.Context
import android.os.Message
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.facebook.animated.gif.GifImage
import com.google.android.gms.internal.measurement.R1_2
import com.google.android.gms.internal.measurement.e_2
import com.google.android.gms.internal.measurement.h_2
import com.google.android.gms.internal.measurement.n_2
import com.lornera.elementlib.domain.RequestBean
import dialogs.ShareOptionsDialogHolder
import http.ElementClient
import core.common.tools.logging.Logger
import ui.EndpointCallback
import java.io.InterruptedIOException
import java.util.ArrayDeque
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/*
 * More of class ApiRequest: the roles of decompiled library code that were merged into it (OkHttp's
 * call dispatcher, a Fresco cache eviction queue, a Compose fling decay, Apollo's response parser and
 * call tracker, the Firebase sessions message queue, and a measurement script scope). No code of the
 * app reaches them, so this piece stays on the left-out list.
 */
class ApiRequest {
    constructor(parent: ApiRequest, client: R1_2){
        this.executor = parent
        this.queue = client
        this.runningCalls = HashMap<String, n_2>()
        extras = HashMap<String, n_2>()
    }

    constructor(eventProvider: d5.a_2, extender: s5.e_2) {
        this.executor = eventProvider
        this.queue = extender

        this.extras = LinkedHashSet<Any?>()
        this.runningCalls = L6.b_2(this)
    }
    /**
     * This needs the deque layout from the Int constructor. Queued, running and sync calls are
     * each told to cancel, but none is removed here.
     */
    @Synchronized
    fun cancelAll() {
        for (asyncCall in (queue as ArrayDeque<Na.d_2>)) {
            asyncCall.t.d()
        }

        for (asyncCall in (runningCalls as ArrayDeque<Na.d_2>)) {
            asyncCall.t.d()
        }

        for (syncCall in (extras as ArrayDeque<Na.g_2>)) {
            syncCall.d()
        }
    }

    /**
     * The call is removed under the lock, and promotion then fills the freed slot. Finishing a
     * call twice, or finishing one that was never running, throws AssertionError.
     */
    fun finishCall(calls: ArrayDeque<Any?>, call: Any?) {
        synchronized(this) {
            if (!calls.remove(call)) throw AssertionError("Call wasn't in-flight!")
        }
        promoteCalls()
    }

    /**
     * The counter is decremented before removal so that the promotion inside finishCall already
     * sees the freed slot.
     */
    fun finishAsyncCall(asyncCall: Na.d_2) {
        asyncCall.i.decrementAndGet()
        finishCall(runningCalls as ArrayDeque<Any?>, asyncCall)
    }
    /**
     * Takes the oldest key first, because LinkedHashSet iterates in insertion order, and returns
     * null once the set is empty. Keys that yield no result are consumed, and the loop moves on to
     * the next one.
     */
    fun pollNextResult(): H4.b_2? {
        var hybrid: H4.b_2?
        do {
            var entryKey: y4.c_2? = null
            hybrid = null
            synchronized(this) {
                val iterator = (extras as LinkedHashSet<*>).iterator()
                if (iterator.hasNext()) {
                    entryKey = iterator.next() as y4.c_2
                    iterator.remove()
                } else {
                    entryKey = null
                }
            }

            if (entryKey == null) {
                return null
            }

            val cloneToNewHybrid = queue as s5.j

            var chainWithRefSizeHybrid: s5.d_2? = null
            var isSampled = false
            synchronized(cloneToNewHybrid) {
                chainWithRefSizeHybrid = cloneToNewHybrid.a.q(entryKey) as s5.d_2?
                isSampled = false
                if (chainWithRefSizeHybrid != null) {
                    val entry = cloneToNewHybrid.b.q(entryKey) as s5.d_2
                    // The argument to D4.h_2.e is whether entry.c is 0. The flag is then set true
                    // regardless, so s5.j.d runs for every removed entry, outside the lock.
                    if (entry.c == 0) {
                        isSampled = true
                    }
                    D4.h_2.e(isSampled)
                    hybrid = entry.b
                    isSampled = true
                }
            }

            if(isSampled){
                s5.j.d(chainWithRefSizeHybrid)
            }
        } while (hybrid == null)

        return hybrid
        }

    /**
     * The vector is created on the first call and then written in place. Later calls return the
     * same object.
     */
    fun updateVelocity(estimatedTimeMs: Long, timeStampNs: y.o_2, frameTimeNanos: y.o_2): y.o_2 {

        if (runningCalls as y.o_2? == null) {
            runningCalls = timeStampNs.c()
        }
        (0 until (runningCalls as y.o_2).b()).forEach { index ->
            val velocityVector = runningCalls as y.o_2
            val velocity = frameTimeNanos.a(index)
            val decaySpec = executor as O2.a_2
            // The input is divided by 1,000,000, so 16,000,000 becomes 16.
            val timeMillis = estimatedTimeMs / 1000000L
            val flingInfo = (decaySpec.i as F1.c_2).a(velocity)
            val duration = flingInfo.c
            // The fraction is elapsed over duration, so 150 of 300 gives 0.5. A duration of 0 or
            // less uses 1.0.
            val splinePoint = x.c_2.a(if (duration > 0L) timeMillis.toFloat() / duration else 1.0f)
            velocityVector.e(index,
                Math.signum(flingInfo.a) * splinePoint.b * flingInfo.b / duration * 1000.0f
            )
        }
            return runningCalls as y.o_2
        }

    /**
     * Reads only the top-level "data", "errors" and "extensions" fields and skips any other name.
     * A JSON null for data or extensions yields null.
     */
    fun parseResponse(responseBody: Wa.h_2): m3.y_2{
        val identityHybrid = extras as s3.a_2
        val client = executor as m3.v_2
        var jsonReader: p3.a_2? = null
        val response: m3.y_2
        try {
            jsonReader = p3.a_2(responseBody)
            jsonReader.b()
            val readerHelper = L5.v_2(25, jsonReader)
            val reader = readerHelper.i as p3.a_2
            var data: m3.t_2? = null
            var errors: List<*>? = null
            var extensions: Map<*, *>? = null
            while (reader.w()) {
                val name = readerHelper.J()
                if ("data" == name) {
                    val value: Any?
                    if (reader.N() == p3.c_2.NULL) {
                        reader.K()
                        value = null
                    } else {
                        reader.b()
                        val fields = readerHelper.V()
                        val fieldReader = C3.b_2(client.e(), fields, A4.a_2(1), runningCalls as m3.H_2, extras as s3.a_2)
                        value = (queue as o3.g_2).k(fieldReader)
                        reader.l()
                    }
                    data = value as m3.t_2?
                    continue
                }
                if ("errors" == name) {
                    errors = readerHelper.I(true, x8.a_2(1))
                    continue
                }
                if ("extensions" == name) {
                    val values: Map<*, *>?
                    if (reader.N() == p3.c_2.NULL) {
                        reader.K()
                        values = null
                    } else {
                        reader.b()
                        values = readerHelper.V()
                        reader.l()
                    }
                    extensions = values
                    continue
                }
                readerHelper.U()
            }
            jsonReader.l()
            val builder = m3.x_2(client)
            builder.c = client.d(data)
            builder.d = errors
            builder.e = ga.x_2.e
            builder.f = extensions
            response = m3.y_2(builder)
        } catch (e: Throwable) {
            // The reader is closed on both the failure path and the success path, and the original
            // error is rethrown.
            jsonReader?.close()
            throw e
        }
        jsonReader!!.close()
        return response
    }

    /**
     * Moves queued calls into the running deque while fewer than 64 are running and the call's own
     * counter is below 5. Execution happens after the scan, so one pass can start several calls.
     */
    fun promoteCalls() {
        val executableCalls = ArrayList<Na.d_2>()
        synchronized(this) {
            val iterator = (queue as ArrayDeque<Na.d_2>).iterator()
            while (iterator.hasNext()) {
                val asyncCall = iterator.next()

                // This is a break rather than a continue, because once 64 calls are running no
                // later queued call can fit either.
                if ((runningCalls as ArrayDeque<*>).size>= 64) break // Max capacity.
                // A call at its per-call limit of 5 stays in the queue, and the scan goes on to
                // later calls.
                if (asyncCall.i.get() >= 5) continue

                iterator.remove()
                // The counter is raised before execute. finishAsyncCall lowers it again, so each
                // promotion must end in exactly one finish.
                asyncCall.i.incrementAndGet()

                executableCalls.add(asyncCall)
                (runningCalls as ArrayDeque<Na.d_2>).add(asyncCall)
            }

            synchronized(this) {
                ((runningCalls) as ArrayDeque<*>).size
                (extras as ArrayDeque<*>).size
            }
        }

        val size = executableCalls.size
        for (i in 0 until size) {
            val asyncCall =executableCalls[i]
            val callExecutor = synchronized(this) {
                // The executor is created on first use. Core size 0 with a SynchronousQueue hands
                // every task straight to a thread, creating one if none is idle, and idle threads
                // end after 60 seconds.
                if ((executor) == null) {
                    val threadFactory = Ka.a_2(Ka.b_2.h + " Dispatcher", false)

                    executor = ThreadPoolExecutor(
                        0, Int.MAX_VALUE, 60, TimeUnit.SECONDS, SynchronousQueue(),
                        threadFactory
                    )
                }

                (executor as ThreadPoolExecutor)
            }

            val socketCloseable = asyncCall.t
            val call = socketCloseable.e.e

            // If execute is rejected, the call is failed with an InterruptedIOException and then
            // finished, so it never stays counted in the running deque.
            var success = false
            try {
                callExecutor.execute(asyncCall)
                success = true
            } catch (e: RejectedExecutionException) {
                val ioException = InterruptedIOException("executor rejected")
                ioException.initCause(e)
                socketCloseable.j(ioException)
                asyncCall.e.c(socketCloseable, ioException)
            } finally {
                if (!success) {
                    call.d(asyncCall) // This call is no longer running!
                }
            }
        }
    }

        /**
         * offer never blocks. When the deque is full, the message is logged and dropped.
         */
        fun enqueueMessage(message: Message) {
        val offered = (runningCalls as LinkedBlockingDeque<Message>).offer(message)
        if (offered)
            Log.d("SessionLifecycleClient", "Queued message ${message.what}. Queue size ${(runningCalls as LinkedBlockingDeque<Message>).size}")
        else
            Log.d("SessionLifecycleClient", "Failed to enqueue message ${message.what}. Dropping.")
    }

    /**
     * The operation's type picks the map, and one counter covers both maps. An unknown type throws
     * before the counter changes.
     */
    fun enqueue(call: x3.e_2){
        val operation = call.a
        val counter = extras as AtomicInteger
        when {
            operation is m3.w_2 -> {
                registerCall(executor as HashMap<K5.d_2, MutableSet<x3.e_2>>, operation.name(), call)
                counter.incrementAndGet()
            }
            operation is m3.s_2 -> {
                registerCall(queue as HashMap<K5.d_2, MutableSet<x3.e_2>>, operation.name(), call)
                counter.incrementAndGet()
            }
            else -> {
                throw IllegalArgumentException("Unknown call type")
            }
        }
    }

        /**
         * Drains every pending message and appends a new one with the given what. Sending runs in
         * a coroutine on the stored context, so the caller does not wait.
         */
        fun flushMessages(what: Int) {
        val msgsToSend = ArrayList<Message>()
        (runningCalls as LinkedBlockingDeque<Message>).drainTo(msgsToSend)

        val latestMsg = Message.obtain(null,what,0,0)
        msgsToSend.add(latestMsg)

        CoroutineScope(executor as CoroutineContext).launch {
            sendMessages(this@ApiRequest, msgsToSend)
            }
    }

    /**
     * If the call was not registered, unregisterCall throws before the counter is decremented.
     */
    fun unregister(call: x3.e_2) {
        val operation = call.a
        val counter = extras as AtomicInteger
        when {
            operation is m3.w_2 -> {
                unregisterCall(executor as HashMap<K5.d_2, MutableSet<x3.e_2>>, operation.name(), call)
                counter.decrementAndGet()
            }
            operation is m3.s_2 -> {
                unregisterCall(queue as HashMap<K5.d_2, MutableSet<x3.e_2>>, operation.name(), call)
                counter.decrementAndGet()
            }
            else -> {
                throw IllegalArgumentException("Unknown call type")
            }
        }
    }

    /**
     * The child starts with empty maps, has this as its parent and shares the same queue.
     */
    fun createChild(): ApiRequest {
        return ApiRequest(this, queue as R1_2)
    }

    /**
     * Evaluates members in order and stops at the first h_2 result. With no members, n_2.b is
     * returned.
     */
    fun evaluateAll(members: e_2): n_2 {
        var result = n_2.b
        for (memberId in members.u()) {
            val member = members.m(memberId as Int)
            result = (queue as R1_2).A(this, member)
            if (result is h_2) {
                break
            }
        }
        return result
    }

    fun evaluate(statement: n_2): n_2 {
        return (queue as R1_2).A(this, statement)
    }

    /**
     * Walks from this scope through each parent, so the nearest definition shadows outer ones. A
     * name defined nowhere throws IllegalArgumentException.
     */
    fun lookup(name: String): n_2? {
        var context: ApiRequest? = this

        do {
            if ((context!!.runningCalls as HashMap<String, n_2>).containsKey(name)) {
                return (context.runningCalls as HashMap<String, n_2>)[name]
            }
            context = context.executor as ApiRequest?
        } while (context != null)

        throw IllegalArgumentException(A.i_2.j(name, " is not defined"))
    }

    /**
     * Names listed in extras are left unchanged. A null value removes the local binding.
     */
    fun defineLocal(name: String, value: n_2?) {
        if (! (extras as HashMap<String, n_2>).containsKey(name)) {
            if (value == null) {
                (runningCalls as HashMap<String, n_2>).remove(name)
            } else {
                (runningCalls as HashMap<String, n_2>)[name] = value
            }
        }
    }

    fun isDefined(name: String): Boolean {
        var context: ApiRequest? = this

        do {
            if ((context!!.runningCalls as HashMap<String, n_2>).containsKey(name)) return true
            context = context.executor as ApiRequest?
        } while (context != null)

        return false
    }

    /**
     * Stops at the nearest scope that defines the name. If no scope defines it, the name is bound
     * in this scope.
     */
    fun assign(name: String, value: n_2?) {
        var context: ApiRequest? = this

        while (true) {
            if ((context!!.runningCalls as HashMap<String, n_2>).containsKey(name)) {
                break
            }
            val parent: ApiRequest? = context.executor as ApiRequest?
            if (parent == null || !(parent.isDefined(name) as Boolean)) {
                break
            }
            context = parent
        }

        // Names listed in the target scope's extras are left unchanged.
        if (! (context!!.extras as HashMap<String, n_2>).containsKey(name)) {
            if (value == null) {
                (context.runningCalls as HashMap<String, n_2>).remove(name)
            } else {
                (context.runningCalls as HashMap<String, n_2>)[name] = value
            }
            return
        }
    }
    constructor(status: f8.s_2){
        executor = status.i as GifImage?
        this.runningCalls = H4.b_2.j(status.t as H4.b_2?)
        // A null list stays null. Otherwise each element is passed through H4.b_2.j into a new
        // list.
        val queueData = status.u as ArrayList<H4.b_2>?
        val copies: ArrayList<Any?>?
        if (queueData == null) {
            copies = null
        } else {
            copies = ArrayList(queueData.size)
            for (ref in queueData) {
                copies.add(H4.b_2.j(ref))
            }
        }
        this.extras = copies
        queue = status.e as String?
    }
    constructor(fKNestedTypes: Int){
        // 13 builds the registry layout of two maps plus a counter used by enqueue and unregister.
        // Any other value builds the three deques used by dispatching.
        if (fKNestedTypes == 13) {
            HashMap<Any?, Any?>()
            val x2 = HashMap<Any?, Any?>()
            val x3 = HashMap<Any?, Any?>()
            val x4 = HashMap<Any?, Any?>()

            executor = x2
            queue = x3
            runningCalls = x4
            this.extras = AtomicInteger()
        } else {
            queue = ArrayDeque<Any?>()
            runningCalls = ArrayDeque<Any?>()
            this.extras = ArrayDeque<Any?>()
        }
    }
    companion object {
        /**
         * Returns the matching message with the greatest when. On a tie the earlier one in the
         * list is kept, and null is returned if none match.
         */
        @JvmStatic
        fun findLatestMessage(context: ApiRequest, messages: ArrayList<Message>, mWhat: Int): Message? {
            val filteredMessages = messages.filter { it.what == mWhat }
            if (filteredMessages.isEmpty()) return null

            return filteredMessages.reduce { max, current ->
                if (current.getWhen() > max.getWhen()) current else max
            }
        }

        @JvmStatic
        fun registerCall(calls: HashMap<K5.d_2, MutableSet<x3.e_2>>, operation: K5.d_2, call: x3.e_2) {
            synchronized(calls) {
                val callsForOp = calls.getOrPut(operation) { HashSet() }
                callsForOp.add(call)
            }
        }

        @JvmStatic
        fun unregisterCall(calls: HashMap<K5.d_2, MutableSet<x3.e_2>>, operation: K5.d_2, call: x3.e_2) {
            synchronized(calls) {
                val callsForOp = calls[operation]
                if (callsForOp == null || !callsForOp.remove(call)) {
                    throw AssertionError("Call wasn't registered before")
                }
                // Empty sets are removed, so the map never holds an operation with no calls.
                if (callsForOp.isEmpty()) {
                    calls.remove(operation)
                }
            }
        }
    }
}
