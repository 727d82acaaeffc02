/*
 * Guice module binding ConfigFileStore to the singleton DefaultConfigFileStore.
 */
package com.torronix.enterprise.edgenode;

public class ConfigFileStoreModule extends BaseModule {

    @Override
    protected void configure() {
        bind(ConfigFileStore.class).to(DefaultConfigFileStore.class);
    }

}
