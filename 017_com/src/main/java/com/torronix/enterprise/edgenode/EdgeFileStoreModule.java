package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.ratpack.filestore.core.cache.FileStoreEntryCacheConfig;

/**
 * The file store: its manager, entry cache and catalog size reporting.
 */
public final class EdgeFileStoreModule extends BaseModule {

    @Override
    protected void configure() {
        install(new FileStoreManagerModule());
        // The entry cache's settings, which FileStoreEntryCacheModule requires, sit beside the other
        // file store sections (/filestore/lru, /filestore/monitoring, ...).
        ConfigValue.bindConfig(binder(), "/filestore/entryCache", FileStoreEntryCacheConfig.class);
        install(new FileStoreEntryCacheModule());
        install(new CatalogSizeModule());
    }
}
