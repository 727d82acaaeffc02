/*
 * Holds three optional thresholds, in percent of free disk space, for auto-deleting old scans,
 * warning users who publish a scan, and rejecting new scans. Each is bounded to 1-100 when
 * present.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

import jakarta.validation.constraints.Max;
import jakarta.validation.constraints.Min;

import java.util.Optional;

@Keep
@ConfigMarker
public interface DiskSpaceMonitoring extends Buildable<DiskSpaceMonitoring, ImmutableDiskSpaceMonitoring, ImmutableDiskSpaceMonitoring.DiskSpaceMonitoringBuilder> {
    /**
     * The bounds are inclusive, so 1 and 100 are accepted while 0 and 101 are not.
     */
    @Min(1)
    @Max(100)
    @Description("Threshold of free disk space before old scans will be automatically deleted")
    Optional<Integer> getAutoDeleteWhileFreeSpaceLessThanPercentage();

    /**
     * This is independent of the other two thresholds; nothing here orders the three values.
     */
    @Min(1)
    @Max(100)
    @Description("Threshold of free disk space before a warning is sent to users publishing a build scan")
    Optional<Integer> getSendWarningEmailWhenFreeSpaceLessThanPercentage();

    /**
     * Leaving this empty means this type sets no rejection threshold.
     */
    @Min(1)
    @Max(100)
    @Description("Threshold of free disk space before new scans will be rejected")
    Optional<Integer> getRejectIncomingWhileFreeSpaceLessThanPercentage();

    interface Builder extends ConfigBuilder<DiskSpaceMonitoring, ImmutableDiskSpaceMonitoring.DiskSpaceMonitoringBuilder> {}
}
