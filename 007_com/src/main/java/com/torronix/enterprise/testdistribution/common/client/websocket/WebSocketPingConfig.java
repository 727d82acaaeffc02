/*
 * Immutable initial delay and period for WebSocket pings; defaults() gives 5 seconds and 20
 * seconds, and create rejects null values through the generated implementation.
 */
package com.torronix.enterprise.testdistribution.common.client.websocket;

import java.time.Duration;

import org.immutables.value.Value;

@Value.Immutable
public interface WebSocketPingConfig {

    Duration DEFAULT_INITIAL_DELAY = Duration.ofSeconds(5);
    Duration DEFAULT_PERIOD = Duration.ofSeconds(20);

    static WebSocketPingConfig defaults() {
        return create(DEFAULT_INITIAL_DELAY, DEFAULT_PERIOD);
    }

    static WebSocketPingConfig create(Duration initialDelay, Duration period) {
        return ImmutableWebSocketPingConfig.of(initialDelay, period);
    }

    Duration initialDelay();

    Duration period();
}
