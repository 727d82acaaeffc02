/*
 * Immutable event recording when a set of test class names was selected; only the timestamp is
 * exposed as an accessor.
 */
package com.torronix.enterprise.testacceleration.client.execution;

import java.time.Instant;
import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
public interface SelectedClassesEvent {

    static SelectedClassesEvent create(Instant timestamp, Set<String> selectedClassNames) {
        return ImmutableTestDiscoveryStarted.create(timestamp, selectedClassNames);
    }

    Instant getTimestamp();

}
