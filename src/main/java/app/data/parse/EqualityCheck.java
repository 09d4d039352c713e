/*
 * Compares two ints with ==, true only when they are identical.
 */
package app.data.parse;

public abstract class EqualityCheck {
    public static final boolean areEqual(int first, int second) {
        return first == second;
    }
}
