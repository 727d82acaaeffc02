package com.torronix.enterprise.edgenode;

/**
 * Installs ClockModule and binds CacheFactory, which is a singleton through its annotation.
 */
public final class CacheModule2 extends BaseModule {
    @Override
    protected void configure() {
        install(new ClockModule());
        // Injection goes through the ticker constructor, not through getInstance.
        bind(CacheFactory.class);
    }
}
