/*
 * Serves Prometheus text for each metric scope and routes only the diagnostic scope through
 * PublicMetricsSnapshotsDecorator. The constructor wraps the diagnostic registry's Prometheus
 * registry in a decorating registry and builds a second PrometheusMeterRegistry over it. That
 * registry's scrape reads the same collectors but passes the snapshots through decorate first.
 * Other scopes are scraped from their registries unchanged.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import io.micrometer.prometheusmetrics.PrometheusConfig;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;
import io.prometheus.metrics.model.registry.Collector;
import io.prometheus.metrics.model.registry.MultiCollector;
import io.prometheus.metrics.model.registry.PrometheusRegistry;
import io.prometheus.metrics.model.registry.PrometheusScrapeRequest;
import io.prometheus.metrics.model.snapshots.MetricSnapshots;

import java.util.function.Predicate;

/**
 * Adjusts Micrometer's PrometheusMeterRegistry to use a custom Prometheus Registry that post processes scraped snapshots.
 */
@Singleton
class TieredMetricsScraper implements ScrapeProvider {

    private final PrometheusRegistries registries;
    private final PrometheusMeterRegistry meterRegistry; // exposes data from the diagnostic Micrometer registry

    @Inject
    protected TieredMetricsScraper(
        PrometheusRegistries registries,
        PublicMetricsSnapshotsDecorator publicMetricsSnapshotsDecorator
    ) {
        this.registries = registries;
        PrometheusMeterRegistry registry = registries.registryFor(MeterScope.DIAGNOSTIC);
        DecoratingPrometheusRegistry decoratingRegistry = new DecoratingPrometheusRegistry(registry.getPrometheusRegistry(), publicMetricsSnapshotsDecorator);
        // The original clock is kept, and collectors stay registered in the shared underlying
        // registry, so meters recorded through the original diagnostic registry still appear in
        // this registry's scrape.
        this.meterRegistry = new PrometheusMeterRegistry(PrometheusConfig.DEFAULT, decoratingRegistry, registry.config().clock());
    }

    @Override
    public String scrape(MeterScope tier) {
        if (tier == MeterScope.DIAGNOSTIC) {
            return meterRegistry.scrape();
        } else {
            // Non-diagnostic tiers bypass the decorator, which also keeps decorate's own scrapes
            // of these tiers from recursing.
            return registries.registryFor(tier).scrape();
        }
    }

    /**
     * A Prometheus registry whose collectors live only in the delegate: registration calls are
     * forwarded to it, and each scrape override returns the delegate's snapshots after decorate
     * has run on them.
     */
    static class DecoratingPrometheusRegistry extends PrometheusRegistry {

        private final PrometheusRegistry delegate;
        private final PublicMetricsSnapshotsDecorator decorator;

        DecoratingPrometheusRegistry(PrometheusRegistry delegate, PublicMetricsSnapshotsDecorator decorator) {
            this.delegate = delegate;
            this.decorator = decorator;
        }

        @Override
        public void clear() {
            delegate.clear();
        }

        @Override
        public void register(Collector collector) {
            delegate.register(collector);
        }

        @Override
        public void register(MultiCollector collector) {
            delegate.register(collector);
        }

        @Override
        public MetricSnapshots scrape() {
            return decorator.decorate(delegate.scrape());
        }

        /**
         * The delegate applies the name predicate before decoration, so renamed copies are
         * produced only from names it kept.
         */
        @Override
        public MetricSnapshots scrape(Predicate<String> includedNames) {
            return decorator.decorate(delegate.scrape(includedNames));
        }

        @Override
        public MetricSnapshots scrape(Predicate<String> includedNames, PrometheusScrapeRequest scrapeRequest) {
            return decorator.decorate(delegate.scrape(includedNames, scrapeRequest));
        }

        @Override
        public MetricSnapshots scrape(PrometheusScrapeRequest scrapeRequest) {
            return decorator.decorate(delegate.scrape(scrapeRequest));
        }

        @Override
        public void unregister(Collector collector) {
            delegate.unregister(collector);
        }

        @Override
        public void unregister(MultiCollector collector) {
            delegate.unregister(collector);
        }
    }
}
