package com.torronix.enterprise.buildcachenode;

/**
 * Module for the temporary directory configurator.
 */
public class TmpDirConfiguratorModule extends BaseModule {

    /**
     * Binds the configurator so that its start hook runs.
     */
    @Override
    protected void configure() {
        bind(TmpDirConfigurator.class);
    }

}
