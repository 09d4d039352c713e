/*
 * Reads text styling attributes from a style resource and applies them to a TextPaint: size,
 * colour, font, fake bold or italic, shadow and letter spacing. The font is found in stages: a
 * synchronous attempt at the font resource, then a family name, then a generic family chosen by
 * type, and fontResolved marks when the result is final. When the synchronous attempt yields
 * nothing, applyFont sets a fallback font at once and starts an asynchronous load. That load's
 * callback restyles the same paint and then notifies the caller's delegate.
 */
package app.font;

import resources.ColorStateLoader;
import resources.FontCallback;
import resources.TypefaceUtil;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import app.styleables.StyleableIds;

import fonts.FontResources;
import fonts.ProgressListener;

import callbacks.FontLoadCallback;

public final class TextAppearance {

    public float textSize;
    public final ColorStateList textColor;
    public final int textStyle;
    public final int fontFamilyType;
    public final int fontResId;
    public final String fontFamilyName;
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final boolean hasLetterSpacing;
    public final float letterSpacing;
    public Typeface font;
    public boolean fontResolved = false;

    public TextAppearance(Context context, int resId) {

        // Attributes are read by position in the styleable array, so these indices must follow the
        // order of StyleableIds.viewAttrs.
        TypedArray array = context.obtainStyledAttributes(resId, StyleableIds.viewAttrs);

        this.textSize = array.getDimension(0, 0.0f);

        this.textColor = ColorStateLoader.load(context, array,
                3);
        ColorStateLoader.load(context, array, 4);
        ColorStateLoader.load(context, array, 5);

        this.textStyle = array.getInt(2, 0);
        this.fontFamilyType = array.getInt(1, 1);
        // The font attribute is read from index 12 when it is set, otherwise from 10. The same
        // index supplies both the resource id and the family name string.
        int fontFamilyVal = 10;
        if (array.hasValue(12)) {
            fontFamilyVal = 12;
        }

        this.fontResId = array.getResourceId(fontFamilyVal, 0);
        this.fontFamilyName = array.getString(fontFamilyVal);
        array.getBoolean(14, false);
        this.shadowColor = ColorStateLoader.load(context, array, 6);
        this.shadowDx = array.getFloat(7, 0.0f);
        this.shadowDy = array.getFloat(8, 0.0f);
        this.shadowRadius = array.getFloat(9, 0.0f);

        array.recycle();

        array = context.obtainStyledAttributes(resId, StyleableIds.radioAttrs);
        // hasLetterSpacing records whether the attribute was set at all. A spacing of 0 in the
        // style is therefore still applied, while an absent attribute leaves the paint's spacing
        // alone.
        this.hasLetterSpacing = array.hasValue(0);
        this.letterSpacing = array.getFloat(0, 0.0f);
        array.recycle();

    }

    /**
     * Keeps any font already set. Otherwise it tries the family name with textStyle, and if that
     * leaves null it picks a generic family from fontFamilyType. Example: with no name and type 3
     * it takes MONOSPACE, then applies textStyle through Typeface.create. Types outside 1 to 3
     * give DEFAULT.
     */
    public void resolveTypeface() {
        if (this.font == null) {
            String familyName = this.fontFamilyName;
            if (familyName != null) {
                this.font = Typeface.create(familyName, this.textStyle);
            }
        }

        if (this.font == null) {
            switch (this.fontFamilyType) {
                case 1:
                    this.font = Typeface.SANS_SERIF;
                    break;
                case 2:
                    this.font = Typeface.SERIF;
                    break;
                case 3:
                    this.font = Typeface.MONOSPACE;
                    break;
                default:
                    this.font = Typeface.DEFAULT;
                    break;

            }
            this.font = Typeface.create(this.font, this.textStyle);
        }
    }

    /**
     * Returns the cached font once fontResolved is set. Otherwise it tries the font resource,
     * which is skipped for a restricted context, and applies textStyle to any font it loads. It
     * swallows load errors and lets resolveTypeface fill in when nothing loaded. The result is
     * then marked final, so later calls never retry the resource.
     */
    public Typeface getFont(Context context) {
        if (this.fontResolved) {
            return this.font;
        } else {
            if (!context.isRestricted()) {
                try {
                    this.font = FontResources.loadTypeface(context, this.fontResId);
                    if (this.font != null) {
                        this.font = Typeface.create(this.font, this.textStyle);
                    }
                } catch (UnsupportedOperationException | Resources.NotFoundException e) {
                    // no usable font resource; fall back to the family settings below
                } catch (Exception e) {
                    Log.d("TextAppearance", "Error loading font " + this.fontFamilyName, e);
                }
            }

            resolveTypeface();
            this.fontResolved = true;
            return this.font;
        }
    }

    /**
     * Delivers a font to the delegate either at once or later. If the font resource loads
     * synchronously, or the resource id is zero, the result is final and the delegate is called
     * straight away with true for fromMemoryCache. Otherwise the current font stays as a fallback
     * and an asynchronous load starts through FontLoadCallback.
     */
    public void fetchFont(Context context, FontCallback delegate) {
        if (hasFontResource(context)) {
            getFont(context);
        } else {
            resolveTypeface();
        }

        // A zero id leaves no resource to load, so the family-based font is final.
        if (this.fontResId == 0) {
            this.fontResolved = true;
        }

        if (this.fontResolved) {
            delegate.onFontRetrieved(this.font, true);
        } else {
            try {
                ProgressListener callback = new FontLoadCallback(this, delegate);
                ThreadLocal cache = FontResources.typedValueCache;
                if (context.isRestricted()) {
                    // restricted contexts may not load font resources
                    callback.notifyFailure(-4);
                } else {
                    FontResources.loadFont(context, this.fontResId, new TypedValue(), 0, callback,
                            false, false);
                }
            } catch (Resources.NotFoundException e) {
                // Marking the font resolved after a failure stops getFont from trying the resource
                // again. The codes 1 and -3 let the delegate tell the two failure paths apart.
                this.fontResolved = true;
                delegate.onFontRetrievalFailed(1);
            } catch (Exception e) {
                Log.d("TextAppearance", "Error loading font " + this.fontFamilyName, e);
                this.fontResolved = true;
                delegate.onFontRetrievalFailed(-3);
            }

        }
    }

    /**
     * Makes a synchronous attempt at the font resource, with no callback, and reports whether it
     * produced a typeface. A zero id or a restricted context gives false without trying. The
     * loaded typeface itself is not kept.
     */
    public boolean hasFontResource(Context context) {
        Typeface tf = null;

        if (this.fontResId != 0) {
            ThreadLocal cache = FontResources.typedValueCache;
            if (!context.isRestricted()) {
                tf = FontResources.loadFont(context, this.fontResId, new TypedValue(), 0, null,
                        false, true);
            }
        }

        return tf != null;
    }

    public void applyTextAppearance(Context context, TextPaint paint, FontCallback delegate) {
        applyFont(context, paint, delegate);

        // Opaque black is used when no text colour is set. Each colour is picked for the paint's
        // current drawableState and falls back to its list's default.
        int color = 0xFF000000;
        if (this.textColor != null) {
            color = this.textColor.getColorForState(paint.drawableState,
                    this.textColor.getDefaultColor());
        }

        paint.setColor(color);
        // With no shadow colour the shadow layer gets 0, a fully transparent colour.
        int shadowColor = 0;
        if (this.shadowColor != null) {
            shadowColor = this.shadowColor.getColorForState(paint.drawableState,
                    this.shadowColor.getDefaultColor());
        }

        paint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, shadowColor);
    }

    /**
     * In the else branch a fallback font goes onto the paint straight away, so text can be drawn
     * before the asynchronous load ends. PaintFontCallback then restyles this same paint when the
     * font arrives.
     */
    public void applyFont(Context context, TextPaint paint, FontCallback delegate) {
        if (hasFontResource(context)) {
            applyStyle(context, paint, getFont(context));
        } else {
            resolveTypeface();
            applyStyle(context, paint, this.font);
            fetchFont(context, new PaintFontCallback(this, context, paint,
                    delegate));

        }
    }

    public void applyStyle(Context context, TextPaint paint, Typeface font) {
        // A configuration-specific typeface from TypefaceUtil replaces the given one when it is
        // not null.
        Typeface tf = (TypefaceUtil
                .resolveForConfiguration(context.getResources().getConfiguration(),
                        font));
        if (tf != null) {
            font = tf;
        }

        paint.setTypeface(font);
        // Style bits that the typeface lacks are faked, and the font must be non-null here.
        // Example: textStyle 3 (bold and italic) with a bold-only typeface of style 1 gives 3 & ~1
        // = 2, so there is no fake bold but a skew of -0.25.
        int fake = this.textStyle & (~font.getStyle());
        paint.setFakeBoldText((fake & 1) != 0);
        paint.setTextSkewX(((fake & 2) != 0) ? -0.25F : 0.0F);
        paint.setTextSize(this.textSize);
        if (this.hasLetterSpacing) {
            paint.setLetterSpacing(this.letterSpacing);
        }

    }
}
