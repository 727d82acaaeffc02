/*
 * Guice module that binds the Smile value loader and the settings migrator for injection.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.AbstractModule;

public final class CacheNodeModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(SmileValueLoader.class);
        bind(SettingsMigrator.class);

    }
}
