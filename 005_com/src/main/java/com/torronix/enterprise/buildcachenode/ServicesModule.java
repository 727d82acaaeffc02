/*
 * Bundles the metrics module and the additional services module into one installable module.
 */
package com.torronix.enterprise.buildcachenode;

public final class ServicesModule extends BaseModule {

    @Override
    protected void configure() {
        install(new MetricsModule2());
        install(new AdditionalServicesModule());
    }

}
