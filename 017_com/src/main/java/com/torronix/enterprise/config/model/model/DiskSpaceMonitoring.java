/*
 * Three optional free-disk-space percentages that decide when old scans are deleted, when
 * publishers receive a warning, and when new scans are refused. Each is declared within 1 to 100
 * and stays empty when not configured.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.DiskSpaceMonitoringValue;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ImmutableStyle;
import com.torronix.enterprise.edgenode.Description;
import com.torronix.obfuscation.Keep;

import jakarta.validation.constraints.Max;
import jakarta.validation.constraints.Min;

import java.util.Optional;

@Keep
@ImmutableStyle
public interface DiskSpaceMonitoring extends BuildableValue<DiskSpaceMonitoring, DiskSpaceMonitoringValue, DiskSpaceMonitoringValue.Builder> {
    /**
     * A value of 10 means the action applies once free space drops below 10 percent. Nothing in
     * this type requires the three thresholds to follow any particular order.
     */
    @Min(1) @Max(100)
    @Description("Threshold of free disk space before old scans will be automatically deleted")
    Optional<Integer> getAutoDeleteWhileFreeSpaceLessThanPercentage();

    @Min(1) @Max(100)
    @Description("Threshold of free disk space before a warning is sent to users publishing a build scan")
    Optional<Integer> getSendWarningEmailWhenFreeSpaceLessThanPercentage();

    @Min(1) @Max(100)
    @Description("Threshold of free disk space before new scans will be rejected")
    Optional<Integer> getRejectIncomingWhileFreeSpaceLessThanPercentage();

    interface Builder extends ValueBuilder<DiskSpaceMonitoring, DiskSpaceMonitoringValue.Builder> {
    }
}
