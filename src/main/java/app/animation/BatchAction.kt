/*
 * Wraps a list or batch operation as a function of its receiver, chosen by kind: 0 queues timed
 * entries into a BatchSink, 1 deletes a range through ListEditor, and any other kind inserts the
 * payload collection into a MutableList at offset.
 */
package app.animation

import app.placement.ListEditor
import app.placement.ListPatch
import app.prefetch.BatchClock
import app.prefetch.BatchEntry
import app.prefetch.BatchSink
import app.snapshot.SnapshotAccess

class BatchAction(
    val offset: Int,
    val kind: Int,
    val payload: Any?,
) : (Any?) -> Any {
    /**
     * Kind 2 reaches the else branch, so this builds an insert-at-offset action.
     */
    constructor(offset: Int, payload: Collection<*>) : this(
        offset,
        2,
        payload
    )

    override fun invoke(receiver: Any?): Any {
        return when (kind) {
            0 -> {
                val sink = receiver as BatchSink
                val items = (payload as AnimationHost).items
                // Switches to a non-observable snapshot and back
                val snapshot = SnapshotAccess.current()
                val readObserver = snapshot?.readObserver
                SnapshotAccess.restore(snapshot, SnapshotAccess.enterNonObservable(snapshot), readObserver)
                // Queues entries for indices offset and offset+1, skipping each one whose source
                // has no provider when checked.
                for (i in 0 until 2) {
                    val index = offset + i
                    val source = sink.source
                    val provider = source.provider
                    if (provider != null) {
                        sink.entries.add(BatchEntry(provider, index, BatchClock.timestamp, source.stats))
                    }
                }
                Unit
            }
            1 -> {
                ListEditor.deleteRange(receiver as ListEditor, payload as ListPatch, 0, -offset)
                Unit
            }
            else -> {
                (receiver as MutableList<Any?>).addAll(offset, payload as Collection<Any?>)
            }
        }
    }
}
