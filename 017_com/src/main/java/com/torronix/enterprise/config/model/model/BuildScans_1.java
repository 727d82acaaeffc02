/*
 * Retention settings for build scans, built through BuildScanConfig: an optional day count and
 * disk space thresholds, with no storage settings.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.BuildScanConfig;
import com.torronix.enterprise.edgenode.DiskSpaceMonitoringValue;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ImmutableStyle;
import com.torronix.enterprise.edgenode.Description;
import com.torronix.obfuscation.Keep;

import jakarta.validation.constraints.Min;

import java.util.Optional;

@Keep
@ImmutableStyle
public interface BuildScans_1 extends BuildableValue<BuildScans_1, BuildScanConfig, BuildScanConfig.Builder> {
    /**
     * A present value is declared with a minimum of 2; an empty Optional means no retention period
     * was configured.
     */
    @Min(2)
    @Description("How many days of scans should be retained")
    Optional<Integer> getKeepDays();

    /**
     * The default implementation returns DiskSpaceMonitoringValue.getDefaultInstance(), so the
     * getter yields a value even when no thresholds were given.
     */
    default DiskSpaceMonitoring getDiskSpaceMonitoring() {
        return DiskSpaceMonitoringValue.getDefaultInstance();
    }

    interface Builder extends ValueBuilder<BuildScans_1, BuildScanConfig.Builder> {}
}
