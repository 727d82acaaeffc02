/*
 * Immutable record of which class names were selected at one instant, built through ofClassNames
 * as an Immutables-generated value.
 */
package com.torronix.enterprise.testdistribution.obfuscated.pipeline;

import java.time.Instant;
import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
public interface ClassSelectionEvent {
    static ClassSelectionEvent ofClassNames(Instant timestamp, Set<String> selectedClassNames) {
        return ClassSelectionEventImpl.create(timestamp, selectedClassNames);
    }

    Instant getTimestamp();

    Set<String> getSelectedClassNames();
}
