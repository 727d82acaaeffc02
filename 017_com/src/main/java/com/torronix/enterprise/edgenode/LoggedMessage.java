/*
 * Record types for the message log file: one Payload per captured buffer and a Closed marker at
 * the end.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.Content;
import java.time.Instant;

import org.immutables.value.Value;

/**
 * Names the factory methods create and instance on the generated ImmutablePayload and
 * ImmutableClosed.
 */
@Value.Style(of = "create", allParameters = true, instance = "instance")
public interface LoggedMessage {
    @Value.Immutable
    interface Payload extends LoggedMessage {
        boolean isIncoming();

        Instant timestamp();

        long sequenceNumber();

        Content content();
    }

    @Value.Immutable(singleton = true)
    interface Closed extends LoggedMessage {
    }

    /**
     * Registers both concrete subtypes and Instant, so one protocol can write either record.
     */
    MessageProtocol<LoggedMessage> PROTOCOL = MessageProtocol
        .classBuilder(LoggedMessage.class)
        .subtype(ImmutablePayload.class)
        .subtype(ImmutableClosed.class)
        .supportedType(Instant.class)
        .build();
}
