/*
 * A Clock subtype that redeclares nowNanos as abstract; implementers still inherit the millisecond
 * now().
 */
package app.clock;

import com.facebook.common.internal.DoNotStrip;

public interface NanoClock extends Clock {
    @Override // app.clock.Clock
    @DoNotStrip
    long nowNanos();
}
