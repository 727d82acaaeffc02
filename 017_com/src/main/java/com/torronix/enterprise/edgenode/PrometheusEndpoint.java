/*
 * Serves Prometheus scrape output over HTTP at /metrics and /prometheus, which both behave the
 * same. An optional tier query parameter chooses which registry the ScrapeProvider scrapes.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.common.MediaType;
import com.linecorp.armeria.common.annotation.Nullable;
import com.linecorp.armeria.server.annotation.Get;
import com.linecorp.armeria.server.annotation.Param;

import java.util.Optional;

public final class PrometheusEndpoint implements ActuatorMarker {
    private final ScrapeProvider scrapeProvider;

    @Inject
    public PrometheusEndpoint(ScrapeProvider scrapeProvider) {
        this.scrapeProvider = scrapeProvider;
    }

    @Get("/metrics")
    public HttpResponse metrics(@Param("tier") @Nullable String requestedTier) {
        return respond(requestedTier);
    }

    @Get("/prometheus")
    public HttpResponse prometheus(@Param("tier") @Nullable String requestedTier) {
        return respond(requestedTier);
    }

    private HttpResponse respond(@Nullable String requestedTier) {
        Optional<MeterScope> tier = MeterScope.fromTier(requestedTier);
        // A tier that is given but not recognised is rejected with 400 and the list of valid
        // names, for example ?tier=bogus; a missing tier is not an error.
        if (requestedTier != null && tier.isEmpty()) {
            return HttpResponse.of(
                HttpStatus.BAD_REQUEST,
                MediaType.PLAIN_TEXT_UTF_8,
                "tier must be one of %s".formatted(MeterScope.tierNames())
            );
        }
        // With no tier requested, an empty lookup falls back to DIAGNOSTIC.
        MeterScope selectedTier = tier.orElse(MeterScope.DIAGNOSTIC);
        return HttpResponse.of(
            HttpStatus.OK,
            MediaType.PLAIN_TEXT_UTF_8,
            scrapeProvider.scrape(selectedTier)
        );
    }
}
