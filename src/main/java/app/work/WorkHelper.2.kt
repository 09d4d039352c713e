package app.work

import android.graphics.Bitmap
import app.data.parse.RunTimeCalculator
import app.gallery.graphql.MarkGalleryAsFavoritedData
import app.gallery.graphql.UpdateMediaGalleriesData
import C3.ResponseReader
import com.google.android.gms.internal.measurement.A4_2
import com.google.android.gms.internal.measurement.H3_2
import com.google.android.gms.internal.measurement.J3_2
import com.google.android.gms.internal.measurement.e3_2
import com.google.android.gms.internal.measurement.g3_2
import com.google.android.gms.internal.measurement.l4
import com.google.android.gms.internal.measurement.n4_2
import com.google.android.gms.internal.measurement.s4
import com.google.android.gms.internal.measurement.u4_2
import com.google.android.gms.internal.measurement.y4_2
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.HashSet
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.math.min
import org.json.JSONObject
import s2.G_2
import s2.H_2
import s2.I_2
import s2.j
import B2.n_2
import J2.h_2
import M3.FeatureFlags
import M7.ReportConfig
import M7.SettingsTransform
import V7.Listener
import Wa.Buffer2
import Wa.d_2
import e5.SessionConfig
import z6.s_2

/*
 * More of class WorkHelper: the roles of decompiled library code that were merged into it
 * (WorkManager's work-info mapping, bitmap pool recycling, Crashlytics settings, executors, Play
 * services measurement flags). No code of the app reaches them, so this piece stays on the
 * left-out list.
 */
class WorkHelper(@JvmField val kind: Int) : TikTokShareController, G6.z_2, SettingsTransform, T5.b_2, H4.c_2, r.a_2, Listener, o3.b_2 {
    override fun accept(obj: Any?) {
        val event = obj as l3.a_2
        val state = l3.b_2.SCHEDULED
    }

    /**
     * Maps the first work spec of the list to an I_2 snapshot; a null or empty list yields null.
     */
    override fun apply(obj: Any?): Any? {
        val list = obj as List<n_2>?
        if (list == null || list.isEmpty())
            return null
        val workSpec = list[0]
        val rawLabel = workSpec.q
        // Only the first label entry is used, with j.b as the default when there is none.
        val progress = if (rawLabel.isNotEmpty()) rawLabel[0] as j else j.b
        val id = UUID.fromString(workSpec.a)
        val uidUserIdPairs = workSpec.p
        val uidUserIdSet = HashSet(uidUserIdPairs)
        // A zero e means not periodic, so no G_2 is built; e and f also feed the run-time
        // calculation below as minimum and maximum durations.
        val periodicity = if (workSpec.e == 0L) null else G_2(workSpec.e, workSpec.f)
        val minimumDurationMs = workSpec.e
        val maximumDurationMs = workSpec.f
        val stage = workSpec.b
        // Work that is not ENQUEUED gets Long.MAX_VALUE as its next run time, so it sorts after
        // every scheduled run.
        return I_2(id, stage, uidUserIdSet, workSpec.c,
            progress, workSpec.h, workSpec.m, workSpec.g,
            workSpec.d, periodicity,
            if (stage == H_2.ENQUEUED)
                RunTimeCalculator.calculateNextRunTime(
                    stage == H_2.ENQUEUED && workSpec.h > 0, workSpec.h,
                    workSpec.i, workSpec.j, workSpec.k, workSpec.l, minimumDurationMs != 0L,
                    workSpec.d, maximumDurationMs, minimumDurationMs, workSpec.n
                )
            else Long.MAX_VALUE,
            workSpec.o
        )
    }

    /**
     * The bitmap must not be drawn or read after this call.
     */
    override fun recycle2(obj: Any?) {
        val bitmap = obj as Bitmap
        bitmap.recycle()
    }

    override fun fromJson(request: s_2, response: JSONObject): ReportConfig {
        return createRetryPolicy(request)
    }

    override fun get(): Any? {
        return D2.a_2(4, Executors.newSingleThreadExecutor())
    }

    /**
     * Each branch calls get() on a holder before reading its flag. V and W are stored as Long and
     * narrowed to Int, and the fallback covers every kind not listed.
     */
    override fun getFlagValue(): Any? = when (kind) {
        3 -> {
            l4.i.get()
            n4_2.g.a() as Boolean
        }
        4 -> {
            e3_2.i.get()
            (g3_2.V.a() as Long).toInt()
        }
        5 -> {
            e3_2.i.get()
            (g3_2.W.a() as Long).toInt()
        }
        6 -> {
            e3_2.i.get()
            g3_2.F.a() as Long
        }
        7 -> {
            e3_2.i.get()
            g3_2.D.a() as Long
        }
        8 -> {
            H3_2.i.get()
            J3_2.a.a() as Boolean
        }
        9 -> {
            l4.i.get()
            n4_2.c.a() as Boolean
        }
        10 -> {
            y4_2.i.get()
            A4_2.a.a() as Boolean
        }
        else -> {
            s4.i.get()
            u4_2.e.a() as Boolean
        }
    }

    companion object {
        @JvmField
        var zeroInstance: WorkHelper? = null

        @JvmField
        var twentyThreeInstance: WorkHelper? = null

        /**
         * Synchronized, so only one kind-0 instance is ever created.
         */
        @JvmStatic
        @Synchronized
        fun getZeroInstance(): WorkHelper {
            if (zeroInstance == null) {
                zeroInstance = WorkHelper(0)
            }
            return zeroInstance!!
        }

        /**
         * Not synchronized: concurrent first calls can each build a kind-23 instance, and the last
         * write wins.
         */
        @JvmStatic
        fun getTwentyThreeInstance(): WorkHelper {
            if (twentyThreeInstance == null) {
                twentyThreeInstance = WorkHelper(23)
            }
            return twentyThreeInstance!!
        }

        /**
         * Adds the timeout to the watchdog's list, which is kept sorted by absolute fire time g.
         * At least one of deadlineNs or hasDeadline must be set, otherwise this throws
         * AssertionError.
         */
        @JvmStatic
        fun scheduleTimeout(timeout: d_2, deadlineNs: Long, hasDeadline: Boolean) {
            if (d_2.l == null) {
                // Start the watchdog thread and create the head node.
                d_2.l = d_2()
                val watchdog: Thread = P3.a_2("Okio Watchdog")
                watchdog.isDaemon = true
                watchdog.start()
            }

            val now = System.nanoTime()
            if (deadlineNs != 0L && hasDeadline) {
                // Compute the earliest event; either timeout or deadline.
                timeout.g = now + min(deadlineNs, timeout.c() - now)
            } else if (deadlineNs != 0L) {
                timeout.g = now + deadlineNs
            } else if (hasDeadline) {
                timeout.g = timeout.c()
            } else {
                throw AssertionError()
            }

            // Insert the node in sorted order.
            val remainingNanos = timeout.g - now
            // Positions are compared relative to now, so a subtraction that wraps in nanoTime
            // still orders entries correctly.
            var prev = d_2.l!!
            while (true) {
                val next = prev.f
                if (next == null || remainingNanos < next.g - now) {
                    break
                }
                prev = next
            }
            timeout.f = prev.f
            prev.f = timeout
            // Only a new head changes the earliest wake time, so the waiting watchdog is signalled
            // only then.
            if (prev === d_2.l) {
                d_2.i.signal()
            }
        }

        @JvmStatic
        @Throws(InterruptedException::class)
        fun awaitTimeout(): d_2? {
            // Get the next eligible node.
            val node = d_2.l!!.f

            if (node == null) {
                // The queue is empty. Wait for something to be enqueued.
                val startNanos = System.nanoTime()
                d_2.i.await(d_2.j, TimeUnit.MILLISECONDS)
                // The wait can end early through a signal, so emptiness and elapsed time are
                // checked again before reporting idle.
                return if (d_2.l!!.f == null && System.nanoTime() - startNanos >= d_2.k) {
                    d_2.l // The idle timeout elapsed.
                } else {
                    null // The situation has changed.
                }
            }

            val waitNanos = node.g - System.nanoTime()

            // The head of the queue hasn't timed out yet. Await that.
            if (waitNanos > 0) {
                // Waiting for the timeout to expire.
                d_2.i.await(waitNanos, TimeUnit.NANOSECONDS)
                return null
            }

            // The head of the queue has timed out. Remove it.
            d_2.l!!.f = node.f
            node.f = null
            // Marks the node as fired, state 2, after unlinking it so it is never returned twice.
            node.e = 2
            return node
        }

        @JvmStatic
        fun createRetryPolicy(timeProvider: s_2): ReportConfig {
            val initialInterval = 10.0
            val multiplier = 1.2
            val maxIntervalOverride = 60
            val sessionConfig = SessionConfig(8, 2)
            val featureFlags = FeatureFlags(true, false, false)
            // Valid for one hour from now.
            val expiresAt = System.currentTimeMillis() + 3600000
            return ReportConfig(
                expiresAt,
                sessionConfig,
                featureFlags, initialInterval, multiplier, maxIntervalOverride,
            )
        }

        @JvmStatic
        @Throws(IOException::class)
        fun fetchUrl(url: String): h_2 {
            // This blocks on network I/O, so it must not run on the main thread.
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.connect()
            return h_2(1, connection)
        }

        @JvmStatic
        fun writeJsonString(sink: Buffer2, value: String) {
            val escapes = p3.d_2.A
            var i = 0
            var j = 0
            val length = value.length
            sink.Y(34)
            while (j < length) {
                val char = value[j]
                val escape: String? = when {
                    char < '\u0080' -> escapes[char.code]
                    // U+2028 and U+2029 are valid in JSON but end lines in JavaScript, so they are
                    // escaped as well.
                    char == '\u2028' -> "\\u2028"
                    char == '\u2029' -> "\\u2029"
                    else -> null
                }
                if (escape != null) {
                    if (i < j) sink.c0(i, j, value)
                    sink.d0(escape)
                    i = j + 1
                }
                j++
            }
            if (i < length) sink.c0(i, length, value)
            sink.Y(34)
        }
    }
}
