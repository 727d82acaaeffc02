/*
 * Immutable event carrying only a timestamp, built through of.
 */
package com.torronix.enterprise.testdistribution.obfuscated.dispatch;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface ProgressEvent {

    static ProgressEvent of(Instant timestamp) {
        return TestExecutorMatchingStartedValue.create(timestamp);
    }

    Instant getTimestamp();

}
