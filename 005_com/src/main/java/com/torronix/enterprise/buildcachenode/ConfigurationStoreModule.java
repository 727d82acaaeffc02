/*
 * Guice module that binds the configuration store contract to the directory-based store.
 */
package com.torronix.enterprise.buildcachenode;

public class ConfigurationStoreModule extends BaseModule {
    @Override
    protected void configure() {
        bind(ConfigurationStore.class).to(DirectoryConfigurationStore.class);
    }
}
