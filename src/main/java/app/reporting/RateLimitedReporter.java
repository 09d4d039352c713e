/*
 * Sends crash reports to an event transport, wrapping each caller callback in a ReportSendCallback
 * that may block for a short time after scheduling. The constructor copies its limits from
 * ReportConfig and records the start time on the elapsed-realtime clock. sendReport compares
 * against that time to flag reports sent in the first two seconds. A single-thread executor is
 * backed by a bounded queue sized from the config capacity, and refillTokens reads that queue's
 * fill level to move the tokens counter.
 */
package app.reporting;

import crashreports.ReportEvent;

import tasks.TransportCallback;

import app.session.ReportStore;

import settings.ReportConfig;

import transport.EventPriority;
import transport.TransportEvent;

import delivery.EventTransport;

import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class RateLimitedReporter {
    public final EventTransport transport;
    public final ReportStore reportStore;
    public final long startTime;
    public final double capacity;
    public final double refillRate;
    public final long intervalMillis;
    public final int queueCapacity;
    public final ArrayBlockingQueue pendingQueue;
    public final ThreadPoolExecutor executor;
    public int tokens;
    public long lastRefillTime;

    public RateLimitedReporter(EventTransport transport, ReportConfig config, ReportStore reportStore) {
        double capacity = config.capacity;
        double refillRate = config.refillRate;
        long intervalSec = config.intervalSeconds;
        // Seconds become milliseconds here. refillTokens divides by this value, so a zero interval
        // makes it throw ArithmeticException.
        long intervalMillis = intervalSec * 1000L;

        this.capacity = capacity;
        this.refillRate = refillRate;
        this.intervalMillis = intervalMillis;
        this.transport = transport;
        this.reportStore = reportStore;
        this.startTime = SystemClock.elapsedRealtime();
        double queueCap = capacity;
        // The double capacity is truncated, so 2.7 gives a queue of 2. ArrayBlockingQueue rejects
        // a size below 1 with IllegalArgumentException.
        int queueSize = (int) queueCap;
        this.queueCapacity = queueSize;
        this.pendingQueue = new ArrayBlockingQueue(queueSize);
        // With one core thread and one maximum thread, queued work runs one task at a time in
        // submission order.
        this.executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, pendingQueue);
        this.tokens = 0;
        this.lastRefillTime = 0L;
    }

    public final int refillTokens() {
        long now = System.currentTimeMillis();
        long elapsed;
        // The first call only stamps the clock, so its elapsed time is zero.
        if (lastRefillTime == 0L) {
            lastRefillTime = now;
        }
        elapsed = System.currentTimeMillis() - lastRefillTime;
        int tokensToAdd = (int) ((elapsed) / intervalMillis);

        // When the queue is full, the counter grows by the number of whole elapsed intervals,
        // capped at 100; otherwise it shrinks by them, floored at 0. Example: with a 1000 ms
        // interval, 3500 ms elapsed and 5 tokens, the result is 8 when full and 2 when not.
        if (pendingQueue.size() == queueCapacity) {
            tokensToAdd = Math.min(100, tokens + tokensToAdd);
        } else {
            tokensToAdd = Math.max(0, tokens - tokensToAdd);
        }

        // The timestamp moves only when the counter changes, so partial intervals keep adding up
        // across calls.
        if (tokens != tokensToAdd) {
            tokens = tokensToAdd;
            lastRefillTime = System.currentTimeMillis();
        }

        return tokensToAdd;
    }

    public final void sendReport(ReportEvent report, TransportCallback callback) {
        String msg = "Sending report through Google DataTransport: " + report.reportId;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", msg, null);
        }

        long elapsed = SystemClock.elapsedRealtime();
        // Uses the same monotonic clock as startTime, so this is true only within two seconds of
        // construction.
        boolean sentRecently = elapsed - startTime < 2000L;

        TransportEvent event = new TransportEvent(report.payload, EventPriority.HIGHEST, null);
        ReportSendCallback wrappedCallback = new ReportSendCallback(this, callback, sentRecently, report);

        transport.schedule(event, wrappedCallback);
    }
}
