/*
 * A pluggable supplier of health checks, gathered through a Guice set binding of
 * HealthCheckSource.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Binder;
import com.google.inject.binder.LinkedBindingBuilder;
import com.google.inject.multibindings.Multibinder;

import java.util.Collection;

import ratpack.health.HealthCheck;

public interface HealthCheckSource {

    static void bindHealthChecks(Binder binder, Class<? extends HealthCheckSource> source) {
        // Adds the given class to the HealthCheckSource set, and Guice builds it through its own
        // binding.
        healthCheckBinder(binder).to(source);
    }

    static LinkedBindingBuilder<HealthCheckSource> healthCheckBinder(Binder binder) {
        return Multibinder.newSetBinder(binder, HealthCheckSource.class).addBinding();
    }

    Collection<HealthCheck> healthChecks();

    /**
     * Sources count as enabled unless they override this.
     */
    default boolean isEnabled() {
        return true;
    }

    static HealthCheckSource healthChecksOf(Collection<HealthCheck> checks) {
        // The given collection is returned as is on every call, without a copy.
        return () -> checks;
    }
}
