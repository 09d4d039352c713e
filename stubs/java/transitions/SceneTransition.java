package transitions;

import android.animation.Animator;

import java.util.ArrayList;

/**
 * Stand-in for the running-animator list that androidx.transition.Transition keeps to itself
 * (package-private there): the animators of a transition that have started and not yet ended.
 */
public class SceneTransition {
    public final ArrayList<Animator> currentAnimators = new ArrayList<>();
}
