/*
 * Five constants naming retry-style actions; the enum has no fields or methods.
 */
package app.session;

public enum RetryAction {
    retry,
    resume,
    redo,
    tryAgainBanner,
    notificationRetry
}
