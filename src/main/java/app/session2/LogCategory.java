package app.session2;

/**
 * Categories used to tag log output.
 */
public enum LogCategory {
    CRASHLYTICS,
    PERFORMANCE,
    MATT_SAYS_HI
}
