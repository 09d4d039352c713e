/*
 * Holds chosen values keyed by Option and acts as a cache key. updateDigest walks the map by index
 * and hands each option's key bytes and value to that option's updater. getValue falls back to the
 * option's default when no value is stored, and equality and hash delegate to the map.
 */
package app.codec;

import java.security.MessageDigest;

import app.collections.ArrayMap;

import app.maps.CapacityMap;

public final class Options implements CacheKey {
    public final CapacityMap values = new CapacityMap(0);

    @Override // app.codec.CacheKey
    public final void updateDigest(MessageDigest messageDigest) {
        int i = 0;
        while (true) {
            ArrayMap arrayMap = this.values;
            if (i >= arrayMap.size) {
                return;
            }
            Option option = (Option) arrayMap.keyAt(i);
            Object valueAt = this.values.valueAt(i);
            CacheKeyUpdater cacheKeyUpdater = option.updater;
            // Encodes the key once and stores it on the Option, so later digests reuse the bytes.
            if (option.keyBytes == null) {
                option.keyBytes = option.key.getBytes(CacheKey.CHARSET);
            }
            cacheKeyUpdater.updateDiskCacheKey(option.keyBytes, valueAt, messageDigest);
            i++;
        }
    }

    public final Object getValue(Option option) {
        ArrayMap arrayMap = this.values;
        // Checking containsKey first means a stored null is returned as null rather than replaced
        // by the default.
        return arrayMap.containsKey(option) ? arrayMap.get(option) : option.value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Options) {
            return this.values.equals(((Options) obj).values);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public final String toString() {
        return "Options{values=" + this.values + '}';
    }
}
