/*
 * Holds the tunables for index file migration, bound to the configuration path
 * /filestore/migration, with each method supplying a default value.
 */
package com.torronix.enterprise.ratpack.filestore.framework.catalog.indexfile;

import com.torronix.enterprise.buildcachenode.ConfigLocation;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.obfuscation.KeepNameAndProperties;

@KeepNameAndProperties @ConfigMarker
@ConfigLocation(path = "/filestore/migration")
public interface MigrationConfig extends Buildable<MigrationConfig, MigrationConfigValue, MigrationConfigValue.Builder> {
  default int maxEntriesPerRun() {
    return 100_000;
  }

  /**
   * batchSize and batchesPerGroup multiply to a group size of 500,000 entries by default;
   * batchSize alone sets how many entries one storeEntries call receives.
   */
  default int batchSize() {
    return 5_000;
  }

  default int batchesPerGroup() {
    return 100;
  }

  /**
   * Free space must be strictly greater than this value before migration starts, before each group
   * and before each batch.
   */
  default StorageSize minimumFreeSpace() {
    return StorageSize.ofGigabytes(2L);
  }

    interface Builder extends ConfigBuilder<MigrationConfig, MigrationConfigValue.Builder> { }
}
