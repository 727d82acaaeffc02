/*
 * Holds the initial delay and repeat period for progress reporting as an Immutables value; the
 * generated class requires both to be non-null.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.config;

import java.time.Duration;

import org.immutables.value.Value;

@Value.Immutable
public interface ProgressReporterConfig {
    /**
     * createDefault uses both defaults, three seconds each.
     */
    Duration DEFAULT_INITIAL_DELAY = Duration.ofSeconds(3);
    Duration DEFAULT_PERIOD = Duration.ofSeconds(3);

    static ProgressReporterConfig createDefault() {
        return ImmutableProgressReporterConfig.of(DEFAULT_INITIAL_DELAY, DEFAULT_PERIOD);
    }

    static ProgressReporterConfig create(Duration initialDelay, Duration period) {
        return ImmutableProgressReporterConfig.of(initialDelay, period);
    }

    Duration initialDelay();

    Duration period();
}
