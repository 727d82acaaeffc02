/*
 * Installs the store monitor module, binds CachePurger to DefaultCachePurger and exposes that
 * purger's configuration as a singleton provider.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Provides;
import com.google.inject.Singleton;

public final class FileStoreManagerModule extends BaseModule {
    @Override
    protected void configure() {
        // Module installation fails unless some other module binds an EntryStore.
        requireBinding(EntryStore.class);
        install(new FileStoreMonitorModule());

        bind(DefaultCachePurger.class);
        bind(CachePurger.class).to(DefaultCachePurger.class);
    }

    @Provides
    @Singleton
    static FileStoreManagerConfigProvider provideConfig(CachePurger fileStoreManager) {
        // Because this is a method reference, each config() call asks the purger again instead of
        // keeping a copy.
        return fileStoreManager::getConfig;
    }
}
