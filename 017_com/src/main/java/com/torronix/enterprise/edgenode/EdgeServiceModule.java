/*
 * Guice module binding the config file store to the node configuration file provider.
 */
package com.torronix.enterprise.edgenode;

public class EdgeServiceModule extends BaseModule {

    @Override
    protected void configure() {
        bind(ConfigFileStore.class).to(NodeConfigurationFileProvider.class);
    }
}
