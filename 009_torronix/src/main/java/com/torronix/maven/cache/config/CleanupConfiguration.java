/*
 * Holds the local cache cleanup settings after property evaluation: the enabled flag, the cleanup
 * interval and the retention period, each checked non-null by CacheConfigurationFactory.
 */
package com.torronix.maven.cache.config;

import java.time.Duration;

public class CleanupConfiguration {

    private final boolean enabled;
    private final Duration cleanupInterval;
    private final Duration retentionPeriod;

    public CleanupConfiguration(boolean enabled, Duration cleanupInterval, Duration retentionPeriod) {
        this.enabled = enabled;
        this.cleanupInterval = cleanupInterval;
        this.retentionPeriod = retentionPeriod;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Duration getCleanupInterval() {
        return cleanupInterval;
    }

    public Duration getRetentionPeriod() {
        return retentionPeriod;
    }
}
