/*
 * Guice wiring that installs the shared catalog module and serves FileStoreImpl wherever a
 * @CatalogBinding catalog is injected.
 */
package com.torronix.enterprise.buildcachenode;

public class AlternateCatalogModule extends BaseModule {

    @Override
    protected void configure() {
        install(new FileStoreCatalogModule());
        bind(FileStoreImpl.class);
        bind(FileStoreCatalogModule.CATALOG_TYPE).annotatedWith(CatalogBinding.class).to(FileStoreImpl.class);
    }
}
