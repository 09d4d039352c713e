/*
 * Styles a button from XML attributes: buttonStyle picks a solid fill or an outline, colorScheme
 * picks the rest and tap colors, and cornerRadius scales the corners. The constructor reads these,
 * and setup builds a mutated GradientDrawable background with a 1 dp stroke. The button then
 * registers as its own touch listener. onTouch switches to the tap colors on ACTION_DOWN, restores
 * the rest colors on ACTION_UP or ACTION_CANCEL, and clicks only when the finger lifts inside the
 * bounds. Branding colors come from the theme; the rest come from plain color resources.
 */
package com.lornera.greenfly.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.lornera.greenfly.R;
import com.lornera.greenfly.model.BrandingSchema;

/**
 * A custom styled button
 */
public class GreenflyButton extends AppCompatButton implements View.OnTouchListener {

    /**
     * Resource references for a button's colors in various states
     */
    public enum ColorResource {
        BRANDING(R.attr.branding, true),
        BRANDING_PRESSED(R.attr.branding_pressed, true),
        GREENFLY_RED(R.color.greenfly_red),
        GREENFLY_RED_PRESSED(R.color.greenfly_red_pressed),
        WHITE(R.color.white),
        GREENFLY_BLACK(R.color.greenfly_black),
        DARK_GRAY(R.color.dark_gray),
        GREENFLY_GRAY(R.color.greenfly_gray),
        GREENFLY_GRAY_ALT(R.color.greenfly_gray_alt),
        GREENFLY_BLUE(R.color.greenfly_blue),
        GREENFLY_BLUE_PRESSED(R.color.greenfly_blue_pressed),
        GREENFLY_WHITE_PRESSED(R.color.greenfly_white_pressed);

        /**
         * An attribute id when isAttribute is true, otherwise a color resource id; resolveColor
         * picks the lookup from that flag.
         */
        int id;
        boolean isAttribute;

        ColorResource(int id) {
            this(id, false);
        }

        ColorResource(int id, boolean isAttribute) {
            this.id = id;
            this.isAttribute = isAttribute;
        }
    }

    /**
     * Combination of ColorResource instances to generate a color scheme
     */
    public enum ColorScheme {
        /**
         * The two-argument schemes leave both text colors null, so the text color is never changed
         * by them.
         */
        GREEN(ColorResource.BRANDING, ColorResource.BRANDING_PRESSED),
        RED(ColorResource.GREENFLY_RED, ColorResource.GREENFLY_RED_PRESSED),
        WHITE(ColorResource.WHITE, ColorResource.WHITE, ColorResource.WHITE, ColorResource.GREENFLY_BLACK),
        GRAY(ColorResource.DARK_GRAY, ColorResource.DARK_GRAY, ColorResource.WHITE, ColorResource.WHITE),
        DARK_GRAY(ColorResource.GREENFLY_GRAY, ColorResource.DARK_GRAY),
        DARK_GRAY_ALT(ColorResource.GREENFLY_GRAY_ALT, ColorResource.DARK_GRAY),
        BLUE(ColorResource.GREENFLY_BLUE, ColorResource.GREENFLY_BLUE_PRESSED, ColorResource.WHITE, ColorResource.WHITE),
        WHITE_SOLID(ColorResource.WHITE, ColorResource.GREENFLY_WHITE_PRESSED, ColorResource.BRANDING, ColorResource.BRANDING_PRESSED);

        /**
         * Rest colors are applied in setup and on release; tap colors are applied on ACTION_DOWN.
         */
        ColorResource restColor;
        ColorResource tapColor;
        ColorResource restTextColor;
        ColorResource tapTextColor;

        ColorScheme(ColorResource restColor, ColorResource tapColor) {
            this.restColor = restColor;
            this.tapColor = tapColor;
        }

        ColorScheme(ColorResource restColor, ColorResource tapColor, ColorResource restTextColor,
                    ColorResource tapTextColor) {
            this.restColor = restColor;
            this.tapColor = tapColor;
            this.restTextColor = restTextColor;
            this.tapTextColor = tapTextColor;
        }

        public ColorResource getRestColor() {
            return restColor;
        }

        public ColorResource getRestTextColor() {
            return restTextColor;
        }

        public ColorResource getTapColor() {
            return tapColor;
        }

        public ColorResource getTapTextColor() {
            return tapTextColor;
        }
    }

    /**
     * Solid or line style button
     */
    public enum ButtonStyle {
        SOLID, LINE
    }

    public final int cornerRadiusScale;
    public final ButtonStyle buttonStyle;
    public final ColorScheme colorScheme;

    public GreenflyButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Load layout definitions
        TypedArray a = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.GreenflyButton, 0, 0);

        try {
            // A missing attribute reads as 0, so an unstyled button is SOLID with the GREEN
            // scheme.
            int style = a.getInt(R.styleable.GreenflyButton_buttonStyle, 0);

            switch (style) {
                case 0:
                    buttonStyle = ButtonStyle.SOLID;
                    break;
                case 1:
                    buttonStyle = ButtonStyle.LINE;
                    break;
                default:
                    buttonStyle = null;
                    break;
            }

            int colorInt = a.getInt(R.styleable.GreenflyButton_colorScheme, 0);
            switch (colorInt) {
                case 0:
                    colorScheme = ColorScheme.GREEN;
                    break;
                case 1:
                    colorScheme = ColorScheme.RED;
                    break;
                case 2:
                    // Value 2 depends on buttonStyle, which is why the style is read first. Solid
                    // buttons get WHITE_SOLID with branding text, and outline buttons get WHITE.
                    if (buttonStyle == ButtonStyle.SOLID) {
                        colorScheme = ColorScheme.WHITE_SOLID;
                    } else {
                        colorScheme = ColorScheme.WHITE;
                    }

                    break;
                case 3:
                    colorScheme = ColorScheme.GRAY;
                    break;
                case 4:
                    colorScheme = ColorScheme.DARK_GRAY;
                    break;
                case 5:
                    colorScheme = ColorScheme.BLUE;
                    break;
                case 6:
                    colorScheme = ColorScheme.DARK_GRAY_ALT;
                    break;
                default:
                    colorScheme = null;
                    break;
            }

            // -1 marks the attribute as unset.
            this.cornerRadiusScale = a.getInt(R.styleable.GreenflyButton_cornerRadius, -1);
        } finally {
            // Recycled in finally, so the TypedArray is released even if reading throws.
            a.recycle();
        }

        setup(context);

        // onTouch returns true, so the view's own touch handling never runs, and onTouch calls
        // performClick itself.
        this.setOnTouchListener(this);
    }

    private void setup(Context context) {
        // 1 dp in pixels, rounded: 1 px at density 1.0, 3 px at 2.625. It is both the stroke width
        // and the unit for the corner radius.
        int strokeWidth = Math
                .round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                        getResources().getDisplayMetrics()));

        switch (this.buttonStyle) {
            case SOLID:
                // mutate() gives this button its own drawable state, so recoloring it leaves other
                // users of the same resource alone. The resource must be a GradientDrawable for
                // the casts below.
                this.setBackgroundDrawable(context.getDrawable(R.drawable.button_background).mutate());
                ((GradientDrawable) this.getBackground())
                        .setColor(this.resolveColor(this.colorScheme.getRestColor()));
                ((GradientDrawable) this.getBackground())
                        .setStroke(strokeWidth, this.resolveColor(this.colorScheme.getRestColor()));
                break;
            case LINE:
                // The outline style fills with transparent and draws only the stroke, in the rest
                // color.
                this.setBackgroundDrawable(context.getDrawable(R.drawable.button_background).mutate());
                ((GradientDrawable) this.getBackground())
                        .setColor(getResources().getColor(R.color.transparent));
                ((GradientDrawable) this.getBackground())
                        .setStroke(strokeWidth, this.resolveColor(this.colorScheme.getRestColor()));
                break;
        }

        if (this.colorScheme.getRestTextColor() != null) {
            this.setTextColor(this.resolveColor(this.colorScheme.getRestTextColor()));
        }

        // The radius is strokeWidth times the scale, e.g. 3 px times 4 gives 12 px; unset falls
        // back to a scale of 4.
        if (this.cornerRadiusScale != -1) {
            ((GradientDrawable) this.getBackground())
                    .setCornerRadius(strokeWidth * this.cornerRadiusScale);
        } else {
            ((GradientDrawable) this.getBackground()).setCornerRadius(strokeWidth * 4);
        }
    }

    /**
     * Branding entries resolve through BrandingSchema against this view's theme; the others read
     * the color resource directly.
     */
    public final int resolveColor(GreenflyButton.ColorResource colorResource) {
        if (colorResource.isAttribute) {
            return BrandingSchema.getThemeColor(this.getContext(), colorResource.id);
        } else {
            return getResources().getColor(colorResource.id);
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // perform onClick()
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Set tap color
                switch (this.buttonStyle) {
                    case SOLID:
                        // SOLID tints with a SRC-mode color filter, which replaces the drawn
                        // colors with the tap color until clearColorFilter removes it. LINE fills
                        // the interior instead.
                        view.getBackground().setColorFilter(
                                new PorterDuffColorFilter(this.resolveColor(this.colorScheme.getTapColor()),
                                        PorterDuff.Mode.SRC));
                        break;
                    case LINE:
                        ((GradientDrawable) view.getBackground())
                                .setColor(this.resolveColor(this.colorScheme.getTapColor()));
                        break;
                }

                if (this.colorScheme.getTapTextColor() != null) {
                    this.setTextColor(this.resolveColor(this.colorScheme.getTapTextColor()));
                }

                view.invalidate();
                break;

            // ACTION_MOVE is not handled, so the tap colors stay while the finger moves, even off
            // the button, until UP or CANCEL.
            case MotionEvent.ACTION_CANCEL:
                // Set to normal color
                switch (this.buttonStyle) {
                    case SOLID:
                        view.getBackground().clearColorFilter();
                        break;
                    case LINE:
                        ((GradientDrawable) view.getBackground())
                                .setColor(getResources().getColor(R.color.transparent));
                        break;
                }

                if (this.colorScheme.getRestTextColor() != null) {
                    this.setTextColor(this.resolveColor(this.colorScheme.getRestTextColor()));
                }

                view.invalidate();
                break;

            case MotionEvent.ACTION_UP:
                // Set to normal color
                switch (this.buttonStyle) {
                    case SOLID:
                        view.getBackground().clearColorFilter();
                        break;
                    case LINE:
                        ((GradientDrawable) view.getBackground())
                                .setColor(getResources().getColor(R.color.transparent));
                        break;
                }

                if (this.colorScheme.getRestTextColor() != null) {
                    this.setTextColor(this.resolveColor(this.colorScheme.getRestTextColor()));
                }

                // Clicks only when the lift is strictly inside the bounds. For a 200 px wide
                // button, a lift at x=210 or x=0 restores the colors without clicking.
                if (event.getX() > 0 && event.getY() > 0 && event.getX() < view.getWidth()
                        && event.getY() < view.getHeight()) {
                    view.performClick();
                }

                break;
        }
        // Consumes each event, including ones it ignores, so click listeners run only through the
        // performClick above.
        return true;
    }
}
