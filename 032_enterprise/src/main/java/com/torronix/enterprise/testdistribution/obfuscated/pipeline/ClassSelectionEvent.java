package com.torronix.enterprise.testdistribution.obfuscated.pipeline;

import java.time.Instant;
import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
public interface ClassSelectionEvent {
    /**
     * The class names are passed to create but are not exposed by any accessor on this interface.
     */
    static ClassSelectionEvent ofClassNames(Instant timestamp, Set<String> selectedClassNames) {
        return ClassSelectionEventImpl.create(timestamp, selectedClassNames);
    }

    Instant getTimestamp();
}
