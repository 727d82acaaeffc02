/*
 * Exposes every ExternalDataProvider bound in the injector as a health check by wrapping each in a
 * HealthCheckAdapter. The list is rebuilt on each healthChecks call, so providers are looked up
 * anew every time, and null providers are skipped.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Singleton;

import java.util.Collection;

import ratpack.guice.internal.GuiceUtil;
import ratpack.health.HealthCheck;
import ratpack.util.Types;

@Singleton
final class ExternalDataHealthCheckSource implements HealthCheckSource {

    private final Injector injector;

    @Inject
    ExternalDataHealthCheckSource(Injector injector) {
        this.injector = injector;
    }

    @Override
    public Collection<HealthCheck> healthChecks() {
        return Iterables2.buildList(healthChecks ->
            GuiceUtil.eachOfType(injector, Types.token(ExternalDataProvider.class), provider -> {
                if (provider != null) {
                    healthChecks.add(new HealthCheckAdapter(provider));
                }
            })
        );
    }
}
