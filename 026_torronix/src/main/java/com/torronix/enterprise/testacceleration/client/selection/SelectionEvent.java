/*
 * Immutable value that holds one instant; of builds it through the generated
 * ImmutableTestSelectionStarted class.
 */
package com.torronix.enterprise.testacceleration.client.selection;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface SelectionEvent {

    static SelectionEvent of(Instant instant) {
        return ImmutableTestSelectionStarted.of(instant);
    }

    Instant getInstant();
}
