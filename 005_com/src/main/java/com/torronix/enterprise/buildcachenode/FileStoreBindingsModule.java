/*
 * Registers untargetted bindings so Guice knows both resolver classes when it starts.
 */
package com.torronix.enterprise.buildcachenode;

public class FileStoreBindingsModule extends BaseModule {

    @Override
    protected void configure() {
        bind(StoreKeyResolver.class);
        bind(PublicProjectIdResolver.class);
    }
}
