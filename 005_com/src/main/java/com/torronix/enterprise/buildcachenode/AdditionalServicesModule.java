package com.torronix.enterprise.buildcachenode;

/**
 * The services installed beside the metrics.
 */
public final class AdditionalServicesModule extends BaseModule {

    @Override
    protected void configure() {
    }
}
