/*
 * Holds build scan settings: an optional retention period in days with a lower bound of 2, disk
 * space monitoring thresholds, and an optional incoming storage type.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

import jakarta.validation.constraints.Min;

import java.util.Optional;

@Keep
@ConfigMarker
public interface BuildScans extends Buildable<BuildScans, ImmutableBuildScans, ImmutableBuildScans.BuildScansBuilder> {
    /**
     * This bounds the retention period when it is present, so a value of 1 is out of range.
     */
    @Min(2)
    @Description("How many days of scans should be retained")
    Optional<Integer> getKeepDays();

    default DiskSpaceMonitoring getDiskSpaceMonitoring() {
        // Falls back to a monitoring instance built with none of its thresholds set.
        return ImmutableDiskSpaceMonitoring.defaultInstance();
    }

    @Description("Storage type of incoming builds")
    Optional<IncomingStorageType> getIncomingStorageType();

    interface Builder extends ConfigBuilder<BuildScans, ImmutableBuildScans.BuildScansBuilder> {}
}
