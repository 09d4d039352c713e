package app.data.parse;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.ColorUtils;

/**
 * Pressed-state styling of views: a background that shows a color overlay while the view is
 * pressed, a background tinted while pressed, or a drawable tinted while a view is touched.
 */
public final class ViewStyler {

    private static final int[] PRESSED = {android.R.attr.state_pressed};
    private static final int[] DEFAULT = {};

    private ViewStyler() {
    }

    /**
     * Sets a background of normalColor that shows pressedColor laid over it while the view is
     * pressed.
     */
    public static void applyStyle(View view, int pressedColor, int normalColor) {
        StateListDrawable states = new StateListDrawable();
        states.addState(PRESSED, new ColorDrawable(ColorUtils.compositeColors(pressedColor, normalColor)));
        states.addState(DEFAULT, new ColorDrawable(normalColor));
        view.setBackground(states);
    }

    /**
     * While the view is pressed its background is tinted with pressedColor in the given mode;
     * when the touch ends the tint goes back to normalColor. Touches are not consumed.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void applyStyle(View view, int pressedColor, int normalColor, PorterDuff.Mode mode) {
        view.setOnTouchListener((v, event) -> {
            Drawable background = v.getBackground();
            if (background != null) {
                switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    background.setColorFilter(new PorterDuffColorFilter(pressedColor, mode));
                    v.invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    background.setColorFilter(new PorterDuffColorFilter(normalColor, mode));
                    v.invalidate();
                    break;
                default:
                    break;
                }
            }
            return false;
        });
    }

    /**
     * While touchView is pressed, target's image (or, lacking one, its background) is tinted with
     * color in the given mode; the tint is cleared when the touch ends. Touches are not consumed.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void applyColorFilter(View touchView, View target, int color, PorterDuff.Mode mode) {
        touchView.setOnTouchListener((v, event) -> {
            Drawable drawable = target instanceof ImageView && ((ImageView) target).getDrawable() != null
                    ? ((ImageView) target).getDrawable() : target.getBackground();
            if (drawable != null) {
                switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    drawable.setColorFilter(new PorterDuffColorFilter(color, mode));
                    target.invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    drawable.clearColorFilter();
                    target.invalidate();
                    break;
                default:
                    break;
                }
            }
            return false;
        });
    }

    public static void configuredWithStyleData(View view, int pressedColor, int normalColor) {
        applyStyle(view, pressedColor, normalColor);
    }

    public static void applyHighlight(View view, int pressedColor, int normalColor) {
        applyStyle(view, pressedColor, normalColor);
    }

    public static void style(View view, int pressedColor, int normalColor) {
        applyStyle(view, pressedColor, normalColor);
    }

    public static void applyColors(View view, int pressedColor, int normalColor) {
        applyStyle(view, pressedColor, normalColor);
    }

    public static void applyPressedColors(View view, int pressedColor, int normalColor) {
        applyStyle(view, pressedColor, normalColor);
    }

    public static void applyPressedBackground(View view, int pressedColor, int normalColor) {
        applyStyle(view, pressedColor, normalColor);
    }

    public static void applyFontColor(View view, int pressedColor, int normalColor) {
        applyStyle(view, pressedColor, normalColor);
    }

    public static void setPressedColors(View view, int pressedColor, int normalColor) {
        applyStyle(view, pressedColor, normalColor);
    }

    public static void createDefaultDrawable(View view, int pressedColor, int normalColor) {
        applyStyle(view, pressedColor, normalColor);
    }

    public static void applyBackground(View view, int pressedColor, int normalColor) {
        applyStyle(view, pressedColor, normalColor);
    }

    public static void setRippleColor(View view, int pressedColor, int normalColor) {
        applyStyle(view, pressedColor, normalColor);
    }

    public static void setButtonColor(View view, int pressedColor, int normalColor) {
        applyStyle(view, pressedColor, normalColor);
    }

    public static void setBackgroundOverlay(View view, int pressedColor, int normalColor) {
        applyStyle(view, pressedColor, normalColor);
    }

    public static void applyShadow(View view, int pressedColor, int normalColor) {
        applyStyle(view, pressedColor, normalColor);
    }

    /** A darker background while pressed on a transparent one. */
    public static void applyPressEffect(View view) {
        applyStyle(view, 0x1A000000, 0);
    }

    public static void applyColors(View view, int pressedColor, int normalColor, PorterDuff.Mode mode) {
        applyStyle(view, pressedColor, normalColor, mode);
    }

    public static void applyRipple(View view, int pressedColor, int normalColor, PorterDuff.Mode mode) {
        applyStyle(view, pressedColor, normalColor, mode);
    }

    public static void applyButtonColors(View view, int pressedColor, int normalColor, PorterDuff.Mode mode) {
        applyStyle(view, pressedColor, normalColor, mode);
    }

    public static void applyPressedTint(View view, int pressedColor, int normalColor, PorterDuff.Mode mode) {
        applyStyle(view, pressedColor, normalColor, mode);
    }

    public static void tintView(View view, int pressedColor, int normalColor, PorterDuff.Mode mode) {
        applyStyle(view, pressedColor, normalColor, mode);
    }

    public static void applyTint(View touchView, View target, int color, PorterDuff.Mode mode) {
        applyColorFilter(touchView, target, color, mode);
    }

    public static void tintViewWithMode(View touchView, View target, int color, PorterDuff.Mode mode) {
        applyColorFilter(touchView, target, color, mode);
    }

    public static void setColorFilter(View touchView, View target, int color, PorterDuff.Mode mode) {
        applyColorFilter(touchView, target, color, mode);
    }
}
