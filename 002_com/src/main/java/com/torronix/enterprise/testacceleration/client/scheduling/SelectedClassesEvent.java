/*
 * Immutable, timestamped record of which test class names were selected, created through the of
 * factory.
 */
package com.torronix.enterprise.testacceleration.client.scheduling;

import java.time.Instant;
import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
public interface SelectedClassesEvent {
    static SelectedClassesEvent of(Instant instant, Set<String> selectedClassNames) {
        return ImmutableSelectedClasses.of(instant, selectedClassNames);
    }

    Instant getTimestamp();

    Set<String> getSelectedClassNames();
}
