/*
 * Completes a scheduled report: a scheduling error goes to the caller's onFailure, and otherwise
 * onSuccess receives the report. When the reporter was built less than two seconds before the
 * send, this first starts a ReportSendTask on a new thread. It then blocks the calling thread
 * until the latch handed to that task is counted down or two seconds pass.
 */
package app.reporting;

import crashreports.ReportEvent;
import crashreports.ReportSendTask;

import tasks.TransportCallback;

import transport.ConfigCallback;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class ReportSendCallback implements ConfigCallback {
    public final RateLimitedReporter reporter;
    public final TransportCallback callback;
    public final boolean sentRecently;
    public final ReportEvent report;

    public ReportSendCallback(RateLimitedReporter reporter, TransportCallback callback, boolean sentRecently, ReportEvent report) {
        this.reporter = reporter;
        this.callback = callback;
        this.sentRecently = sentRecently;
        this.report = report;
    }

    @Override
    public final void onScheduled(Exception exception) {
        RateLimitedReporter reporter = this.reporter;
        TransportCallback cb = this.callback;

        if (exception != null) {
            cb.onFailure(exception);
        } else {
            if (this.sentRecently) {
                CountDownLatch latch = new CountDownLatch(1);
                new Thread(new ReportSendTask(2, reporter, latch)).start();
                // Wait up to two seconds for the task, ignoring interrupts until the wait is over
                boolean interrupted = false;
                try {
                    // The deadline is fixed once, so each retry after an interrupt waits only for
                    // the remaining time; a negative remainder makes await return at once.
                    long remainingNanos = TimeUnit.SECONDS.toNanos(2L);
                    long deadline = System.nanoTime() + remainingNanos;
                    while (true) {
                        try {
                            latch.await(remainingNanos, TimeUnit.NANOSECONDS);
                            // Reached both on countdown and on timeout. The boolean from await is
                            // not checked, so onSuccess follows either way.
                            break;
                        } catch (InterruptedException e) {
                            interrupted = true;
                            remainingNanos = deadline - System.nanoTime();
                        }
                    }
                } finally {
                    if (interrupted) {
                        // Restores the interrupt flag that the loop swallowed, so code further up
                        // the stack still sees it.
                        Thread.currentThread().interrupt();
                    }
                }
            }
            cb.onSuccess(report);
        }
    }
}
