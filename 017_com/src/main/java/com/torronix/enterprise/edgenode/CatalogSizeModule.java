/*
 * Binds the catalog size logging task and makes LoggingCacheListener the default CacheCleaner.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;
import com.google.inject.multibindings.OptionalBinder;
import com.torronix.enterprise.ratpack.filestore.core.monitoring.LogCatalogSizeTask;

public final class CatalogSizeModule extends AbstractModule {

    @Override
    protected void configure() {
         bind(LogCatalogSizeTask.class);
         // Another module can replace a default set through OptionalBinder by using setBinding.
         OptionalBinder.newOptionalBinder(binder(), CacheCleaner.class).setDefault().to(LoggingCacheListener.class);
     }
}
