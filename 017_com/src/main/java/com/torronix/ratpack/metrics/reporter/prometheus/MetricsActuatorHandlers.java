/*
 * Serves metrics text on two GET routes, metrics and prometheus, which share one handler. The
 * optional tier query parameter chooses a meter scope. With no tier the handler falls back to the
 * diagnostic scope, and an unrecognised tier gets a 400 response that lists the valid tier names.
 * Otherwise the scrape provider renders the chosen scope as the response body.
 */
package com.torronix.ratpack.metrics.reporter.prometheus;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.edgenode.ActuatorHandler;
import com.torronix.enterprise.edgenode.MeterScope;
import com.torronix.enterprise.edgenode.ScrapeProvider;
import com.torronix.obfuscation.KeepName;

import ratpack.handling.Chain;
import ratpack.handling.Handler;
import ratpack.http.Status;

@Deprecated(since = "2026.1.0, planned removal in 2026.2", forRemoval = true)
@Singleton
@KeepName
public final class MetricsActuatorHandlers implements ActuatorHandler {

    private final ScrapeProvider scrapeProvider;

    @Inject
    MetricsActuatorHandlers(ScrapeProvider scrapeProvider) {
        this.scrapeProvider = scrapeProvider;
    }

    public void registerRoutes(Chain chain) {
        Handler scrapeHandler = context -> {
            String tierParam = context.getRequest().getQueryParams().get("tier");
            var parsed = MeterScope.fromTier(tierParam);
            // An error is returned only when a tier is present but cannot be parsed; a missing
            // parameter skips this branch and takes the default below.
            if (tierParam != null && parsed.isEmpty()) {
                context
                    .getResponse()
                    .contentType("text/plain; charset=utf-8")
                    .status(Status.BAD_REQUEST)
                    .send("tier must be one of %s".formatted(MeterScope.tierNames()));
                // Returning here keeps the scrape from running once the 400 has been sent.
                return;
            }
            var scope = parsed.orElse(MeterScope.DIAGNOSTIC);
            context
                .getResponse()
                .contentType("text/plain; version=0.0.4; charset=utf-8")
                .status(Status.OK)
                .send(scrapeProvider.scrape(scope));
        };
        chain.get("metrics", scrapeHandler);
        chain.get("prometheus", scrapeHandler);
    }

    @Override
    public void execute(Object chain) throws Exception {
        // The object passed in must be a Ratpack Chain, or this cast throws ClassCastException.
        registerRoutes((Chain) chain);
    }
}
