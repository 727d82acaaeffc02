/*
 * Metrics setup: one singleton MetricRegistry, a metrics Clock built from the injected java.time
 * Clock and Guava Ticker, and a MetricsContributor set that includes MetricSetRegistrar. It also
 * binds the registration service and the rolling-metrics factory.
 */
package com.torronix.enterprise.buildcachenode;

import com.codahale.metrics.Clock;
import com.codahale.metrics.MetricRegistry;
import com.google.common.base.Ticker;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.multibindings.ProvidesIntoSet;
import com.torronix.enterprise.edgenode.ClockModule;

public final class MetricsModule2 extends BaseModule {

    @Override
    protected void configure() {
        install(new ClockModule());

        bind(MetricsRegistrationService.class);
        bind(RollingMetricsFactory.class);

        // Declares the set, so injecting it works even when no contributor is added.
        Multibinder.newSetBinder(binder(), MetricsContributor.class);
    }

    @Provides
    @Singleton
    static MetricRegistry provideMetricRegistry() {
        return new MetricRegistry();
    }

    @Provides
    static Clock provideClock(java.time.Clock clock, Ticker ticker) {
        return new Clock() {
            @Override
            public long getTick() {
                // Ticker.read gives nanoseconds, which is the unit the metrics Clock expects for
                // ticks.
                return ticker.read();
            }

            @Override
            public long getTime() {
                // Wall-clock time in epoch milliseconds.
                return clock.instant().toEpochMilli();
            }
        };
    }

    @Singleton
    @ProvidesIntoSet
    static MetricsContributor provideMetricSetRegistrar() {
        return new MetricSetRegistrar();
    }

}
