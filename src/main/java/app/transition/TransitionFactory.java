/*
 * Produces the Transition to use for a given load source.
 */
package app.transition;

import load.LoadSource;

public interface TransitionFactory {
    Transition createTransition(LoadSource source);
}
