/*
 * Sets when a WebSocket's first ping is sent and how often pings repeat after that. The default
 * interval can be overridden by a system property, and the first delay is fixed at 5 seconds.
 */
package com.torronix.enterprise.testdistribution.common.client.websocket;

import java.time.Duration;

import com.torronix.enterprise.testdistribution.agent.obfuscated.client.DurationProperties;
import org.immutables.value.Value;

@Value.Style(allParameters = true)
@Value.Immutable
public interface PingConfig {
    Duration DEFAULT_INITIAL_DELAY = Duration.ofSeconds(5);
    Duration DEFAULT_PERIOD = Duration.ofSeconds(20);

    static PingConfig defaultConfig() {
        // If the property is not set, the interval falls back to the 20 second default.
        Duration interval = DurationProperties.parseDurationProperty("gradle.internal.testdistribution.webSocketPingInterval", DEFAULT_PERIOD);
        return PingConfig.create(DEFAULT_INITIAL_DELAY, interval);
    }

    static PingConfig create(Duration initialDelay, Duration period) {
        return ImmutablePingConfig.of(initialDelay, period);
    }

    Duration getInitialDelay();
    Duration getPeriod();
}
