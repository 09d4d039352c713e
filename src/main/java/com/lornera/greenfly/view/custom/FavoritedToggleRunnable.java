/*
 * Completes a favorite-toggle animation when run: if the toggle is still marked as animating, it
 * stops the icon's animation, applies the stored favorited state and clears the flag; otherwise it
 * only logs.
 */
package com.lornera.greenfly.view.custom;

import core.common.tools.logging.Logger;

public final class FavoritedToggleRunnable implements Runnable {
    public final FavoritedToggle toggle;
    public final boolean favorited;

    public FavoritedToggleRunnable(FavoritedToggle toggle, boolean favorited) {
        this.toggle = toggle;
        this.favorited = favorited;
    }

    @Override
    public final void run() {
        FavoritedToggle toggle = this.toggle;
        // Checking the flag makes a second run a no-op once the state is applied.
        if (toggle.getAnimating()) {
            toggle.getBinding().iconView.clearAnimation();
            toggle.setFavorited(favorited);
            toggle.setAnimating(false);
        } else {
            Logger.info(FavoritedToggle.class.getSimpleName(), "Skipping this, animation already done");
        }
    }
}
