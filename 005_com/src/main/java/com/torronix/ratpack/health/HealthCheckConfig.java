/*
 * Holds the health check polling interval. A null constructor argument is replaced by a default of
 * one minute.
 */
package com.torronix.ratpack.health;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.base.MoreObjects;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

import java.time.Duration;

@KeepName
@KeepProperties
public final class HealthCheckConfig {

    private static final Duration defaultPollingInterval = Duration.ofMinutes(1);

    private Duration pollingInterval;

    @JsonCreator
    public HealthCheckConfig(Duration pollingInterval) {
        // firstNonNull returns the argument if it is set and otherwise the default, so passing
        // null yields PT1M.
        this.pollingInterval = MoreObjects.firstNonNull(pollingInterval, defaultPollingInterval);
    }

    public Duration getPollingInterval() {
        return pollingInterval;
    }
}
