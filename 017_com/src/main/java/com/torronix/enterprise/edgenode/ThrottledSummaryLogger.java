package com.torronix.enterprise.edgenode;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;

import org.slf4j.Logger;

/**
 * Allows for successes and errors to be recorded quickly in data structures, and then summarised at intervals with log statements.
 *
 * This is not intended for cases where each and every recorded result needs an associated log statement,
 * rather when the volume of work can be safely summarised at intervals.
 *
 *
 * Important: usage of this implementation must be synchronized, as it is not thread safe itself
 */
public final class ThrottledSummaryLogger {

    /**
     * Counts add up across calls until the next summary line, and then start again from zero.
     */
    private final Clock clock;
    private final Duration logFrequency;
    private final Logger logger;

    private final String format;
    private final String errorsFormat;

    private Instant lastLogged;
    private int successCount;
    private int errorCount;
    private boolean pending;

    /**
     * Create a record
     * @param clock used for the time
     * @param logFrequency the time between logging
     * @param logger the logger to write to
     * @param format a format string to use for logging successes - must have a single integer replacement
     * @param errorsFormat a format string to use for logging success plus errors - must have a two integer replacement
     */
    public ThrottledSummaryLogger(
            Clock clock,
            Duration logFrequency,
            Logger logger,
            String format,
            String errorsFormat
    ) {
        this.clock = clock;
        this.logFrequency = logFrequency;
        this.logger = logger;
        this.format = format;
        this.errorsFormat = errorsFormat;
        // Timing starts at construction, so the first summary comes no sooner than one
        // logFrequency after it.
        this.lastLogged = clock.instant();
    }

    /**
     * Record successful items and errors
     *
     * @param successful successful items processed
     * @param errored items that encountered an error
     */
    public void record(int successful, int errored) {
        // Recording zero successes and zero errors still sets pending, so flush then writes a line
        // with a count of 0.
        this.pending = true;
        this.successCount += successful;
        this.errorCount += errored;
        // The check runs only while recording, so a quiet period logs nothing until the next
        // record or flush. Example: with a 60s frequency and calls at 10s and 70s, both calls'
        // counts go into one line at 70s.
        if (isLogDue()) {
            log();
        }
    }

    /**
     * Flush logger with any summary statements that have not been logged.
     */
    public void flush() {
        if (pending) {
            log();
        }
    }

    private void log() {
        // Any errors in the window turn the whole summary into a warning that carries both counts.
        if (errorCount > 0) {
            logger.warn(errorsFormat, successCount, errorCount);
        }
        else {
            logger.info(format, successCount);
        }
        lastLogged = clock.instant();
        successCount = 0;
        errorCount = 0;
        pending = false;
    }

    private boolean isLogDue() {
        // The elapsed time must be strictly greater than logFrequency, so a gap exactly equal to
        // it does not log.
        return Comparisons.isGreaterThan(Duration.between(lastLogged, clock.instant()), logFrequency);
    }

}
