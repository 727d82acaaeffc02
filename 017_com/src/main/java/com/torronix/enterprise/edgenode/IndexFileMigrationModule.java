/*
 * Guice wiring for index file migration: it binds the migration config, the execution core module,
 * the migration service and the Kryo codec, and provides a single shared reader.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.torronix.enterprise.ratpack.filestore.framework.catalog.indexfile.MigrationConfig;

public class IndexFileMigrationModule extends BaseModule{

    @Override
    protected void configure() {
        ConfigValue.bindConfig(binder(), MigrationConfig.class);
        install(new ExecutionCoreModule());
        bind(IndexFileMigrationService.class);
        bind(KryoEntryCodec.class);
    }

    @Singleton
    @Provides
    LegacyIndexFileReader provideLegacyIndexFileReader(EntryFactory fileSystemStoreEntryFactory, KryoEntryCodec legacyIndexFileSerializationService, CancellationSignal shutdownCancellationToken, MigrationConfig migrationConfig) {
        // The config's maximum entry count becomes the reader's per-thread batch size for loading
        // entries.
        return new LegacyIndexFileReader(fileSystemStoreEntryFactory, legacyIndexFileSerializationService, shutdownCancellationToken, migrationConfig.getMaxEntries());
    }
}
