/*
 * Pairs a key string with a default value and the CacheKeyUpdater that Options uses to hash it
 * into a cache key. Equality and hash use the key alone, so Options with equal keys match as map
 * keys whatever their defaults or updaters.
 */
package app.codec;

import android.text.TextUtils;

import app.settings.SettingsJsonTransform;

import app.text.StringFormatter;

public final class Option {
    public static final SettingsJsonTransform EMPTY_UPDATER = new SettingsJsonTransform(12);
    public final String key;
    /**
     * Filled lazily by Options.updateDigest and reused after that.
     */
    public volatile byte[] keyBytes;
    public final CacheKeyUpdater updater;
    public final Object value;

    public Option(String str, Object obj, CacheKeyUpdater cacheKeyUpdater) {
        // TextUtils.isEmpty is also true for null, so a null key throws here too.
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = str;
        this.value = obj;
        this.updater = cacheKeyUpdater;
    }

    public static Option create(Object obj, String str) {
        return new Option(str, obj, EMPTY_UPDATER);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Option) {
            return this.key.equals(((Option) obj).key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public final String toString() {
        return StringFormatter.format(new StringBuilder("Option{key='"), this.key, "'}");
    }
}
