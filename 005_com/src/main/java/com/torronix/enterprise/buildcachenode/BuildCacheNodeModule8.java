/*
 * Registers NodeExtensionImpl with Guice in two roles: as one member of the CacheEntryListener set
 * and as the actual FileStoreMonitor of an optional binding.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.AbstractModule;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.multibindings.OptionalBinder;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreMonitor;

public final class BuildCacheNodeModule8 extends AbstractModule {
    @Override
    protected void configure() {
        final Multibinder<CacheEntryListener> cacheEntryListeners =
                Multibinder.newSetBinder(binder(), CacheEntryListener.class);
        // Other modules can add their own listeners to the same set.
        cacheEntryListeners.addBinding().to(NodeExtensionImpl.class);
        final OptionalBinder<FileStoreMonitor> fileStoreMonitor =
                OptionalBinder.newOptionalBinder(binder(), FileStoreMonitor.class);
        // setBinding overrides any setDefault value for FileStoreMonitor. A second setBinding
        // elsewhere would make injector creation fail.
        fileStoreMonitor.setBinding().to(NodeExtensionImpl.class);
    }
}
