/*
 * Enumerates three log categories as plain constants, with no fields or behavior.
 */
package app.session;

public enum LogCategory {
    CRASHLYTICS,
    PERFORMANCE,
    MATT_SAYS_HI
}
