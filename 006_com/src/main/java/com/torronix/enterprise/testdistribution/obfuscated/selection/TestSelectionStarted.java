/*
 * Marks when a test selection began. of builds the generated value, which rejects a null instant.
 */
package com.torronix.enterprise.testdistribution.obfuscated.selection;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface TestSelectionStarted {
    static TestSelectionStarted of(Instant instant) {
        return ImmutableTestSelectionStarted.of(instant);
    }

    Instant getInstant();
}
