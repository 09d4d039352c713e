/*
 * Clears a font load target's loading state once a font request ends, whether it succeeded or
 * failed, unless the callback has been cancelled. The target is read from the holder at call time
 * and must be a FontLoadTarget or the cast throws. It is updated only when it still matches the
 * typeface in question, so a result for another font leaves it untouched.
 */
package app.font;

import ai.user.status.ObjectAdapter;

import android.graphics.Typeface;

import resources.FontCallback;

import fontload.FontLoadTarget;

public final class FallbackFontCallback extends FontCallback {

    public final ObjectAdapter holder;
    /**
     * Set from outside to ignore any later result, and nothing here resets it.
     */
    public boolean cancelled;
    public final Typeface typeface;

    public FallbackFontCallback(ObjectAdapter holder, Typeface typeface) {
        this.typeface = typeface;
        this.holder = holder;
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        if (!cancelled) {
            FontLoadTarget target = (FontLoadTarget) holder.target;
            if (target.matchesTypeface(typeface)) {
                target.setLoading(false);
            }
        }
    }

    @Override
    public void onFontRetrieved(Typeface typeface, boolean fromMemoryCache) {
        if (!cancelled) {
            FontLoadTarget target = (FontLoadTarget) holder.target;
            if (target.matchesTypeface(typeface)) {
                target.setLoading(false);
            }
        }
    }
}
