/*
 * Holds the build scan settings with only the optional retention period and disk space monitoring.
 * The value type it builds is BuildScanSettings.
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
public interface BuildScans_1 extends Buildable<BuildScans_1, BuildScanSettings, BuildScanSettings.Builder> {
    /**
     * This has the same lower bound of 2 days as the other build scan settings shapes.
     */
    @Min(2)
    @Description("How many days of scans should be retained")
    Optional<Integer> getKeepDays();

    /**
     * When nothing is configured, this returns the default monitoring instance.
     */
    default DiskSpaceMonitoring getDiskSpaceMonitoring() {
        return ImmutableDiskSpaceMonitoring.defaultInstance();
    }

    interface Builder extends ConfigBuilder<BuildScans_1, BuildScanSettings.Builder> {}
}
