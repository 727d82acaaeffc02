/*
 * Holds the build scan settings together with a nested storage section. Storage falls back to a
 * default value, so a configuration without a storage block still yields a storage object with the
 * DATABASE default.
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
public interface BuildScans_2 extends Buildable<BuildScans_2, BuildScanSettingsWithStorage, BuildScanSettingsWithStorage.Builder> {
    /**
     * Retention is optional here, with a minimum of 2 days.
     */
    @Min(2)
    @Description("How many days of scans should be retained")
    Optional<Integer> getKeepDays();

    default DiskSpaceMonitoring getDiskSpaceMonitoring() {
        return ImmutableDiskSpaceMonitoring.defaultInstance();
    }

    /**
     * This default gives callers a storage object without a null check, even when none was
     * configured.
     */
    default BuildScanStorage getStorage() {
        return BuildScanStorageValue.defaultInstance();
    }

    interface Builder extends ConfigBuilder<BuildScans_2, BuildScanSettingsWithStorage.Builder> {}
}
