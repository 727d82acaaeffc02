/*
 * Supplies health checks through a Guice multibinder set. register and contributionBinder each add
 * one binding to the provider set. isEnabled defaults to true, and of wraps a fixed collection.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Binder;
import com.google.inject.binder.LinkedBindingBuilder;
import com.google.inject.multibindings.Multibinder;

import java.util.Collection;

import ratpack.health.HealthCheck;

public interface HealthCheckProvider {

    static void register(Binder binder, Class<? extends HealthCheckProvider> firstProvider) {
        contributionBinder(binder).to(firstProvider);
    }

    static LinkedBindingBuilder<HealthCheckProvider> contributionBinder(Binder binder) {
        return Multibinder.newSetBinder(binder, HealthCheckProvider.class).addBinding();
    }

    Collection<HealthCheck> healthChecks();

    default boolean isEnabled() {
        return true;
    }

    static HealthCheckProvider of(Collection<HealthCheck> healthChecks) {
        return () -> healthChecks;
    }

}
