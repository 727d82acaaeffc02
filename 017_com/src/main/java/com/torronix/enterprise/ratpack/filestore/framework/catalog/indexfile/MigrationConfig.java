/*
 * Immutable migration settings that carry only defaults: at most 100,000 entries, batches of
 * 5,000, at least 100 entries and a minimum storage size of 2 GiB.
 */
package com.torronix.enterprise.ratpack.filestore.framework.catalog.indexfile;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.ImmutableMigrationConfig;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.obfuscation.KeepNameAndProperties;

import org.immutables.value.Value;

@KeepNameAndProperties
@JsonImmutableStyle
@ConfigPath("/filestore/migration")
@Value.Immutable
@Value.Style(get = {"is*", "get*"}, typeImmutable = "Immutable*", typeBuilder = "Builder", packageGenerated = "com.torronix.enterprise.edgenode", defaultAsDefault = true)
public interface MigrationConfig extends BuildableValue<MigrationConfig, ImmutableMigrationConfig, ImmutableMigrationConfig.Builder> {

    interface Builder extends ValueBuilder<MigrationConfig, ImmutableMigrationConfig.Builder> {
    }

    default int getMaxEntries() {
        return 100_000;
    }

    default int getBatchSize() {
        return 5_000;
    }

    default int getMinEntries() {
        return 100;
    }

    // ofGibibytes uses binary units, so the default is 2 × 1024³ = 2,147,483,648 bytes.
    default StorageSize getMinStorageSize() {
        return StorageSize.ofGibibytes(2);
    }
}
