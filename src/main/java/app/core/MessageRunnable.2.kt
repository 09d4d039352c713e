package app.core

import actions.DeferredAction
import animation.ProgressAnimatorListener
import app.work.AiAssistSheetHolder
import app.work.RequestListBinding
import common.IntentTimeoutTask
import crashes.KeysWriteTask
import dispatch.PendingRunnableHolder
import dispatch.ScheduledCallback
import app.share.DownloadPollingTask
import downloads.DownloadProgressHolder
import fontinfo.FontInfo
import fontloader.FontRequestLoader
import fonts.FontFiles
import app.session.TouchListener
import metadata.KeysMap
import metadata.MetadataStore
import model.SemanticsKey
import model.SemanticsProperties
import app.layout.ContentBinding
import app.profile.InAppPushReceiver
import app.support.ActivityResultHandler
import scheduling.TaskScheduler
import semantics.SemanticsChangeSender
import sessions.MyActivityFragmentBinding
import streams.StreamReader
import support.Errors
import support.MetadataReader
import app.tasks.TaskDependencies
import text.RichText
import tracking.SessionTracker
import tracking.TrackingSession
import typefaces.TypefaceFactory
import utils.CollectionUtils
import workers.RefreshTask
import workers.UpdateTask

import android.animation.ValueAnimator
import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.Trace
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.carousel.CarouselLayoutManager
import com.lornera.greenfly.view.activity.ComposeMessageActivity
import com.lornera.greenfly.view.activity.GalleryActivity
import com.lornera.greenfly.view.custom.GalleryDownloadView
import com.lornera.greenfly.view.custom.PlaybackHandler

import java.io.ByteArrayInputStream
import java.nio.MappedByteBuffer
import java.util.ArrayDeque
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

/*
 * More of class MessageRunnable: the kinds that run decompiled library code merged into it (Compose
 * hover and semantics checks, EmojiCompat's font loading, Crashlytics key writes, lifecycle
 * process monitor, carousel relayout, Material time picker and NavigationView back handling,
 * FirebaseMessaging's intent timeout ...) and kinds that no app call site builds. They stay on the
 * left-out list.
 */
class MessageRunnable(val kind: Int, val target: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val controller = target as TikTokShareController
                // The flag is cleared before the event is checked, so it stays cleared even when
                // the exception below is thrown.
                controller.hoverExitPending = false

                // A pending exit needs a stored event; a null here throws NullPointerException.
                val event = controller.lastHoverEvent!!

                // 10 is MotionEvent.ACTION_HOVER_EXIT; any other stored action is thrown as an
                // error.
                if (event.actionMasked == 10) {
                    controller.dispatchHoverEvent(event)
                } else {
                    throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
                }
            }

            1 -> {
                // The target must be a function with no arguments; its return value is dropped.
                @Suppress("UNCHECKED_CAST")
                (target as () -> Any?)()
            }

            2 -> {
                val measureHelper = target as SemanticsAccessibilityDelegate

                // Each Trace section is closed in finally, so begin and end calls stay paired when
                // a step throws.
                Trace.beginSection("measureAndLayout")
                try {
                    measureHelper.view.measureAndLayout(true)
                } finally {
                    Trace.endSection()
                }

                Trace.beginSection("checkForSemanticsChanges")
                try {
                    measureHelper.checkForSemanticsChanges()
                } finally {
                    Trace.endSection()
                }

                // Cleared only after both steps return; if either one throws, the flag stays set.
                measureHelper.semanticsCheckPending = false
            }

            3 -> {
                val fetcher = target as FontRequestLoader
                synchronized(fetcher.lock) {
                    // With no callback nobody is waiting for the font, so the fetch is skipped.
                    if (fetcher.callback == null) return
                }
                try {
                    val result: FontInfo = fetcher.fetchFont()
                    val code = result.resultCode

                    if (code == 2) {
                        synchronized(fetcher.lock) { /* empty */ }
                    }

                    // Any nonzero code, including 2, becomes an exception and is reported through
                    // onFailed below.
                    if (code != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($code)")
                    }

                    Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                    val resultHolder = try {
                        fetcher.fontHelper.javaClass
                        val fonts = arrayOf(result)
                        // This section is nested inside the buildTypeface section and closes
                        // before the file is mapped.
                        Trace.beginSection(
                            com.facebook.imagepipeline.nativecode.b_2.d("TypefaceCompat.createFromFontInfo")
                        )
                        val typeface: Typeface? = try {
                            TypefaceFactory.builder.createFromFontInfo(fetcher.context, fonts, 0)
                        } finally {
                            Trace.endSection()
                        }

                        val mapped: MappedByteBuffer? = FontFiles.mmap(fetcher.context, result.uri)
                        // Both the typeface and the mapped font file are needed to build the
                        // metadata.
                        if (mapped == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        Trace.beginSection("EmojiCompat.MetadataRepo.create")
                        try {
                            RequestListBinding(typeface, MetadataReader.read(mapped))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }

                    // The callback is read and called under the lock; if it was cleared in the
                    // meantime, the result is dropped.
                    synchronized(fetcher.lock) {
                        fetcher.callback?.onLoaded(resultHolder)
                    }

                    // cleanUp runs on both the success path and the failure path.
                    fetcher.cleanUp()
                } catch (error: Throwable) {
                    synchronized(fetcher.lock) {
                        fetcher.callback?.onFailed(error)
                    }
                    fetcher.cleanUp()
                }
            }

            4 -> {
                val job = target as KeysWriteTask
                @Suppress("UNCHECKED_CAST")
                (job.pendingTask as AtomicReference<Any?>).set(null)

                var snapshot: Map<Any?, Any?>? = null
                // The mark means the map holds keys not yet written. The copy and the mark reset
                // happen together under the job lock.
                synchronized(job) {
                    @Suppress("UNCHECKED_CAST")
                    if ((job.keysRef as AtomicMarkableReference<Any?>).isMarked) {
                        @Suppress("UNCHECKED_CAST")
                        val buffer = (job.keysRef as AtomicMarkableReference<Any?>).reference as KeysMap
                        synchronized(buffer) {
                            // The copy is made under the map's own lock and wrapped as
                            // unmodifiable, so later edits do not reach the write below.
                            snapshot = Collections.unmodifiableMap(HashMap(buffer.entries))
                        }
                        @Suppress("UNCHECKED_CAST")
                        val ref = job.keysRef as AtomicMarkableReference<Any?>
                        // The same map is kept; only the mark is cleared.
                        ref.set(ref.reference as KeysMap, false)
                    }
                }

                // The write runs after the job lock is released. A null snapshot means nothing was
                // marked, so nothing is written.
                if (snapshot != null) {
                    val holder = job.writer as MyActivityFragmentBinding
                    val splitMgr = holder.store as MetadataStore
                    val job01 = holder.sessionId as String
                    splitMgr.writeKeys(job01, snapshot!!, job.internal)
                }
            }

            5 -> {
                DeferredAction.execute(target as DeferredAction)
            }

            6 -> {
                val windowRef = target as Window

                val root = windowRef.decorView
                val controller = windowRef.insetsController
                // insetsController may be null; then nothing is hidden and the touch listener
                // receives null as well.
                controller?.hide(WindowInsets.Type.systemBars())

                root.setOnTouchListener(TouchListener(0, controller))
            }

            7 -> {
                (target as CarouselLayoutManager).requestLayout()
            }

            10 -> {
                StreamReader.consume(target as ByteArrayInputStream)
            }

            11 -> {
                val tracker = target as SessionTracker

                val lock = tracker.lock
                val handler = tracker.listener
                // Without a listener the lock is never touched.
                if (handler != null) {
                    try {
                        lock.acquire()
                        try {
                            handler.onUpdate(tracker.source.current())
                        } finally {
                            lock.release()
                        }
                    } catch (e: InterruptedException) {
                        // Keep the interrupt status for the caller
                        Thread.currentThread().interrupt()
                    }
                }
            }

            12 -> (target as TrackingSession).flush()

            13 -> {
                val cleanup = target as TaskDependencies

                // Handed to the scheduler as ActivityResultHandler kind 17 instead of running
                // here.
                val handler = ActivityResultHandler(17, cleanup)
                (cleanup.scheduler as TaskScheduler).enqueue(handler)
            }

            15 -> {
                val monitor = target as androidx.lifecycle.N_2

                // ON_PAUSE is sent only when i is zero, and it sets t.
                if (monitor.i == 0) {
                    monitor.t = true
                    monitor.w.f(androidx.lifecycle.n_2.ON_PAUSE)
                }

                // ON_STOP needs e to be zero and t to be set, either just above or by an earlier
                // run.
                if (monitor.e == 0 && monitor.t) {
                    monitor.w.f(androidx.lifecycle.n_2.ON_STOP)
                    monitor.u = true
                }
            }

            16 -> {
                val sender = target as SemanticsChangeSender
                // While the sender is disabled nothing changes, including changesPending.
                if (sender.isEnabled()) {
                    val controller = sender.view
                    // Layout is brought up to date before the semantics tree is read.
                    controller.measureAndLayout(true)

                    // Children and properties are compared against previousRoot before it is
                    // replaced at the end.
                    sender.compareChildren(
                        controller.getSemanticsOwner().rootNode(),
                        sender.previousRoot
                    )
                    sender.compareProperties(
                        controller.getSemanticsOwner().rootNode(),
                        sender.previousRoot
                    )

                    val newCache = sender.currentNodes()
                    val newKeys = newCache.keys
                    val newValues = newCache.metadata

                    var idx = 0
                    // The final metadata word is never read. With 4 words, last is 2, so words 0
                    // to 2 are scanned.
                    val last = newValues.size - 2
                    val oldCache = sender.previousNodes

                    // Walks the occupied slots of the map, eight metadata bytes per word.
                    if (last >= 0) {
                        while (true) {
                            var word = newValues[idx]
                            // A word is skipped when every byte has its high bit set and its
                            // lowest bit clear; such bytes hold no entry.
                            if ((word.inv() shl 7 and word and -9187201950435737472L) != -9187201950435737472L) {
                                // span is 8 for every word before last and 7 for last. With idx 2
                                // and last 2, (0).inv() ushr 31 is 1.
                                val span = 8 - ((idx - last).inv() ushr 31)
                                for (i in 0 until span) {
                                    // A byte below 128 marks an occupied slot; the low byte
                                    // belongs to slot i of this word.
                                    if ((word and 0xFFL) < 128L) {
                                        // The slot index is idx*8+i, so word 2, byte 5 is slot 21.
                                        val nodeId = newKeys[(idx shl 3) + i]
                                        val oldEntry = oldCache.get(nodeId) as NodeSnapshot?
                                        val newEntry = newCache.get(nodeId) as NodeInfo?
                                        val nodeWrapper = newEntry?.node
                                            ?: Errors.throwNoSuchElement("no value for specified key")
                                        val nodeAttrs = nodeWrapper.config
                                        val nodeRoot = nodeWrapper.id
                                        val props = nodeAttrs.props

                                        // With no old snapshot the node is new, so its text is
                                        // reported without any comparison.
                                        if (oldEntry == null) {
                                            for (entry in nodeAttrs) {
                                                val k = entry.key
                                                if (k == SemanticsProperties.text) {
                                                    val real = props[SemanticsProperties.text] as List<*>?
                                                    val oldVal = real?.let { CollectionUtils.firstItem(it) } as RichText?
                                                    sender.notifyTextChanged(nodeRoot, oldVal.toString())
                                                }
                                            }
                                        } else {
                                            for (entry in nodeAttrs) {
                                                val k = entry.key as SemanticsKey
                                                if (k == SemanticsProperties.text) {
                                                    // Only the first item of each text list is compared.
                                                    val oldVal = (oldEntry.config.props[SemanticsProperties.text] as List<*>?)
                                                        ?.let { CollectionUtils.firstItem(it) } as RichText?
                                                    val newVal = (props[SemanticsProperties.text] as List<*>?)
                                                        ?.let { CollectionUtils.firstItem(it) } as RichText?
                                                    if (oldVal != newVal) {
                                                        sender.notifyTextChanged(nodeRoot, newVal.toString())
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // shr moves the next slot's byte into the low position.
                                    word = word shr 8
                                }
                                // A short span means the last word has just been scanned.
                                if (span != 8) break
                            }
                            if (idx == last) break
                            idx++
                        }
                    }

                    // Old snapshots are dropped only after all comparisons are done, then rebuilt
                    // from the current nodes.
                    oldCache.clear()

                    val freshCache = sender.currentNodes()
                    val freshKeys = freshCache.keys
                    val freshInfos = freshCache.values
                    val freshMetadata = freshCache.metadata
                    val freshLast = freshMetadata.size - 2

                    if (freshLast >= 0) {
                        idx = 0
                        while (true) {
                            var word = freshMetadata[idx]
                            if ((word.inv() shl 7 and word and -9187201950435737472L) != -9187201950435737472L) {
                                val span = 8 - ((idx - freshLast).inv() ushr 31)
                                for (i in 0 until span) {
                                    if ((word and 0xFFL) < 128L) {
                                        val ptr = (idx shl 3) + i
                                        val nodeId = freshKeys[ptr]
                                        val wrapped = freshInfos[ptr] as NodeInfo
                                        // Same word walk as above; each occupied slot stores a
                                        // fresh snapshot under its node id.
                                        val snapshot = NodeSnapshot(wrapped.node, sender.currentNodes())
                                        oldCache.put(nodeId, snapshot)
                                    }
                                    word = word shr 8
                                }
                                if (span != 8) break
                            }
                            if (idx == freshLast) break
                            idx++
                        }
                    }

                    // The new root becomes the baseline for the next run.
                    sender.previousRoot = NodeSnapshot(
                        controller.getSemanticsOwner().rootNode(),
                        sender.currentNodes()
                    )
                    // Cleared last, so if anything above throws, the change stays pending.
                    sender.changesPending = false
                }
            }

            17 -> {
                // Show IME for the provided editor
                val editor = target as View
                editor.context
                    .getSystemService(InputMethodManager::class.java)!!
                    .showSoftInput(editor, InputMethodManager.SHOW_IMPLICIT)
            }

            18 -> {
                val searchBox = target as EditText
                searchBox.requestFocus()
                // Posted instead of called directly, so the IME request runs after the focus
                // request, on a later pass of the looper.
                searchBox.post(MessageRunnable(kind = 17, target = searchBox))
            }

            19 -> (target as com.google.android.material.timepicker.e_2).m()

            21 -> {
                val idle = target as PendingRunnableHolder
                var queued: Runnable? = idle.pending

                if (queued != null) {
                    queued.run()
                    idle.pending = null
                }
            }

            22 -> {
                val timer = target as ScheduledCallback
                ScheduledCallback.runPending(timer)
            }

            23 -> {
                val holder = target as AiAssistSheetHolder
                val pipeline = holder.controller as TransitionController?
                if (pipeline != null) {
                    pipeline.animate(holder.spec as TransitionSpec, holder.view as View, true)
                }
            }

            24 -> {
                val manager = target as ContentBinding
                // The queue is read and saved under its own lock, so the stored string matches a
                // single state of it.
                synchronized(manager.queue as ArrayDeque<*>) {
                    val storage = manager.preferences as SharedPreferences
                    val prefs = storage.edit()
                    val key = manager.key as String
                    val joined = StringBuilder()
                    @Suppress("UNCHECKED_CAST")
                    for (element in manager.queue as ArrayDeque<String>) {
                        // Every element is followed by the separator: ["a","b"] with "," gives
                        // "a,b,", and an empty queue gives "".
                        joined.append(element).append(manager.separator as String)
                    }
                    // commit writes synchronously on this thread while the lock is held.
                    prefs.putString(key, joined.toString()).commit()
                }
            }

            25 -> {
                val serviceWrapper = target as IntentTimeoutTask
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: ${serviceWrapper.intent.action} finishing."
                )
                // The intent is finished with null after the timeout is logged.
                serviceWrapper.completion.finish(null)
            }

        }
    }
}
