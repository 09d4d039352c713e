/*
 * Transition that leaves the target unchanged and returns false; also holds the shared transition
 * instances.
 */
package app.transition;

import target.ImageTarget;

public final class NoTransition implements Transition {
    /**
     * Single shared instances, so callers need not allocate a transition per load.
     */
    public static final NoTransition noTransition = new NoTransition();
    public static final CrossFadeTransitionFactory crossFadeFactory = new CrossFadeTransitionFactory();

    @Override
    public final boolean transition(Object resource, ImageTarget holder) {
        return false;
    }
}
