/*
 * Produces scrape output for one meter tier; PrometheusEndpoint returns it as plain text.
 */
package com.torronix.enterprise.edgenode;

public interface ScrapeProvider {
    String scrape(MeterScope tier);
}
