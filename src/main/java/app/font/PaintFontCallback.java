/*
 * Wraps a caller's font callback so that a retrieved font is first applied, with a text
 * appearance's styling, to one particular paint, and only then passed on. Failures are forwarded
 * unchanged.
 */
package app.font;

import resources.FontCallback;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

public final class PaintFontCallback extends FontCallback {

    public final TextAppearance textAppearance;
    public final Context context;
    public final TextPaint paint;
    public final FontCallback delegate;

    public PaintFontCallback(TextAppearance textAppearance, Context context, TextPaint paint,
            FontCallback delegate) {
        this.textAppearance = textAppearance;
        this.context = context;
        this.paint = paint;
        this.delegate = delegate;
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        // On failure the paint is left as it was, keeping whatever font was set before the
        // request.
        this.delegate.onFontRetrievalFailed(reason);
    }

    @Override
    public void onFontRetrieved(Typeface typeface, boolean fromMemoryCache) {
        TextPaint textPaint = this.paint;
        // The style is applied before the delegate hears of the font, so the delegate already sees
        // the paint updated.
        this.textAppearance.applyStyle(this.context, textPaint, typeface);
        this.delegate.onFontRetrieved(typeface, fromMemoryCache);
    }
}
