/*
 * Default ScrapeProvider: scrapes the registry that PrometheusRegistries holds for the requested
 * tier; its members are protected so subclasses can use them.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

@Singleton
public class PrometheusScrapeService implements ScrapeProvider {

    protected final PrometheusRegistries registries;

    @Inject
    protected PrometheusScrapeService(PrometheusRegistries registries) {
        this.registries = registries;
    }

    @Override
    public String scrape(MeterScope tier) {
        return registries.registryFor(tier).scrape();
    }

}
