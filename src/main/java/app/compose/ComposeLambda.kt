/*
 * Packs many small callbacks into one two-argument function object whose integer kind picks the
 * body, with captured as that body's only state. Several kinds forward a Composer and changed
 * flags to composable content, and some skip when the composer allows it. Kinds 3 and 4 return an
 * (index, length) pair for a text match. Kinds 7, 8 and 11 take a changed-object set: 7 records
 * invalidations under a lock and resumes a waiting continuation, 8 pushes the set into a channel,
 * and 11 queues it without a lock. Kind 12 folds modifiers, and the last branch observes layer
 * reads for a node.
 */
package app.compose

import analytics.AppController
import androidx.compose.ui.platform.ComposeView
import com.lornera.greenfly.model.enums.UploadSpeed
import com.lornera.greenfly.view.custom.ToolbarUploadWatcher
import com.lornera.greenfly.view.custom.UploadSpeedDialogAction
import foundation.ContentFn3
import graphics.Owner
import interop.ContentFn2
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import lambdas.OwnerLambda
import layer.DrawLayer
import layout.BoxContent
import node.NodeHelper
import node.NodeOwner
import node.SnapshotKeys
import platform.ContentFn
import platform.OwnerHost
import runtime.ComposeHelpers
import runtime.Composer
import runtime.OwnerState
import runtime.StateOwner
import sets.SetWrapper
import shared.Packing
import shared.UploadTipsDialog
import snapshots.ListenerOwner
import snapshots.StateObject
import app.speed.ui.SpeedResultViews
import ui.ChainedOp
import ui.MeasureOp
import ui.ModifierElement
import ui.ModifierHelper
import ui.ModifierOp
import ui.ModifierScope
import unit.Density
import unit.PackedResult
import unit.PackedSize

/**
 * Two-argument lambda shared by several call sites; [kind] selects the body
 * and [captured] holds the value the body works on.
 */
@Suppress("UNCHECKED_CAST")
class ComposeLambda(
    val kind: Int,
    val captured: Any?,
) : Function2<Any?, Any?, Any?> {
    /**
     * Takes an arity value and drops it, so call sites that also pass an arity build the same
     * object.
     */
    constructor(@Suppress("UNUSED_PARAMETER") arity: Int, kind: Int, captured: Any?) :
        this(kind, captured)

    /**
     * The types of p1 and p2 depend on kind, and each cast throws ClassCastException if a caller
     * passes the wrong type. Every kind value above 14 falls through to the final else branch.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val owner = captured as ScopeOwner
                // The launch returns at once, so the true result below does not wait for the
                // launched block. Number casts accept any numeric boxed type, such as an Int or a
                // Double.
                owner.coroutineScope().launch(
                    block = ComposeHolder(owner, (p1 as Number).toFloat(), (p2 as Number).toFloat(), null),
                )
                true
            }
            1 -> {
                val composer = p1 as Composer
                // With p2 = 2, 2 and 3 gives 2, so the group is skipped only if the composer is
                // skipping. With p2 = 3 the content always runs.
                if (((p2 as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    (captured as ContentFn).content(0, composer)
                }
                Unit
            }
            2 -> {
                (captured as ComposeView).a(ComposeHelpers.updateChangedFlags(1), p1 as Composer)
                Unit
            }
            3 -> {
                val text = p1 as CharSequence
                // The character search is case-sensitive and starts at p2. For "a,b" with chars
                // [','] from 0 it returns (1, 1), and with no hit it returns null.
                val idx = text.indexOfAny(captured as CharArray, p2 as Int, false)
                if (idx >= 0) Pair(idx, 1) else null
            }
            4 -> {
                val text = p1 as CharSequence
                val chs = captured as List<String>
                val start = p2 as Int
                // The length is taken from the string that matched. For "x=>y" with ["=>"] the
                // result is (1, 2).
                text.findAnyOf(chs, start, false)?.let { Pair(it.first, it.second.length) }
            }
            5 -> {
                BoxContent.render(captured as ModifierOp, p1 as Composer, ComposeHelpers.updateChangedFlags(1))
                Unit
            }
            6 -> {
                val packed = (p1 as PackedSize).packedValue
                // Only the upper 32 bits of the packed value reach align, and the lower half is
                // dropped. For packed = (5L shl 32) or 7, align gets 5.
                PackedResult(
                    Packing.pack((captured as MeasureOp).align(0, (packed shr 32).toInt(), p2 as Density), 0),
                )
            }
            7 -> {
                val changed = p1 as Set<*>
                val owner = captured as StateOwner
                var continuation: CancellableContinuation<Unit>? = null
                // Invalidations are only gathered, and a continuation only taken, while the state
                // is at least Idle. Below that, the whole call does nothing.
                synchronized(owner.lock) {
                    if (owner.state.value >= OwnerState.Idle) {
                        val invalidations = owner.invalidations
                        if (changed is SetWrapper) {
                            // Walk the occupied slots of the packed set.
                            val set = changed.set
                            val elements = set.elements
                            val metadata = set.metadata
                            // Each metadata word covers eight slots. A metadata array of size 3
                            // gives lastIndex 1, so groups 0 and 1 are scanned.
                            val lastIndex = metadata.size - 2
                            if (lastIndex >= 0) {
                                var i = 0
                                while (true) {
                                    var slot = metadata[i]
                                    // This word-wide test skips a whole group of eight slots at
                                    // once. Only groups that pass it are then checked byte by
                                    // byte.
                                    if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                        // For i < lastIndex, i - lastIndex is negative, its inv is
                                        // non-negative and the shift gives 0, so count is 8. At i
                                        // == lastIndex the inv is -1 and the shift gives 1, so
                                        // count is 7.
                                        val count = 8 - ((i - lastIndex).inv() ushr 31)
                                        for (j in 0 until count) {
                                            if ((slot and 0xffL) < 0x80L) {
                                                val element = elements[(i shl 3) + j]
                                                // A StateObject that is not read in 1 is left out,
                                                // while every other element type is always kept.
                                                if (element !is StateObject || element.isReadIn(1)) {
                                                    invalidations.add(element)
                                                }
                                            }
                                            slot = slot shr 8
                                        }
                                        // A count below 8 only occurs on the last group, so this
                                        // break ends the scan there.
                                        if (count != 8) {
                                            break
                                        }
                                    }
                                    if (i == lastIndex) {
                                        break
                                    }
                                    i++
                                }
                            }
                        } else {
                            for (element in changed) {
                                if (element is StateObject && !element.isReadIn(1)) {
                                    continue
                                }
                                invalidations.add(element)
                            }
                        }
                        continuation = owner.nextContinuation()
                    }
                }
                // The resume happens after the synchronized block, so the owner's lock is not held
                // while the continuation resumes.
                continuation?.resumeWith(Result.success(Unit))
                Unit
            }
            8 -> {
                val element = p1 as Set<Any?>
                val drainChannel = captured as Channel<Any?>
                // The whole set is sent, not the element that matched, and at most once per call.
                // An empty set sends nothing.
                if (element is SetWrapper) {
                    // Walk the occupied slots of the packed set.
                    val set = element.set
                    val elements = set.elements
                    val metadata = set.metadata
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slot = metadata[i]
                            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                val count = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until count) {
                                    if ((slot and 0xffL) < 0x80L) {
                                        val invalidation = elements[(i shl 3) + j]
                                        // Only the first element that is not a StateObject, or is
                                        // read in 4, is needed, so the scan returns right after
                                        // sending.
                                        if (invalidation !is StateObject || invalidation.isReadIn(4)) {
                                            // trySend does not suspend, so this callback returns
                                            // even when the channel cannot take the value.
                                            drainChannel.trySend(element)
                                            return Unit
                                        }
                                    }
                                    slot = slot shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (i == lastIndex) {
                                break
                            }
                            i++
                        }
                    }
                    return Unit
                }
                for (invalidation in element) {
                    if (invalidation is StateObject && !invalidation.isReadIn(4)) {
                        continue
                    } else {
                        drainChannel.trySend(element)
                        return Unit
                    }
                }
                return Unit
            }
            9 -> {
                SpeedResultViews.SpeedIndicator(
                    captured as UploadSpeed,
                    p1 as Composer,
                    ComposeHelpers.updateChangedFlags(1),
                )
                Unit
            }
            10 -> {
                (captured as ContentFn2).content(ComposeHelpers.updateChangedFlags(1), p1 as Composer)
                Unit
            }
            11 -> {
                val changed = p1 as Set<*>
                // This is a lock-free append. The outer loop rebuilds newVal from the latest
                // pending value, and the inner loop retries the same CAS while pending still holds
                // prevVal.
                while (true) {
                    val owner = captured as ListenerOwner
                    val pending = owner.pendingChanges
                    val prevVal = pending.get()
                    // null stores the set itself, a single Set A plus B becomes [A, B], and a
                    // later C gives [A, B, C].
                    val newVal: Collection<*> =
                        when (prevVal) {
                            null -> changed
                            is Set<*> -> listOf(prevVal, changed)
                            is List<*> -> prevVal + listOf(changed)
                            else -> {
                                // Any other stored value ends this path in an exception.
                                ComposeHelpers.runtimeError("Unexpected notification")
                                throw NullPointerException()
                            }
                        }
                    do {
                        if (pending.compareAndSet(prevVal, newVal)) {
                            // The executor gets a task only when drainChanges returns true after
                            // this set was queued.
                            if (ListenerOwner.drainChanges(owner)) {
                                owner.executor.invoke(OwnerLambda(19, owner))
                            }
                            return Unit
                        }
                    } while (pending.get() === prevVal)
                }
            }
            12 -> {
                // p1 is the accumulated modifier and p2 the next element, so this acts as one fold
                // step. The return value is the chained result.
                var element: ModifierOp = p2 as ModifierElement
                if (element is ChainedOp) {
                    val composer = captured as Composer
                    // A ChainedOp is replaced by what its factory builds from ModifierScope, the
                    // captured composer and 0, wrapped by ModifierHelper before chaining.
                    element = ModifierHelper.wrap(
                        composer,
                        (element.factory as Function3<Any?, Any?, Any?, Any?>)(ModifierScope, composer, 0) as ModifierOp,
                    )
                }
                (p1 as ModifierOp).then(element)
            }
            13 -> {
                val composer = p1 as Composer
                // The mask is 11 here, not 3. For p2 = 10, 10 and 11 gives 10, so the content
                // renders even when the composer could skip.
                if (((p2 as Number).toInt() and 11) != 2 || !composer.isSkipping()) {
                    // This group holds only the speed panel. It is closed before the tips check,
                    // so the tips dialog runs outside it.
                    composer.startReplaceGroup(781017231)
                    (captured as ToolbarUploadWatcher).apply {
                        if (uploadSpeedViewModel.getShowSpeedDialog()) {
                            SpeedResultViews.SpeedResultPanel(
                                uploadSpeedViewModel.getSpeedInBytes(),
                                UploadSpeedDialogAction(this, 0),
                                UploadSpeedDialogAction(this, 1),
                                composer,
                                0,
                            )
                        }
                        composer.end(false)
                        if (uploadSpeedViewModel.getShowTipsDialog()) {
                            // The event fires on every pass through this block while
                            // getShowTipsDialog() returns true, not just once per dialog.
                            AppController.getInstance().trackEvent("Expert: Upload Speed - Exampleco Upload Tips")
                            UploadTipsDialog.show(UploadSpeedDialogAction(this, 2), composer, 0)
                        }
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            14 -> {
                (captured as ContentFn3).content(ComposeHelpers.updateChangedFlags(1), p1 as Composer)
                Unit
            }
            else -> {
                val oldChildState = p1 as Owner
                val newChildState = p2 as DrawLayer
                (captured as NodeOwner).apply {
                    // When the node is attached, reads made by the draw lambda are observed under
                    // layerCommit and the flag is cleared. When detached, nothing is observed and
                    // the flag is set.
                    if (node.isAttached) {
                        val snapshotObserver = (NodeHelper.requireOwner(node) as OwnerHost).snapshotObserver
                        snapshotObserver.observeReads(
                            this,
                            SnapshotKeys.layerCommit,
                            NodeDrawLambda(this, oldChildState, newChildState, 8),
                        )
                        observedIntrinsics = false
                    } else {
                        observedIntrinsics = true
                    }
                }
                Unit
            }
        }
    }
}
