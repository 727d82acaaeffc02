/*
 * Turns a series of boolean samples into log events. A transition into the exceeded state logs a
 * warning, a transition out logs an info line, and every other sample is logged only at debug.
 * update() dispatches to the subclass hook, whose return value says whether it already logged. The
 * reached flag carries the state from one call to the next.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.checks;

import com.torronix.nullability.Nullable;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.function.Supplier;

import org.slf4j.Logger;

abstract class Threshold {

    final String name;
    final Logger log;
    volatile boolean reached = false;

    Threshold(String resourceName, Logger log) {
        this.name = resourceName;
        this.log = log;
    }

    void update(boolean reachedThreshold, Supplier<String> details) {
        boolean logged;
        if (reachedThreshold) {
            logged = onThresholdReached(details);
        } else {
            logged = onThresholdCleared(details);
        }

        // Only samples that produced no warning or info line reach this point, and the details
        // supplier is called only when debug is enabled.
        if (!logged) {
            if (log.isDebugEnabled()) {
                log.debug("{}: {}", name, details.get());
            }
        }
    }

    /**
     * @return true if event was logged, or false otherwise
     */
    abstract boolean onThresholdReached(Supplier<String> details);

    /**
     * @return true if event was logged, or false otherwise
     */
    abstract boolean onThresholdCleared(Supplier<String> details);

    /**
     * Changes state on the first sample of each kind. The sequence over, over, under logs one
     * warning and then one info line, and the second over is logged at debug only.
     */
    static class ImmediateThreshold extends Threshold {

        ImmediateThreshold(String resourceName, Logger log) {
            super(resourceName, log);
        }

        @Override
        boolean onThresholdReached(Supplier<String> details) {
            if (!reached) {
                reached = true;
                log.warn("{} [threshold reached]: {}", name, details.get());
                return true;
            }
            return false;
        }

        @Override
        boolean onThresholdCleared(Supplier<String> details) {
            if (reached) {
                reached = false;
                log.info("{} [threshold no longer reached]: {}", name, details.get());
                return true;
            }
            return false;
        }
    }

    /**
     * Requires the condition to hold across samples spanning at least the configured duration.
     * With one minute and samples at 0s, 30s and 60s, the first starts the timer, the second is
     * debug only and the third logs the warning.
     */
    static class SustainedThreshold extends Threshold {

        private final Duration duration;
        private final Clock clock;

        @Nullable
        private volatile Instant exceededSince;

        SustainedThreshold(String resourceName, Logger log, Duration aboveThresholdDuration, Clock clock) {
            super(resourceName, log);
            this.duration = aboveThresholdDuration;
            this.clock = clock;
        }

        @Override
        boolean onThresholdReached(Supplier<String> details) {
            if (!reached) {
                if (exceededSince == null) {
                    exceededSince = clock.instant();
                    return false; // don't log yet
                } else if (Duration.between(exceededSince, clock.instant()).compareTo(duration) >= 0) {
                    reached = true;
                    log.warn("{} [threshold reached]: {}", name, details.get());
                    return true; // logged
                }
            }
            return false;
        }

        @Override
        boolean onThresholdCleared(Supplier<String> details) {
            if (reached) {
                reached = false;
                // The elapsed time is read before exceededSince is cleared below. It counts from
                // the first exceeding sample, not from the warning.
                log.info("{} [threshold no longer reached after {}]: {}", name, Duration.between(exceededSince, clock.instant()), details.get());
                exceededSince = null;
                return true;
            } else {
                // A sample below the limit before the warning restarts the window, so the duration
                // must be met without interruption.
                exceededSince = null;
                return false;
            }
        }
    }
}
