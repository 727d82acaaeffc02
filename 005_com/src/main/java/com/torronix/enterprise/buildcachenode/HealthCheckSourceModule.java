/*
 * Registers the HealthCheckSource set through SetBindings, so sources can be added to it.
 */
package com.torronix.enterprise.buildcachenode;

public final class HealthCheckSourceModule extends BaseModule {
    @Override
    protected void configure() {
        SetBindings.declareSet(binder(), HealthCheckSource.class);
    }
}
