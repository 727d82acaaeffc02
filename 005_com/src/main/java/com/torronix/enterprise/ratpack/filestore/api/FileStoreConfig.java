/*
 * Declares file-store settings with defaults for timeouts, sizes, batch sizes, and pool and thread
 * counts, plus constants behind several of those defaults. Three derived paths place the database
 * under the store directory, so changing the store directory moves all of them. A check rejects
 * any value whose access-events cache cap is below its persist threshold. The nested Builder is
 * typed to the FileStoreSettings builder.
 */
package com.torronix.enterprise.ratpack.filestore.api;

import com.torronix.enterprise.buildcachenode.Checks;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigStyle;
import com.torronix.enterprise.buildcachenode.Configuration;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalTime;

import org.immutables.value.Value;

@ConfigStyle
@KeepNameAndProperties
public interface FileStoreConfig extends Configuration<FileStoreConfig, FileStoreSettings, FileStoreSettings.Builder> {

    /**
     * Used both as the database subdirectory name and as the base file name inside it.
     */
    String DB_FILE_NAME = "db";

    default Duration getAccessTimeout() {
        return Duration.ofSeconds(5);
    }

    default Duration getCompactInterval() {
        return Duration.ofMinutes(15);
    }

    default StorageSize getMaxStorageSize() {
        return StorageSize.gigabytes(50);
    }

    default int getMaxEntries() {
        return 10_000;
    }

    int DEFAULT_INCOMING_BUFFER_ENTRY_COUNT = 2;
    int DEFAULT_MIGRATION_READ_CACHE_ENTRY_MAX_BATCH_SIZE = 100_000;
    int DEFAULT_DB_CATALOG_BATCH_SIZE = 5_000;
    int DEFAULT_MIGRATION_WRITE_CACHE_ENTRY_MAX_BATCH_SIZE = 5_000;
    int DEFAULT_UPDATE_CACHE_ENTRY_LAST_ACCESS_TIME_MAX_BATCH_SIZE = 5_000;
    int DEFAULT_MIGRATION_WRITE_MAX_PARALLEL_BATCHES = 100;

    /**
     * The cap (100,000) must stay at or above the persist threshold (90,000), as validate
     * enforces.
     */
    int DEFAULT_ACCESS_EVENTS_CACHE_MAX_SIZE = 100_000;
    int DEFAULT_ACCESS_EVENTS_PERSIST_THRESHOLD = 90_000;

    default int getAccessEventsCacheMaxSize() {
        return DEFAULT_ACCESS_EVENTS_CACHE_MAX_SIZE;
    }

    default int getAccessEventsPersistThreshold() {
        return DEFAULT_ACCESS_EVENTS_PERSIST_THRESHOLD;
    }

    @Value.Check
    default void validate() {
        // The message is passed as a supplier. With the defaults, 100,000 >= 90,000 passes;
        // overriding only the threshold to 120,000 fails the check.
        Checks.checkArgument(getAccessEventsCacheMaxSize() >= getAccessEventsPersistThreshold(),
                () -> "Access events cache buffer size must be >= persist threshold size");
    }

    default Duration getCleanupTimeout() {
        return Duration.ofMinutes(1);
    }

    default Path getStoreDirectory() {
        return Paths.get("/tmp/gradle/build-cache/store");
    }

    default int getWriterCount() {
        return DEFAULT_INCOMING_BUFFER_ENTRY_COUNT;
    }

    /**
     * The batch getters return the constants above: a read cache of 100,000, a read batch of
     * 5,000, a write batch of 5,000 and 100 parallel write batches.
     */
    default int getReadCacheMaxSize() {
        return DEFAULT_MIGRATION_READ_CACHE_ENTRY_MAX_BATCH_SIZE;
    }

    default int getReadBatchSize() {
        return DEFAULT_DB_CATALOG_BATCH_SIZE;
    }

    default int getWriteBatchSize() {
        return DEFAULT_MIGRATION_WRITE_CACHE_ENTRY_MAX_BATCH_SIZE;
    }

    default int getWriteMaxParallelBatches() {
        return DEFAULT_MIGRATION_WRITE_MAX_PARALLEL_BATCHES;
    }

    @Value.Derived
    default Path getDatabaseDirectory() {
        // Built from the string form of the store directory; with the default it is
        // /tmp/gradle/build-cache/store/db.
        return Path.of(getStoreDirectory().toString(), DB_FILE_NAME);
    }

    @Value.Derived
    default Path getDatabaseFile() {
        // Nests the name again, so the default is /tmp/gradle/build-cache/store/db/db.
        return getDatabaseDirectory().resolve(DB_FILE_NAME);
    }

    @Value.Derived
    default Path getDatabaseMvFile() {
        // Adds the .mv.db suffix: /tmp/gradle/build-cache/store/db/db.mv.db by default.
        return getDatabaseDirectory().resolve(DB_FILE_NAME + ".mv.db");
    }

    interface Builder extends ConfigBuilder<FileStoreConfig, FileStoreSettings.Builder> {
    }

    default int getPoolSize() {
        return 20;
    }

    default boolean isEnabled() {
        return true;
    }

    default Duration getRetryDelay() {
        return Duration.ofSeconds(1);
    }

    /**
     * Defaults to 04:00 as a LocalTime, which carries no date or zone.
     */
    default LocalTime getDailyCompactTime() {
        return LocalTime.of(4, 0);
    }

    default StorageSize getMaxDatabaseSize() {
        return StorageSize.gibibytes(2);
    }

    default boolean isFlushEnabled() {
        return true;
    }

    default Duration getFlushInterval() {
        return Duration.ofMinutes(10);
    }

    default Duration getShutdownTimeout() {
        return Duration.ofSeconds(5);
    }

    default Duration getIdleTimeout() {
        return Duration.ofMinutes(30);
    }

    default int getThreadCount() {
        return 1;
    }
}
