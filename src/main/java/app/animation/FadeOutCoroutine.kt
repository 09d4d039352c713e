/*
 * Suspends while the host's animator animates to 0 with spec (1, 0.5f).
 */
package app.animation

import app.motion.Animate

suspend fun fadeOut(owner: AnimationHost) {
    Animate.animateTo(owner.animator, 0.0f, Animate.createSpec(1, 0.5f))
}
