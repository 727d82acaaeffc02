/*
 * Declares the evictionTracking configuration section and its defaults: a health check interval,
 * switches for the scheduled and last-entry checks, several Duration thresholds and periods, and
 * sizes for the in-memory histories. The nested Builder ties the config to its settings builder
 * type.
 */
package com.torronix.enterprise.ratpack.filestore.core.eviction;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigLocation;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;

@ConfigMarker
@KeepNameAndProperties
@ConfigLocation(value = "/evictionTracking")
public interface EvictionTrackingConfig extends Buildable<EvictionTrackingConfig, EvictionTrackingSettings, EvictionTrackingSettings.EvictionTrackingSettingsBuilder> {
    default Duration getHealthCheckInterval() {
        return Duration.ofMinutes(5);
    }

    default boolean isScheduledCheckEnabled() {
        return true;
    }

    /**
     * Of the two check switches, this is the one that is off by default.
     */
    default boolean isLastEntryCheckEnabled() {
        return false;
    }

    default Duration getLastEntryEvictionThreshold() {
        return Duration.ofHours(1);
    }

    default Duration getNoEvictionThreshold() {
        return Duration.ofMinutes(15);
    }

    default Duration getScheduleGracePeriod() {
        return Duration.ofMinutes(5);
    }

    default Duration getScheduleInterval() {
        return Duration.ofHours(1);
    }

    /**
     * The history sizes here count entries, not bytes.
     */
    default int getEvictionStateHistorySize() {
        return 20;
    }

    default int getEvictedEntriesHistoryMinSize() {
        return 20;
    }

    default int getEvictedEntriesHistoryMultiplier() {
        return 2;
    }

    default int getLookupHistorySize() {
        return 20;
    }

    interface Builder extends ConfigBuilder<EvictionTrackingConfig, EvictionTrackingSettings.EvictionTrackingSettingsBuilder> {
    }
}
