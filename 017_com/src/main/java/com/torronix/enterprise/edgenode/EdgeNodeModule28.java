package com.torronix.enterprise.edgenode;

/**
 * The file store: its manager, entry cache and catalog size reporting.
 */
public final class EdgeNodeModule28 extends BaseModule {

    @Override
    protected void configure() {
        install(new FileStoreManagerModule());
        install(new FileStoreEntryCacheModule());
        install(new CatalogSizeModule());
    }
}
