/*
 * A single function object whose behaviour is fixed at construction by switchId. Each call casts
 * the captured object and the incoming value to the types that branch expects, so a mismatched
 * pair throws ClassCastException. Branches either act for their side effect and return Unit, or
 * compute and return a value such as consumed scroll, a new DisposeCallback, a snapshot, a
 * traversal action or a media item. Several branches take a lock owned by the captured object
 * before touching its shared state.
 */
package app.compose

import android.content.ContentUris
import android.content.res.Configuration
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.CancellationSignal
import android.provider.MediaStore
import android.util.Log
import collection.MutableObjectIntMap
import com.lornera.greenfly.view.activity.talraren.EventShortcutsActivity
import concurrent.ResolvableFuture
import drawing.DrawScopeImpl
import font.FontResolver
import font.TypefaceRequest
import geometry.Offset
import graphics.Canvas
import com.apollographql.apollo.api.internal.InputFieldWriter.ListItemWriter
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import layer.GraphicsLayer
import layout.Coordinates
import lazylayout.FloatSupplier
import lazylayout.PinnedItem
import lazylayout.PrefetchState
import lazylayout.SaveableStateHolder
import lazylayout.TraversablePrefetchStateNode
import lazylist.LazyScrollState
import lazylist.MeasureResult
import core.common.tools.logging.Logger
import media.MediaType
import mediaitem.ImageItem
import app.media.MediaItem
import mediaitem.VideoItem
import node.TraversalAction
import platform.DisposeCallback
import platform.FrameCallbackBridge
import platform.GlobalSnapshotNotifier
import platform.LayerHost
import platform.ViewHost
import app.gallery.graphql.MarkGalleriesAsFavoritedMutation
import queries.IdBatchVariables
import queries.IdSelectionVariables
import app.gallery.graphql.HideGalleriesMutation
import runtime.ChoreographerHolder
import runtime.CompositionCore
import runtime.MutableValueState
import runtime.Recomposer
import runtime.RecomposerState
import saveable.SaveableHolder
import app.filter.IdScalarType
import schema.IdListInput
import semantics.SemanticsHelper
import semantics.SemanticsHolder
import semantics.SemanticsReceiver
import snapshots.ReadOnlySnapshot
import snapshots.SnapshotGlobals
import snapshots.SnapshotIdSet
import snapshots.SnapshotStateObserver
import androidx.work.WorkInfo

// One callback class serving many call sites; switchId selects the behaviour.
class ObserverCallback(val switchId: Int,
    val captured: Any?): (Any?) -> Any? {

    /**
     * Any switchId outside 0 to 28, including negative ids, reaches the final branch, which logs a
     * WorkInfo.
     */
    override fun invoke(value: Any?): Any? {
        return when(switchId) {
            0 -> {
                (captured as ScrollableNode).boundsTracker.coordinates = value as Coordinates?
                Unit
            }
            1 -> {
                // The Offset is unpacked to its raw long, dispatched through the logic's own
                // scroll scope and source, and the long result is wrapped back into an Offset.
                val available = (value as Offset).packedValue
                val logic = (captured as ScrollingLogic)

                Offset(ScrollingLogic.dispatchScroll(logic, logic.scrollScope, available, logic.scrollSource))
            }
            2 -> {
                val config = value as Configuration

                (captured as MutableValueState).value = Configuration(config)
                Unit
            }
            3 -> {
                // Returns a new disposal callback for the host without running it.
                DisposeCallback(0, (captured as ViewHost))
            }
            4 -> {
                // Only the caller that flips the flag from false to true sends, so repeated calls
                // queue at most one signal until the flag is reset; trySend does not suspend.
                if(GlobalSnapshotNotifier.scheduled.compareAndSet(false, true)) {
                    (captured as Channel<Unit>).trySend(Unit)
                }
                Unit
            }
            5 -> {
                val drawScope = value as DrawScopeImpl
                val canvas = drawScope.drawContext().canvas()
                val drawBlock = (captured as LayerHost).drawBlock
                // With no draw block set, nothing is drawn.
                if (drawBlock != null) {
                    drawBlock.invoke(canvas, drawScope.drawContext().graphicsLayer as GraphicsLayer?)
                }
                Unit
            }
            6 -> {
                (captured as DrawCallback).invoke((value as Canvas), null)
                Unit
            }
            7 -> {
                // The result is the negated amount actually consumed. At the scroll boundary in
                // the delta's direction the delta becomes zero and nothing is consumed. A zero
                // value fails both comparisons, adds nothing to the pending scroll and returns
                // zero.
                var delta = -(value as Number).toFloat()
                val state = (captured as LazyScrollState)
                if (delta < 0.0f && !state.canScrollForward() || delta > 0.0f && !state.canScrollBackward()) {
                    delta = 0.0f
                } else {
                    // Entry requires any leftover pending scroll to be within half a pixel;
                    // otherwise the state is inconsistent and an exception is thrown.
                    if (!(Math.abs(state.pendingScroll) <= 0.5f)) {
                        throw IllegalStateException("entered drag with non-zero pending scroll: " + state.pendingScroll)
                    }
                    state.pendingScroll += delta
                    // Sub-half-pixel amounts only accumulate; a layout change is attempted once
                    // the total rounds to a non-zero value.
                    if (Math.abs(state.pendingScroll) > 0.5f) {
                        val result = state.layoutInfoState.value as MeasureResult
                        val pending = state.pendingScroll
                        val rounded = Math.round(pending)
                        val approach = state.approachMeasureResult
                        val applied = result.tryApplyScroll(rounded, !state.isLookingAhead)
                        // The approach result is tried only if the main result accepted the
                        // scroll, and both must succeed before the fast path is taken.
                        if (if (applied && approach != null) approach.tryApplyScroll(rounded, true) else applied) {
                            state.applyMeasureResult(result, state.isLookingAhead, true)
                            state.placementInvalidator.value = Unit
                            // Prefetch is told how much of the pending scroll was consumed,
                            // measured as the drop in pendingScroll.
                            state.notifyPrefetch(pending - state.pendingScroll, result)
                        } else {
                            // When the measured layout cannot absorb the scroll in place, a full
                            // remeasure is forced if a remeasurement handle exists.
                            val remeasurement = state.remeasurement
                            if (remeasurement != null) {
                                remeasurement.forceRemeasure()
                            }
                            state.notifyPrefetch(pending - state.pendingScroll, state.currentMeasureResult())
                        }
                    }
                    // Any amount left over is removed from the reported delta and cleared. For
                    // example, delta 10 with 3 still pending gives delta 7, pendingScroll 0 and a
                    // return value of -7.
                    if (!(Math.abs(state.pendingScroll) <= 0.5f)) {
                        delta -= state.pendingScroll
                        state.pendingScroll = 0.0f
                    }
                }
                -delta
            }
            8 -> {
                // Ids 1 and 3 select different disposal behaviour than id 0 in branch 3.
                DisposeCallback(1, (captured as SaveableStateHolder))
            }
            9 -> {
                DisposeCallback(3, (captured as PinnedItem))
            }
            10 -> {
                val prefetchState = (value as TraversablePrefetchStateNode).prefetchState
                val ref = (captured as Ref.ObjectRef<MutableList<PrefetchState>?>)
                var states = ref.element
                // The list is created lazily when the first node is found and is written back
                // through the ref so the caller sees it.
                if (states != null) {
                    states.add(prefetchState)
                } else {
                    states = mutableListOf(prefetchState)
                }
                ref.element = states
                // Nodes below a matching node are not visited, but traversal continues with the
                // rest of the tree.
                TraversalAction.SkipSubtreeAndContinueTraversal
            }
            11 -> {
                // Completion with a throwable cancels the signal; normal completion (null) leaves
                // it alone.
                if ((value as Throwable?) != null) {
                    (captured as CancellationSignal).cancel()
                }
                Unit
            }
            12 -> {
                SemanticsHelper.applyValue((value as SemanticsReceiver), (captured as SemanticsHolder).value)
                Unit
            }
            13 -> {
                (value as MutableList<Float>).add((captured as FloatSupplier).invoke() as Float)
                true
            }
            14 -> {
                val listItemWriter = value as ListItemWriter
                // Branches 14 to 17 and 19 write each id as an ID scalar in list order, and an
                // empty list writes nothing. In branches 16, 17 and 19 the cast to ArrayList
                // throws if the ids are held in another list type.
                for (id in (captured as HideGalleriesMutation).galleryIds) {
                    listItemWriter.writeCustom(IdScalarType.ID, id)
                }
                Unit
            }
            15 -> {
                val listItemWriter = value as ListItemWriter
                for (id in (captured as MarkGalleriesAsFavoritedMutation).galleryIds) {
                    listItemWriter.writeCustom(IdScalarType.ID, id)
                }
                Unit
            }
            16 -> {
                val listItemWriter = value as ListItemWriter
                for (id in (captured as IdBatchVariables).ids as ArrayList<String>) {
                    listItemWriter.writeCustom(IdScalarType.ID, id)
                }
                Unit
            }
            17 -> {
                val listItemWriter = value as ListItemWriter
                for (id in (captured as IdSelectionVariables).ids as ArrayList<String>) {
                    listItemWriter.writeCustom(IdScalarType.ID, id)
                }
                Unit
            }
            18 -> {
                val request = value as TypefaceRequest
                // Keeps weight, style, synthesis and cache key but drops the family, then returns
                // the resolved value.
                val withoutFamily = TypefaceRequest(null, request.fontWeight, request.fontStyle,
                    request.fontSynthesis, request.cacheKey)
                (captured as FontResolver).resolve(withoutFamily).value
            }
            19 -> {
                val listItemWriter = value as ListItemWriter
                for (id in (captured as IdListInput).ids as ArrayList<String>) {
                    listItemWriter.writeCustom(IdScalarType.ID, id)
                }
                Unit
            }
            20 -> {
                // Unregisters the bridge so it gets no further frame callbacks.
                ChoreographerHolder.choreographer.removeFrameCallback(captured as FrameCallbackBridge)
                Unit
            }
            21 -> {
                val cause = value as Throwable?
                val cancellation = CancellationException("Recomposer effect job completed", cause)
                val recomposer = captured as Recomposer
                // Holding stateLock makes the runner-job check and the state change one step
                // relative to other code that takes the same lock.
                synchronized(recomposer.stateLock) {
                    val job = recomposer.runnerJob
                    // With a running job the state moves only to ShuttingDown. The job is
                    // cancelled, and the CapturingCallback registered on its completion receives
                    // the recomposer and cause. Without a job the recomposer records the close
                    // cause and is shut down at once.
                    if (job != null) {
                        recomposer.state.value = RecomposerState.ShuttingDown
                        job.cancel(cancellation)
                        recomposer.workContinuation = null
                        job.invokeOnCompletion(CapturingCallback(14, recomposer, cause))
                    } else {
                        recomposer.closeCause = cancellation
                        recomposer.state.value = RecomposerState.ShutDown
                    }
                }
                Unit
            }
            22 -> {
                (captured as CompositionCore).recordWrite(value)
                Unit
            }
            23 -> {
                (captured as ResolvableFuture<*>).cancel(false)
                Unit
            }
            24 -> {
                val registry = (captured as SaveableHolder).registry
                // With no registry attached, every value counts as saveable.
                if (registry != null) registry.canBeSaved(value) else true
            }
            25 -> {
                val observers = captured as List<(Any?) -> Any?>
                val size = observers.size
                var index = 0
                // Each observer receives the same value in list order.
                while (index < size) {
                    observers[index].invoke(value)
                    index++
                }
                Unit
            }
            26 -> {
                val invalid = value as SnapshotIdSet
                // The post-increment runs under the global lock, so concurrent callers get
                // distinct ids; with a counter of 7 the snapshot gets 7 and the counter becomes 8.
                val snapshotId = synchronized(SnapshotGlobals.lock) {
                    SnapshotGlobals.nextSnapshotId++
                }
                // The captured function, which may be null, is passed to the read-only snapshot
                // along with the invalid set.
                ReadOnlySnapshot(snapshotId, invalid, captured as ((Any?) -> Unit)?)
            }
            27 -> {
                val observer = captured as SnapshotStateObserver
                synchronized(observer.lock) {
                    // A current map and scope must be active; the !! throws NullPointerException
                    // if a read is recorded outside an observed scope.
                    val scopeMap = observer.currentMap!!
                    val scope = scopeMap.currentScope!!
                    val token = scopeMap.currentToken
                    var reads = scopeMap.currentScopeReads
                    // The per-scope read map is created on the first read and registered under the
                    // scope, so later reads in the same scope reuse it.
                    if (reads == null) {
                        reads = MutableObjectIntMap<Any>()
                        scopeMap.currentScopeReads = reads
                        scopeMap.scopeToValues.set(scope, reads)
                    }
                    scopeMap.recordRead(value, token, scope, reads)
                }
                Unit
            }
            28 -> {
                val cursor = value as Cursor
                val mediaType = captured as MediaType

                try {
                  // The cursor must contain the bucket, id, data, size, MIME type and date
                  // columns, plus duration for video; getColumnIndexOrThrow throws if one is
                  // missing, and that lands in the catch below.
                  val id = cursor.getLong(cursor.getColumnIndexOrThrow("bucket_id"))
                  val name = cursor.getString(cursor.getColumnIndexOrThrow("bucket_display_name"))

                  val fileId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID))
                  // On Android Q and later the URI is built from the media type's content URI and
                  // the row id; earlier versions use the file path in the DATA column.
                  val contentUri =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                      ContentUris.withAppendedId(
                        mediaType.contentUri,
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)))
                    } else {
                      Uri.fromFile(
                        File(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))))
                    }
                  val size = cursor
                    .getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE))
                  val mimeType =
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE))
                  val dateAdded =
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED))
                  val mediaItem: MediaItem =
                    when (mediaType) {
                      MediaType.IMAGE -> ImageItem()
                      // Only video items read and set a duration.
                      MediaType.VIDEO -> {
                        VideoItem().apply {
                          duration =
                            cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DURATION))
                        }
                      }
                    }
                  mediaItem.apply {
                    this.id = fileId
                    this.bucketId = id
                    this.bucketDisplayName = name
                    this.uri = contentUri
                    this.size = size
                    this.mimeType = mimeType
                    this.dateAdded = dateAdded
                  }
                } catch (e: Exception) {
                  // Any failure while reading the row is logged and yields null instead of an
                  // item.
                  Log.e("f", "Error loading media item, e = " + e.message)

                  null
                }

            }
            else -> {
                // A null WorkInfo is logged with "null" for both status and id.
                val state = (value as WorkInfo?)

                val pollLog = (captured as EventShortcutsActivity).logTag

                val status = (state?.state)

                val workId = (state?.id)

                Logger.log(pollLog, "PollingWorker status changed [$status], id=$workId")
                Unit
            }
        }
    }
}
