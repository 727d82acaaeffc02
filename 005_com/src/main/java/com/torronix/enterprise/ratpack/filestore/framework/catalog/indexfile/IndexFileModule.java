/*
 * Wires the index file migration into Guice. It binds MigrationConfig from configuration, installs
 * DependencyModule, and binds the migration service and the legacy serializer. It also provides a
 * single LegacyIndexFileEntryReader, marked @Singleton, built from the configured entry limit.
 */
package com.torronix.enterprise.ratpack.filestore.framework.catalog.indexfile;

import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.CancellationToken;
import com.torronix.enterprise.buildcachenode.ConfigBinder;
import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.DependencyModule;
import com.torronix.enterprise.ratpack.filestore.framework.backing.filesystembacking.StoreEntryFactory;

public class IndexFileModule extends BaseModule {
  @Override
  protected void configure() {
    ConfigBinder.bindConfig(binder(), MigrationConfig.class);
    install(new DependencyModule());

    bind(IndexFileMigrationService.class);
    bind(LegacyIndexFileSerializer.class);
  }

  /**
   * The reader receives the store entry factory, the serializer, the shutdown cancellation token
   * and the configured maxEntriesPerRun, which is 100,000 by default.
   */
  @Provides @Singleton LegacyIndexFileEntryReader provideLegacyIndexFileReader(StoreEntryFactory fileSystemStoreEntryFactory,
                                                                               LegacyIndexFileSerializer legacyIndexFileSerializationService,
                                                                               CancellationToken shutdownCancellationToken,
                                                                               MigrationConfig migrationConfig) {
    return new LegacyIndexFileEntryReader(fileSystemStoreEntryFactory, legacyIndexFileSerializationService, shutdownCancellationToken, migrationConfig.maxEntriesPerRun());
  }
}
