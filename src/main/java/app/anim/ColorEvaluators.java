package app.anim;

import android.animation.ArgbEvaluator;
import android.animation.TypeEvaluator;

/**
 * Abstract, so it cannot be instantiated; it only exposes a shared evaluator.
 */
public abstract class ColorEvaluators implements TypeEvaluator {

    /**
     * Shared {@link ArgbEvaluator} for animating ARGB color values.
     */
    public static final ArgbEvaluator ARGB_EVALUATOR = new ArgbEvaluator();
}
