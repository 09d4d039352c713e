package insets;

import android.view.View;

/**
 * Stand-in for WindowInsetsAnimationCompat's end dispatch (package-private in androidx.core): tells
 * the view, and every view below it, that its insets animation ended by requesting new insets.
 */
public final class InsetsAnimationCallbacks {
    private InsetsAnimationCallbacks() {
    }

    public static void dispatchEnd(View view) {
        view.requestApplyInsets();
    }
}
