/*
 * Callback that feeds an option's encoded key and its value into a MessageDigest.
 */
package app.codec;

import java.security.MessageDigest;

public interface CacheKeyUpdater {
    void updateDiskCacheKey(byte[] bArr, Object obj, MessageDigest messageDigest);
}
