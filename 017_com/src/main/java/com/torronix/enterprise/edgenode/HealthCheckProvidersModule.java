/*
 * Module that passes HealthCheckProvider to InjectableSet.bindImplementations on this module's
 * binder.
 */
package com.torronix.enterprise.edgenode;

public final class HealthCheckProvidersModule extends BaseModule {

    @Override
    protected void configure() {
        InjectableSet.bindImplementations(binder(), HealthCheckProvider.class);
    }

}
