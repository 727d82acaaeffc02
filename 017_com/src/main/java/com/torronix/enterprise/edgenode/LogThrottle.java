package com.torronix.enterprise.edgenode;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.LongConsumer;
import java.util.regex.Pattern;

/**
 * Suppresses repeated log messages within a configurable time window.
 *
 * <p>A message is logged at most once per key and time window, with a count of the
 * occurrences that were suppressed during the previous window.
 */
public final class LogThrottle {

    private static final Duration DEFAULT_WINDOW = Duration.ofMinutes(10);
    static final int MAX_KEYS = 512;
    private static final int MAX_KEY_LENGTH = 200;
    private static final long CLEANUP_INTERVAL_MILLIS = 1000;
    private static final Pattern DIGITS = Pattern.compile("\\d+");

    private final Duration window;
    private final Clock clock;
    private final ConcurrentHashMap<String, WindowState> states = new ConcurrentHashMap<>();
    /**
     * Long.MIN_VALUE marks that no cleanup has run yet, which lets the first cleanup through.
     */
    private final AtomicLong lastCleanup = new AtomicLong(Long.MIN_VALUE);

    private LogThrottle(Duration window, Clock clock) {
        if (window == null || window.isZero() || window.isNegative()) {
            throw new IllegalArgumentException("window must be positive: " + window);
        }
        this.window = window;
        this.clock = Objects.requireNonNull(clock, "clock");
    }

    /**
     * Creates a new {@link LogThrottle} with a default 10-minute suppression window.
     */
    public static LogThrottle create() {
        return create(DEFAULT_WINDOW);
    }

    /**
     * Creates a new {@link LogThrottle} with the given suppression window.
     *
     * @param window the period during which repeated messages with the same key are suppressed;
     *               must be non-null, positive, and non-zero
     * @throws IllegalArgumentException if window is null, zero, or negative
     */
    public static LogThrottle create(Duration window) {
        return new LogThrottle(window, Clock.systemUTC());
    }

    /**
     * Creates a new {@link LogThrottle} with the given window and clock.
     */
    public static LogThrottle create(Duration window, Clock clock) {
        return new LogThrottle(window, clock);
    }

    /**
     * Produces a stable, parameter-free summary of an exception suitable for use in throttle keys
     * and log messages. Digits in the message are masked (e.g., {@code #} instead of {@code 503})
     * so that different parameter values map to the same key.
     *
     * <p>Format: {@code ExceptionClassName: maskedMessage} (message truncated to 160 chars).
     */
    public static String describe(Throwable error) {
        Throwable root = error;
        // Follows at most 10 causes and skips self-causes, which bounds the walk when the cause
        // graph has cycles.
        for (int i = 0; root.getCause() != null && root.getCause() != root && i++ < 10; ) {
            root = root.getCause();
        }
        // String.valueOf turns a null message into "null". The first 500 chars are taken before
        // masking, which limits regex work.
        String message = maskDigits(String.valueOf(root.getMessage()).substring(0, Math.min(String.valueOf(root.getMessage()).length(), 500)));
        // With causes, the format is "outer->root", for example
        // "java.lang.RuntimeException->java.io.IOException".
        String type = root == error ? error.getClass().getName()
                : error.getClass().getName() + "->" + root.getClass().getName();
        return (type + ": " + message.substring(0, Math.min(message.length(), 160)));
    }

    /**
     * Replaces runs of digits with {@code #} so that the same template
     * (e.g., {@code "Bad Gateway 503:"}) maps to one key regardless of actual status code.
     */
    public static String maskDigits(String text) {
        return DIGITS.matcher(text).replaceAll("#");
    }

    /** Returns the configured suppression window. */
    public Duration getWindow() {
        return this.window;
    }

    /**
     * Logs a message for the given key, suppressing it if the same key was already logged
     * within the configured window.
     *
     * @param key               a key identifying the logged message;
     *                          keys exceeding {@value MAX_KEY_LENGTH} characters are automatically truncated
     * @param logFirstInWindow  executed if this is the first occurrence within the window;
     *                          the caller should log the full message here
     * @param logSuppressedCount executed when a new window starts with the count of
     *                           occurrences suppressed during the previous window, if any
     */
    public void log(String key, Runnable logFirstInWindow, LongConsumer logSuppressedCount) {
        Instant now = clock.instant();

        // Truncate oversized keys
        String safeKey = key.length() <= MAX_KEY_LENGTH ? key : key.substring(0, MAX_KEY_LENGTH);

        // Safety valve: cleanup stale entries when at capacity.
        // If still at capacity after cleanup, always log (avoid unbounded growth).
        if (states.size() >= MAX_KEYS) {
            // Cleanup may be skipped by its rate limit, so the map can stay full.
            cleanup(now);
            if (states.size() >= MAX_KEYS && !states.containsKey(safeKey)) {
                logFirstInWindow.run();
                return;
            }
        }

        // Arrays carry results out of the compute lambda, which cannot assign local variables.
        long[] suppressedCount = {0};
        boolean[] startedNewWindow = {false};

        // compute runs atomically per key, so concurrent calls with one key count each occurrence
        // exactly once.
        states.compute(safeKey, (k, existing) -> {
            if (existing != null && !isExpired(existing, now)) {
                // Within the current window: only count the occurrence
                existing.suppressedCount++;
                return existing;
            } else {
                // The suppressed count of an expired window is reported once, when the next window
                // starts.
                if (existing != null) {
                    suppressedCount[0] = existing.suppressedCount;
                }
                startedNewWindow[0] = true;
                return new WindowState(now);
            }
        });

        // Reported before the first-in-window log, so the summary comes ahead of the new message.
        if (suppressedCount[0] > 0) {
            // Errors from the suppressed-count callback are ignored
            try {
                logSuppressedCount.accept(suppressedCount[0]);
            } catch (RuntimeException ignored) {
                // ignore
            }
        }
        if (startedNewWindow[0]) {
            logFirstInWindow.run();
        }
    }

    /** Removes expired entries, at most once per {@link #CLEANUP_INTERVAL_MILLIS}. */
    private void cleanup(Instant now) {
        long nowMillis = now.toEpochMilli();
        long last = lastCleanup.get();
        // The interval check is done with a single CAS, so only one thread removes entries per
        // interval.
        if (last == Long.MIN_VALUE || nowMillis - last >= CLEANUP_INTERVAL_MILLIS) {
            if (lastCleanup.compareAndSet(last, nowMillis)) {
                states.values().removeIf(state -> isExpired(state, now));
            }
        }
    }

    private boolean isExpired(WindowState state, Instant now) {
        // A window counts as expired exactly at windowStart plus window, since the end is
        // exclusive.
        return !now.isBefore(state.windowStart.plus(window));
    }

    /**
     * Tracks the first logged message timestamp and how many of its duplicates were skipped within a window.
     */
    static final class WindowState {

        final Instant windowStart;
        /**
         * Only changed inside states.compute, which keeps updates to one key atomic.
         */
        long suppressedCount;

        WindowState(Instant windowStart) {
            this.windowStart = windowStart;
        }

    }
}
