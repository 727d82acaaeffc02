package com.torronix.enterprise.testdistribution.client.model;

import java.time.Instant;
import java.util.Set;

import org.immutables.value.Value;

/**
 * The selected class names are passed to the factory together with the timestamp.
 */
@Value.Immutable
@Value.Style(allParameters = true)
public interface ClassSelection {
    static ClassSelection forSelectedClasses(Instant timestamp, Set<String> selectedClassNames) {
        return ImmutableClassSelection.of(timestamp, selectedClassNames);
    }

    Instant getTimestamp();

    Set<String> getSelectedClassNames();
}
