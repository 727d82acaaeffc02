/*
 * Immutable record of a class selection: a timestamp paired with the set of selected class names,
 * built through ofClassNames.
 */
package com.torronix.enterprise.testdistribution.obfuscated.dispatch;

import java.time.Instant;
import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
public interface ClassSelectionEvent {

    static ClassSelectionEvent ofClassNames(Instant timestamp, Set<String> selectedClassNames) {
        return ImmutableClassSelectionEvent.of(timestamp, selectedClassNames);
    }

    Instant getTimestamp();

    Set<String> getSelectedClassNames();

}
