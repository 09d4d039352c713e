package app.compose

import kotlinx.coroutines.sync.Mutex

/**
 * The density is delegated, so the gate can be used wherever that interface is expected.
 */
class DensityGate(val density: S0.b_2) : GestureScope, S0.b_2 by density
{
    val mutex = Mutex()
    var pending = false
    var busy = false

    // Takes the lock and clears both flags.
    suspend fun resetWhileLocked()
    {
        mutex.lock()
        pending = false
        busy = false
    }

    // Returns the flag right away when a flag is set, else once the lock is free.
    suspend fun awaitIdle(): Boolean
    {
        if (pending || busy)
            return pending
        // Locking and then unlocking waits for the current holder to release before the flag is
        // read.
        mutex.lock()
        mutex.unlock()
        return pending
    }
}
