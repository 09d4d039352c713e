/*
 * Applies a loaded resource to an image target and returns a boolean.
 */
package app.transition;

import target.ImageTarget;

public interface Transition {
    boolean transition(Object obj, ImageTarget target);
}
