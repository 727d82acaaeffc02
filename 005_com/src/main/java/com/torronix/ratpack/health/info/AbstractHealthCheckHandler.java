/*
 * Shared request handling for the health-check endpoints. It reads the runner's latest results and
 * sets a cache max-age from the configured check frequency. Rendering is left to subclasses.
 * Without a name path token it renders all results except names listed in excludeFromAll. With a
 * name it renders that one check or responds 404. Subclasses supply only the two render methods.
 */
package com.torronix.ratpack.health.info;

import com.google.common.collect.ImmutableSortedMap;
import com.torronix.enterprise.buildcachenode.HeaderUtils;
import com.torronix.ratpack.health.exec.HealthCheckExecConfig;
import com.torronix.ratpack.health.exec.HealthCheckRunner;

import java.util.Comparator;
import java.util.Map;

import ratpack.handling.Context;
import ratpack.handling.Handler;
import ratpack.health.HealthCheck;
import ratpack.health.HealthCheckResults;

abstract class AbstractHealthCheckHandler implements Handler {

    /**
     * Must match the parameter name in the route patterns, or every request is treated as the full
     * listing.
     */
    static final String PATH_TOKEN_NAME = "name";

    private final HealthCheckRunner executer;
    private final HealthCheckExecConfig execConfig;
    private final HealthCheckInfoConfig infoConfig;

    protected AbstractHealthCheckHandler(HealthCheckRunner executer, HealthCheckExecConfig config, HealthCheckInfoConfig infoConfig) {
        this.executer = executer;
        this.execConfig = config;
        this.infoConfig = infoConfig;
    }

    @Override
    public void handle(Context ctx) throws Exception {
        // Set before branching, so the header is applied on every path, including the not-found
        // one.
        HeaderUtils.setMaxAge(ctx, execConfig.getFrequency());

        // Null when the optional name segment is absent, which selects the full listing.
        String name = ctx.getPathTokens().get(PATH_TOKEN_NAME);
        HealthCheckResults results = executer.getResults();

        if (name == null) {
            renderResults(ctx, filterExcluded(results));
        } else {
            // The exclusion set is not applied here, so an excluded check can still be fetched by
            // its name.
            HealthCheck.Result result = results.getResults().get(name);
            if (result == null) {
                ctx.notFound();
            } else {
                renderResult(ctx, name, result);
            }
        }
    }

    private HealthCheckResults filterExcluded(HealthCheckResults results) {
        // Keeps only non-excluded names, sorted naturally; for example, checks {a, b, c} with
        // excludeFromAll {b} yield {a, c}.
        ImmutableSortedMap<String, HealthCheck.Result> filtered =
            results.getResults().entrySet().stream()
                .filter(entry -> !infoConfig.getExcludeFromAll().contains(entry.getKey()))
                .collect(ImmutableSortedMap.toImmutableSortedMap(
                    Comparator.naturalOrder(),
                    Map.Entry::getKey,
                    Map.Entry::getValue));
        return new HealthCheckResults(filtered);
    }

    protected abstract void renderResult(Context ctx, String name, HealthCheck.Result result);

    protected abstract void renderResults(Context ctx, HealthCheckResults results);
}
