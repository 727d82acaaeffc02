/*
 * Retention settings for build scans: an optional number of days to keep, disk space thresholds,
 * and an optional storage type for incoming builds. BuildScans_1 has the same shape without the
 * storage type, and BuildScans_2 replaces it with a nested storage block.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.BuildStorageType;
import com.torronix.enterprise.edgenode.DiskSpaceMonitoringValue;
import com.torronix.enterprise.edgenode.ImmutableBuildScans;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ImmutableStyle;
import com.torronix.enterprise.edgenode.Description;
import com.torronix.obfuscation.Keep;

import jakarta.validation.constraints.Min;

import java.util.Optional;

@Keep
@ImmutableStyle
public interface BuildScans extends BuildableValue<BuildScans, ImmutableBuildScans, ImmutableBuildScans.Builder> {
    /**
     * Empty means no day count was set; a present value is declared with a minimum of 2, so 1
     * falls outside the range.
     */
    @Min(2)
    @Description("How many days of scans should be retained")
    Optional<Integer> getKeepDays();

    default DiskSpaceMonitoring getDiskSpaceMonitoring() {
        return DiskSpaceMonitoringValue.getDefaultInstance();
    }

    @Description("Storage type of incoming builds")
    Optional<BuildStorageType> getIncomingStorageType();

    interface Builder extends ValueBuilder<BuildScans, ImmutableBuildScans.Builder> {}
}
