/*
 * Declares the file store monitoring settings bound at /filestore/monitoring: a check interval, a
 * storage threshold, a failure limit and a reporting interval, built as an immutable value.
 */
package com.torronix.enterprise.ratpack.filestore.api;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ImmutableFileStoreMonitoringConfig;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;

@JsonImmutableStyle
@KeepNameAndProperties
@ConfigPath("/filestore/monitoring")
public interface FileStoreMonitoringConfig extends BuildableValue<FileStoreMonitoringConfig, ImmutableFileStoreMonitoringConfig, ImmutableFileStoreMonitoringConfig.Builder> {
    /**
     * Checks run every five seconds by default.
     */
    default Duration getInterval() {
        return Duration.ofSeconds(5);
    }

    /**
     * The default threshold is 50 MiB, which is 50 × 1024 × 1024 = 52,428,800 bytes.
     */
    default StorageSize getStorageThreshold() {
        return StorageSize.ofMebibytes(50);
    }

    /**
     * Defaults to a limit of two failures.
     */
    default int getMaxFailures() {
        return 2;
    }

    /**
     * Reporting is less frequent than checking: every 30 minutes by default, against a 5-second
     * check interval.
     */
    default Duration getReportingInterval() {
        return Duration.ofMinutes(30);
    }

    interface Builder extends ValueBuilder<FileStoreMonitoringConfig, ImmutableFileStoreMonitoringConfig.Builder> {}
}
