/*
 * Fades a newly loaded drawable in over whatever the ImageView shows, using a two-layer
 * TransitionDrawable. The same instance is both the factory and the transition, because
 * createTransition returns this for every load source.
 */
package app.transition;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import load.LoadSource;

import target.ImageTarget;

public final class CrossFadeTransitionFactory implements Transition, TransitionFactory {
    @Override
    public boolean transition(Object resource, ImageTarget holder) {
        Drawable newDrawable = (Drawable) resource;
        ImageView v = holder.imageView;
        Drawable currentDrawable = v.getDrawable();
        // An empty ImageView gets a transparent first layer, so the new image still fades in from
        // nothing.
        if (currentDrawable == null) {
            currentDrawable = new ColorDrawable(Color.TRANSPARENT);
        }
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{currentDrawable, newDrawable});
        // With cross-fade off, the first layer stays drawn while the new layer fades in over it
        // during the 300 ms transition.
        transitionDrawable.setCrossFadeEnabled(false);
        transitionDrawable.startTransition(300);
        v.setImageDrawable(transitionDrawable);
        // Returning true reports that the target's drawable was set here.
        return true;
    }

    /**
     * The load source is ignored; every load gets this same instance.
     */
    @Override
    public Transition createTransition(LoadSource dataSource) {
        return this;
    }
}
