package app.constraints

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import model.WorkSpec
import app.share.DownloadJob
import state.Constrained
import state.ConstraintsState
import state.Unconstrained
import trackers.LogTags
import work.Constraints
import work.Logger

/**
 * Adapts a DownloadJob tracker into a Flow of ConstraintsState for one kind of constraint.
 * Subclasses supply limit, matchesWorkSpec and isValueSatisfied, where true means the work is
 * still held back.
 */
abstract class BaseConstraintController<T : Any>(val tracker: DownloadJob<T>) :
    ConstraintController<T?> {

    /** Constraint limit. */
    abstract val limit: Int

    /**
     * Returns true if [value] means the constraint is currently not met.
     *
     * @param value the state reported by the tracker
     * @return true if the work has to stay constrained
     */
    abstract fun isValueSatisfied(value: T?): Boolean

    /**
     * Returns [Flow] of [ConstraintsState] objects whether constraint should be applied
     * or whether constraint has been satisfied.
     */
    override fun observe(constraints: Constraints): Flow<ConstraintsState> =
        callbackFlow {
            val listener = ControllerListener(this@BaseConstraintController, this)
            // Adding the listener, the first-listener setup and the initial read happen under one
            // lock, so two observers cannot both run the setup.
            synchronized(tracker.galleryId) {
                // When add reports the listener was already present, nothing is set up and no
                // initial state is sent.
                if (tracker.galleryName.add(listener)) {
                    // We need to start listening and track locally cached state.
                    if (tracker.galleryName.size == 1) {
                        // Only the first listener refreshes the cached value from requestTarget
                        // before prepare(); later listeners get the value cached then.
                        tracker.downloadManager = tracker.requestTarget
                        Logger.get().debug(
                            LogTags.TAG, "${tracker.javaClass.simpleName}: initial state = ${
                                tracker.downloadManager
                            }"
                        )
                        tracker.prepare()
                    }
                    // initial state, just dispatch the current cached state
                    val state = if (isValueSatisfied(tracker.downloadManager))
                        // The Constrained state carries this controller's limit.
                        Constrained(limit)
                    else
                        Unconstrained
                    // trySend is used because a suspending send is not allowed inside a
                    // synchronized block.
                    channel.trySend(state)
                }
            }
            // Keeps the flow open until the collector cancels, then unregisters the listener;
            // callbackFlow fails if the block returns without awaitClose.
            awaitClose { tracker.removeListener(listener) }
        }

    /**
     * Returns true if the work spec constraint has been applied and the controller should act on it.
     */
    override fun isConstrained(workSpec: WorkSpec) =
        matchesWorkSpec(workSpec) && isValueSatisfied(tracker.requestTarget)
}
