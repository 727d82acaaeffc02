/*
 * Immutable pair of ping initial delay and period. defaultConfig gives 5 and 20 seconds, and
 * create builds instances through the generated ImmutablePingConfig.
 */
package com.torronix.enterprise.websocket.client;

import java.time.Duration;

import org.immutables.value.Value;

@Value.Immutable
public interface PingConfig {
    Duration defaultInitialDelay = Duration.ofSeconds(5);
    Duration defaultPeriod = Duration.ofSeconds(20);

    static PingConfig defaultConfig() {
        return create(defaultInitialDelay, defaultPeriod);
    }

    static PingConfig create(Duration initialDelay, Duration period) {
        return ImmutablePingConfig.of(initialDelay, period);
    }

    Duration initialDelay();

    Duration period();
}
