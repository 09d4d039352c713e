/*
 * Tests an int against zero, true only for exactly 0.
 */
package app.data.parse;

public abstract class ZeroCheck {
    public static final boolean isZero(int value) {
        return value == 0;
    }
}
