/*
 * Immutable value form of OutputMessage. allParameters makes the generated of factory take
 * instant, destination and message in declaration order, and create passes them through unchanged.
 */
package com.torronix.enterprise.testing.messages;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Style(allParameters = true)
@Value.Immutable
public interface OutputMessageValue extends OutputMessage {
    static OutputMessageValue create(Instant instant, OutputMessage.Destination destination, String message) {
        return ImmutableOutputMessageValue.of(instant, destination, message);
    }

    @Override
    Instant getInstant();

    @Override
    OutputMessage.Destination getDestination();

    @Override
    String getMessage();
}
