/*
 * Shared animator listener whose end and start behaviour is picked by an integer kind, with two
 * untyped slots cast per kind. Kind 0 closes a drawer without animation, kind 1 clears a camera
 * activity's animating flag and runs a callback, kind 2 tracks a transition's running animators,
 * and any other kind completes an insets animation. Callers must pair each kind with the object
 * types its branch casts to, or the cast throws.
 */
package app.navigation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.ui.handlers.CameraRecordActivity;

import androidx.collection.ArrayMap;

import com.google.android.material.navigation.NavigationView;
import com.lornera.greenfly.model.SimpleCallback;

import androidx.core.view.WindowInsetsAnimationCompat;
import insets.InsetsAnimationCallbacks;

import transitions.SceneTransition;

public final class AnimationStartListener extends AnimatorListenerAdapter {
    // Selects which end/start behaviour this listener runs.
    public final int kind;
    public final Object second;
    public final Object first;

    public AnimationStartListener(int kind, Object second, Object first) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * The same as the other constructor with its arguments in a different order; here the second
     * slot must be a View.
     */
    public AnimationStartListener(Object first, View second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onAnimationEnd(Animator availability) {
        switch (kind) {
            // Closes the NavigationView immediately (animate false), then sets the drawer's scrim
            // color.
            case 0:
                ((DrawerLayout) this.first).closeDrawer((NavigationView) this.second, false);
                ((DrawerLayout) this.first).setScrimColor(-1728053248);
                break;
            // The animating flag is cleared before the callback runs, so the callback sees the
            // activity as idle.
            case 1:
                ((CameraRecordActivity) this.second).setAnimating(false);
                ((SimpleCallback) this.first).execute();
                break;
            // Kind 2 drops the finished animator from both the map and the transition's running
            // list, undoing the add in onAnimationStart.
            case 2:
                ((ArrayMap) this.first).remove(availability);
                ((SceneTransition) this.second).currentAnimators.remove(availability);
                break;
            // The fraction is set to 1.0 before the end is dispatched, so listeners see a
            // completed animation.
            default:
                ((WindowInsetsAnimationCompat) this.first).setFraction(1.0f);
                InsetsAnimationCallbacks.dispatchEnd((View) this.second);
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (kind) {
            case 2:
                ((SceneTransition) this.second).currentAnimators.add(animation);
                break;
            default:
                super.onAnimationStart(animation);
                break;
        }
    }
}
