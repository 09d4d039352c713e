package app.clock;

import app.annotations.Exported;

/**
 * Only nowNanos is redeclared; now() still derives from it.
 */
public interface NanoClock extends Clock {
    @Override // app.clock.Clock
    @Exported
    long nowNanos();
}
