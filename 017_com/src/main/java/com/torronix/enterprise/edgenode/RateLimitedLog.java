package com.torronix.enterprise.edgenode;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.LongConsumer;

/**
 * Logs the reports of one kind (a key) at most once an interval (PeerFileFetcher's warnings about its peers): the
 * reports held back in between are counted, and the next report of the key first tells how many were held back.
 * Written: no part has it; members as PeerFileFetcher calls them. The interval is a minute (the example interval of
 * {@link ThrottledSummaryLogger}, the edge's other throttled log).
 */
final class RateLimitedLog {

    static final Duration INTERVAL = Duration.ofMinutes(1);

    private final Map<String, Window> windows = new ConcurrentHashMap<>();

    private static final class Window {
        long startedAt;
        long skipped;
    }

    static RateLimitedLog create() {
        return new RateLimitedLog();
    }

    /**
     * The key of a failure: its type, so failures of one kind share their reports.
     */
    static String describe(Throwable error) {
        return error.getClass().getName();
    }

    void log(String key, Runnable report, LongConsumer skippedReport) {
        long now = System.nanoTime();
        Window window = windows.computeIfAbsent(key, k -> new Window());
        long skipped;
        synchronized (window) {
            if (window.startedAt != 0 && now - window.startedAt < INTERVAL.toNanos()) {
                window.skipped++;
                return;
            }
            window.startedAt = now;
            skipped = window.skipped;
            window.skipped = 0;
        }
        if (skipped > 0) {
            skippedReport.accept(skipped);
        }
        report.run();
    }
}
