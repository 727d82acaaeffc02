package com.torronix.maven.extension.api.cache;

import java.time.Duration;

/**
 * Local cache cleanup: on or off, how long entries are kept and how often cleanup runs.
 */
public interface CleanupPolicy {
    boolean isEnabled();
    void setEnabled(boolean enabled);
    Duration getRetentionPeriod();
    void setRetentionPeriod(Duration retentionPeriod);
    Duration getCleanupInterval();
    void setCleanupInterval(Duration cleanupInterval);
}
