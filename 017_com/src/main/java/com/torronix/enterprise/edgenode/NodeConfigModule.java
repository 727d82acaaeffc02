/*
 * Installs the config file store bindings and the service bindings as one Guice module.
 */
package com.torronix.enterprise.edgenode;

public class NodeConfigModule extends BaseModule {

    @Override
    protected void configure() {
        install(new ConfigFileStoreModule());
        install(new ServicesModule());
    }

}
