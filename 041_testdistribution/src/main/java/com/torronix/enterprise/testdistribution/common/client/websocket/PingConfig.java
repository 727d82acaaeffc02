/*
 * Holds the delay before the first WebSocket ping and the interval between pings as an immutable
 * value. defaultConfig pairs a fixed 5-second initial delay with a period read from a system
 * property, which falls back to 20 seconds.
 */
package com.torronix.enterprise.testdistribution.common.client.websocket;

import com.torronix.enterprise.testdistribution.obfuscated.properties.SystemProperties;

import java.time.Duration;

import org.immutables.value.Value;

@Value.Immutable
public interface PingConfig {

    Duration defaultInitialDelay = Duration.ofSeconds(5);
    Duration defaultPeriod = Duration.ofSeconds(20);
    Duration initialDelay();
    Duration period();

    static PingConfig defaultConfig() {
        return PingConfig.create(
            defaultInitialDelay,
            SystemProperties.getDuration(
                "gradle.internal.testdistribution.webSocketPingInterval",
                defaultPeriod
            )
        );
    }

    static PingConfig create(Duration initialDelay, Duration period) {
        return ImmutablePingConfig.of(initialDelay, period);
    }

}
