package app.clock;

import app.annotations.Exported;

import java.util.concurrent.TimeUnit;

public interface Clock {
    @Exported
    default long now() {
        return TimeUnit.NANOSECONDS.toMillis(nowNanos());
    }

    @Exported
    long nowNanos();
}
