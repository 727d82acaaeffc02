/*
 * Registers CatalogSizeLogger with Guice and makes LoggingCacheListener2 the default
 * FileStoreMonitor, which another module can replace through the optional binder.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.AbstractModule;
import com.google.inject.multibindings.OptionalBinder;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreMonitor;

public final class CacheBindingModule extends AbstractModule {
    @Override
    protected void configure() {
        bind(CatalogSizeLogger.class);

        OptionalBinder.newOptionalBinder(binder(), FileStoreMonitor.class)
                .setDefault()
                .to(LoggingCacheListener2.class);
    }
}
