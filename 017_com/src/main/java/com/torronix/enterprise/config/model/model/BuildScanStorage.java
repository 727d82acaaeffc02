/*
 * Chooses how incoming build scans are stored: an enum type that defaults to DATABASE, plus an
 * optional S3 block with bucket, region and credentials.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.BuildScanStorageValue;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.IncomingStorageType;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ImmutableStyle;
import com.torronix.enterprise.edgenode.Description;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

@Keep
@ImmutableStyle
public interface BuildScanStorage extends
        BuildableValue<BuildScanStorage, BuildScanStorageValue, BuildScanStorageValue.Builder> {

    @Description("Storage type of incoming builds")
    default IncomingStorageType getIncomingStorageType() {
        return IncomingStorageType.DATABASE;
    }

    /**
     * Empty when no S3 settings are given. Nothing in this type ties its presence to
     * getIncomingStorageType, so the two are set independently.
     */
    @Description("S3 scan storage configuration")
    Optional<BuildScanS3Storage> getS3();

    interface Builder extends ValueBuilder<BuildScanStorage, BuildScanStorageValue.Builder> {
    }
}
