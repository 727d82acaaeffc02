/*
 * Selects where incoming build scans are stored, using DATABASE by default, and may carry an S3
 * configuration.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

@Keep
@ConfigMarker
public interface BuildScanStorage extends Buildable<BuildScanStorage, BuildScanStorageValue, BuildScanStorageValue.StorageSettingsBuilder> {
    @Description("Storage type of incoming builds")
    default StorageType getIncomingStorageType() { return StorageType.DATABASE; }

    /**
     * This may be empty even when some other storage type is chosen, because nothing here ties the
     * two settings together.
     */
    @Description("S3 scan storage configuration")
    Optional<BuildScanS3Storage> getS3();

    interface Builder extends ConfigBuilder<BuildScanStorage, BuildScanStorageValue.StorageSettingsBuilder> {}
}
