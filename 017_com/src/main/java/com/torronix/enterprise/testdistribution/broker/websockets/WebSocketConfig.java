/*
 * Declares the WebSocket settings bound at "/webSocket" as an Immutables value with the builder
 * ImmutableWebSocketConfig.Builder. Each default method supplies the value used when config leaves
 * it unset, and the "is"/"get" prefixes are removed from property names.
 */
package com.torronix.enterprise.testdistribution.broker.websockets;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.ConfigStyle;
import com.torronix.enterprise.edgenode.ImmutableWebSocketConfig;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.obfuscation.KeepNameAndProperties;

import org.immutables.value.Value;

import java.time.Duration;

@ConfigStyle
@KeepNameAndProperties
@ConfigPath("/webSocket")
@JsonImmutableStyle
@Value.Immutable
@Value.Style(get = {"is*", "get*"}, typeImmutable = "ImmutableWebSocketConfig", typeBuilder = "Builder", packageGenerated = "com.torronix.enterprise.edgenode", defaultAsDefault = true)
public interface WebSocketConfig extends BuildableValue<WebSocketConfig, ImmutableWebSocketConfig, ImmutableWebSocketConfig.Builder> {

    default Duration pingInterval() {
        // Both the time between aliveness checks and how long a peer may stay silent before it
        // counts as one missed ping.
        return Duration.ofSeconds(10);
    }

    default int maxMissedPings() {
        // Checks already missed before a close; with 2, the third straight inactive check closes
        // the connection.
        return 2;
    }

    default boolean isPendingCheckEnabled() {
        // Pending-message logging is off unless enabled.
        return false;
    }

    default long maxPendingMessages() {
        // Log threshold, compared with a strict greater-than.
        return 1_000;
    }

    default long maxPendingBytes() {
        // Byte threshold, checked separately from the message count.
        return 1_000_000;
    }

    interface Builder extends ValueBuilder<WebSocketConfig, ImmutableWebSocketConfig.Builder> {
    }

}
