/*
 * Animator listener that acts on a view according to mode: mode 0 starts a new view animation with
 * a CurveInterpolator when the animation ends. Any other mode hides the view with GONE on end or
 * cancel, and start and repeat do nothing.
 */
package app.session;

import android.animation.Animator;
import android.view.View;

import motion.CurveInterpolator;

public final class AnimationEndListener implements Animator.AnimatorListener {
    public final View view;
    public final int mode;

    public AnimationEndListener(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    private void ignoreStart(Animator animator) {
    }

    private void ignoreEnd(Animator animator) {
    }

    private void ignoreCancel(Animator animator) {
    }

    private void ignoreRepeat(Animator animator) {
    }

    private void ignoreExtra(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Mode 0 ignores cancel. Animator still calls onAnimationEnd after a cancel, and that is
        // where mode 0 starts its follow-up animation.
        switch (mode) {
            case 0:
                break;
            default:
                this.view.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (mode) {
            case 0:
                this.view.animate().setInterpolator(new CurveInterpolator(2)).start();
                break;
            default:
                this.view.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        switch (mode) {
            default:
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (mode) {
            default:
        }
    }
}
