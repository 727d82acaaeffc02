/*
 * Declares the health check source set and adds ExternalDataHealthCheckSource to it, so external
 * data providers show up as health checks.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.AbstractModule;

public final class ExternalDataModule extends AbstractModule {

    @Override
    protected void configure() {
        install(new HealthCheckSourceModule());
        HealthCheckSource.bindHealthChecks(binder(), ExternalDataHealthCheckSource.class);
    }
}
