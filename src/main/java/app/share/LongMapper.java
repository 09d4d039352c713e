/*
 * Turns a boxed Long key into a primitive long; both kinds return the same value, and a null key
 * throws NullPointerException when unboxed.
 */
package app.share;

import java.util.function.ToLongFunction;

public final class LongMapper implements ToLongFunction {

    private final int kind;

    public LongMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public long applyAsLong(Object key) {
        switch(kind) {
            case 0:
                Long l = (Long) key;
                if(l == 0) {
                    return 0;
                } else {
                    return l;
                }
            default:
                long value = (long) key;
                return value;
        }
    }
}
