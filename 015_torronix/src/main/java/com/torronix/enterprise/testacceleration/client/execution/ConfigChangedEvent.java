/*
 * Immutable event recording that the execution configuration was replaced, carrying when it
 * happened, a reason text and the complete new ExecutionConfig2.
 */
package com.torronix.enterprise.testacceleration.client.execution;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface ConfigChangedEvent {

    static ConfigChangedEvent create(Instant timestamp, String reason, ExecutionConfig2 newConfig) {
        return ImmutableConfigChangedEvent.of(timestamp, reason, newConfig);
    }

    Instant getTimestamp();

    String getReason();

    ExecutionConfig2 getNewConfig();

}
