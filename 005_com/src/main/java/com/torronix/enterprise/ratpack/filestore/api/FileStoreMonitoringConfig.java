package com.torronix.enterprise.ratpack.filestore.api;

import com.torronix.enterprise.buildcachenode.ConfigLocation;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;

import org.immutables.value.Value;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

@ConfigMarker
@KeepNameAndProperties
@ConfigLocation("/filestore/monitoring")
@ConfigPath("/filestore/monitoring")
@Value.Immutable
@Value.Style(get = {"is*", "get*"}, defaultAsDefault = true)
@JsonDeserialize(as = ImmutableFileStoreMonitoringConfig.class)
public interface FileStoreMonitoringConfig extends Buildable<FileStoreMonitoringConfig, ImmutableFileStoreMonitoringConfig, ImmutableFileStoreMonitoringConfig.Builder> {

    // The base interval at which the store state is looked at and reported.
    default Duration getReportInterval() {
        return Duration.ofSeconds(5L);
    }

    // Available space below which the store must refuse to accept more writes.
    default StorageSize getLowSpaceThreshold() {
        // Writes are refused once free space falls under 50 MiB.
        return StorageSize.ofMebibytes(50L);
    }

    // Number of failures that the monitor needs to see in a `retentionPeriod`
    // before considering this store to be in a failed state.
    default int getMaxFailures() {
        // With the defaults, 2 failures within 30 minutes mark the store failed.
        return 2;
    }

    // The length of history the monitor is keeping track of. Only failures that
    // have occurred within this period of time are taken into account.
    default Duration getRetentionPeriod() {
        return Duration.ofMinutes(30L);
    }

    interface Builder extends ConfigBuilder<FileStoreMonitoringConfig, ImmutableFileStoreMonitoringConfig.Builder> {}

}
