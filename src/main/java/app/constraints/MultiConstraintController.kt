/*
 * Serves several work constraints from one class, chosen by the integer type fixed at
 * construction. The type sets the limit put into Constrained states and picks the WorkSpec
 * constraint that matchesWorkSpec checks. It also decides how isValueSatisfied reads the tracker
 * value: as a NetworkState for the two network types and as a Boolean for the rest.
 */
package app.constraints

import android.os.Build
import model.WorkSpec
import app.share.DownloadJob
import state.NetworkState
import trackers.NetworkTracker
import work.NetworkType

class MultiConstraintController<T : Any> : BaseConstraintController<T> {
    val type: Int

    override val limit: Int

    constructor(tracker: DownloadJob<T>, type: Int) : super(tracker) {
        this.type = type
        // Example: TYPE_STORAGE_NOT_LOW gives 9, while TYPE_BATTERY_CHARGING and
        // TYPE_BATTERY_NOT_LOW fall through to 6.
        limit = when (type) {
            TYPE_NETWORK_CONNECTED,
            TYPE_NETWORK_UNMETERED -> 7
            TYPE_STORAGE_NOT_LOW   -> 9
            else                   -> 6
        }
    }

    @Suppress("UNCHECKED_CAST")
    constructor(tracker: NetworkTracker) : super(tracker as DownloadJob<T>) {
        this.type = TYPE_BATTERY_NOT_LOW
        this.limit = 5
    }

    override fun matchesWorkSpec(workSpec: WorkSpec): Boolean = when (type) {
        TYPE_BATTERY_CHARGING      -> workSpec.constraints.requiresCharging
        TYPE_BATTERY_NOT_LOW       -> workSpec.constraints.requiresBatteryNotLow
        TYPE_NETWORK_CONNECTED     -> workSpec.constraints.requiredNetworkType == NetworkType.CONNECTED

        // on API 30+ TEMPORARILY_UNMETERED also counts as unmetered
        TYPE_NETWORK_UNMETERED     -> workSpec.constraints.requiredNetworkType.let {
            it == NetworkType.UNMETERED
                    || Build.VERSION.SDK_INT >= 30 && it == NetworkType.TEMPORARILY_UNMETERED
        }

        else                       -> workSpec.constraints.requiresStorageNotLow
    }

    /**
     * True means the work must wait; for Boolean types a false value is constrained, and a null
     * value fails the cast.
     */
    override fun isValueSatisfied(value: T?): Boolean = when (type) {
        // Constrained unless the network is both connected and validated.
        TYPE_NETWORK_CONNECTED -> (value as NetworkState).let { !it.isConnected || !it.isValidated }

        TYPE_NETWORK_UNMETERED -> (value as NetworkState).let {  !it.isConnected || it.isMetered }

        else                   -> !(value as Boolean)
    }

    companion object {
        private const val TYPE_BATTERY_CHARGING = 0
        private const val TYPE_BATTERY_NOT_LOW = 1
        private const val TYPE_NETWORK_CONNECTED = 2
        private const val TYPE_NETWORK_UNMETERED = 3
        private const val TYPE_STORAGE_NOT_LOW = 4
    }
}
