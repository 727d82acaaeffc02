/*
 * Guice module that needs a FileStore binding from elsewhere, installs the monitoring bindings,
 * and exposes DefaultFileStoreManager as the FileStoreManager.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.torronix.enterprise.ratpack.filestore.api.FileStore;

public final class FileStoreModule4 extends BaseModule {
    @Override
    protected void configure() {
        // Injector creation fails if no other module binds FileStore.
        requireBinding(FileStore.class);
        install(new FileStoreMonitoringModule());
        bind(DefaultFileStoreManager.class);
        bind(FileStoreManager.class).to(DefaultFileStoreManager.class);
    }

    @Provides
    @Singleton
    static ConfigProvider provideStorageStateFunction(FileStoreManager fileStoreManager) {
        // The method reference calls getConfig on every use, so callers see the manager's config
        // at that moment.
        return fileStoreManager::getConfig;
    }
}
