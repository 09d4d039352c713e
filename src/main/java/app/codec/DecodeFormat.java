/*
 * Two preferred bitmap formats; DEFAULT is simply another name for PREFER_ARGB_8888.
 */
package app.codec;

public enum DecodeFormat {
    PREFER_ARGB_8888,
    PREFER_RGB_565;

    public static final DecodeFormat DEFAULT = PREFER_ARGB_8888;
}
