/*
 * Guice module that installs the configuration store bindings and the node service bindings
 * together.
 */
package com.torronix.enterprise.buildcachenode;

public class ConfigurationModule extends BaseModule {

    @Override
    protected void configure() {
        install(new ConfigurationStoreModule());
        install(new NodeServiceModule());

    }

}
