package app.compose

import geometry.PackedOffset

/**
 * Forwards the given offset to the owner's scroll logic.
 */
class FlingSuspendLambda(val owner: ScopeOwner) : suspend (PackedOffset) -> Any? {
    /**
     * Returns whatever the scroll logic's call yields for this offset.
     */
    override suspend fun invoke(offset: PackedOffset): Any? =
        androidx.compose.foundation.gestures.a_2.a(owner.scrollLogic, offset)
}
