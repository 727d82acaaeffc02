/*
 * Declares the settings, bound at /evictionTracking, that EvictionStateTracker reads for its check
 * period, log switches, warning thresholds and history sizes, built as an immutable value.
 */
package com.torronix.enterprise.ratpack.filestore.core.eviction;

import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ImmutableEvictionTrackingConfig;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;

@JsonImmutableStyle
@KeepNameAndProperties
@ConfigPath("/evictionTracking")
public interface EvictionTrackingConfig extends BuildableValue<EvictionTrackingConfig, ImmutableEvictionTrackingConfig, ImmutableEvictionTrackingConfig.Builder>{
    /**
     * The tracker's recurring check runs every five minutes by default.
     */
    default Duration getInterval() {
        return Duration.ofMinutes(5);
    }

    /**
     * Warnings are on and info messages are off by default; when both are off, the tracker's run
     * returns immediately.
     */
    default boolean isWarningEnabled() {
        return true;
    }

    default boolean isInfoEnabled() {
        return false;
    }

    /**
     * Minimum gap between info messages about the last eviction.
     */
    default Duration getLastEvictedThreshold() {
        return Duration.ofHours(1);
    }

    // The threshold for how long we allow eviction to not be able to remove any entries before giving you a warning.
    default Duration getNoEvictionThreshold() {
        return Duration.ofMinutes(15);
    }

    // Base period plus this much grace.
    default Duration getTriggerGrace() {
        // This is added to retry delay plus eviction timeout, giving 15 + 10 + 5 = 30 minutes by
        // default.
        return Duration.ofMinutes(5);
    }

    /**
     * This throttles both warning kinds: once either is logged, neither repeats within an hour by
     * default.
     */
    default Duration getScheduledEvictionThreshold() {
        return Duration.ofHours(1);
    }

    default int getStateHistorySize() {
        return 20;
    }

    /**
     * Lower bound for the evicted history, used when 2 × maxConcurrentEvictions × multiplier is
     * smaller.
     */
    default int getMinEvictedHistorySize() {
        return 20;
    }

    default int getEvictedHistoryMultiplier() {
        return 2;
    }

    /**
     * Both lookup events go into this one queue, so 20 entries cover about 10 lookups.
     */
    default int getLookupHistorySize() {
        return 20;
    }

    interface Builder extends ValueBuilder<EvictionTrackingConfig, ImmutableEvictionTrackingConfig.Builder> {
    }
}
