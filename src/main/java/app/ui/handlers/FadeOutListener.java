/*
 * When the fade-out animation ends, hides the overlay, clears the owner's animating flag and runs
 * the given callback.
 */
package app.ui.handlers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.lornera.greenfly.model.SimpleCallback;

public final class FadeOutListener extends AnimatorListenerAdapter {
    public final CameraRecordActivity owner;
    public final View overlay;
    public final SimpleCallback callback;

    public FadeOutListener(CameraRecordActivity owner, View overlay, SimpleCallback callback) {
        this.owner = owner;
        this.overlay = overlay;
        this.callback = callback;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.overlay.setVisibility(View.GONE);
        // Cleared before the callback runs, so the callback sees the owner as no longer animating.
        this.owner.setAnimating(false);
        this.callback.execute();
    }
}
