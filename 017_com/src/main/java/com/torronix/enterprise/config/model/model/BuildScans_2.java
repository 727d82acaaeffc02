/*
 * Retention settings for build scans that also carry storage: an optional day count, disk space
 * thresholds, and a BuildScanStorage block, built through BuildScanConfigWithStorage. Both nested
 * values come from default methods that return the default instances of their value classes.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.BuildScanConfigWithStorage;
import com.torronix.enterprise.edgenode.BuildScanStorageValue;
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
public interface BuildScans_2 extends BuildableValue<BuildScans_2, BuildScanConfigWithStorage, BuildScanConfigWithStorage.Builder> {
    /**
     * A present value is declared with a minimum of 2 days.
     */
    @Min(2)
    @Description("How many days of scans should be retained")
    Optional<Integer> getKeepDays();

    default DiskSpaceMonitoring getDiskSpaceMonitoring() {
        return DiskSpaceMonitoringValue.getDefaultInstance();
    }

    /**
     * The default comes from BuildScanStorageValue.getDefaultInstance(), so callers receive a
     * storage block even when none was configured.
     */
    default BuildScanStorage getStorage() {
        return BuildScanStorageValue.getDefaultInstance();
    }

    interface Builder extends ValueBuilder<BuildScans_2, BuildScanConfigWithStorage.Builder> {}
}
