/*
 * Reports a time in nanoseconds; now() converts that reading to milliseconds, truncating.
 */
package app.clock;

import com.facebook.common.internal.DoNotStrip;

import java.util.concurrent.TimeUnit;

public interface Clock {
    @DoNotStrip
    default long now() {
        return TimeUnit.NANOSECONDS.toMillis(nowNanos());
    }

    @DoNotStrip
    long nowNanos();
}
