/*
 * Handles requests for the health check routes. It sets a max-age cache header from the configured
 * check frequency, reads the optional name path token and takes results from the executer. Without
 * a name, checks listed in the info config's excludeFromAll set are dropped before rendering. With
 * a name, an unknown check gives a 404 and a known one goes to the subclass. Subclasses supply
 * only the two render methods.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.ImmutableSortedMap;
import com.torronix.ratpack.health.exec.HealthCheckExecConfig;
import com.torronix.ratpack.health.info.HealthCheckInfoConfig;

import java.util.Comparator;
import java.util.Map;

import ratpack.handling.Context;
import ratpack.handling.Handler;
import ratpack.health.HealthCheck;
import ratpack.health.HealthCheckResults;

abstract class HealthCheckHandler implements Handler {

    /**
     * Must match the token in the route patterns, e.g. ":name?" in "healthy/:name?".
     */
    static final String PATH_TOKEN_NAME = "name";

    private final HealthCheckExecuter executer;
    private final HealthCheckExecConfig config;
    private final HealthCheckInfoConfig infoConfig;

    protected HealthCheckHandler(HealthCheckExecuter executer, HealthCheckExecConfig config, HealthCheckInfoConfig infoConfig) {
        this.executer = executer;
        this.config = config;
        this.infoConfig = infoConfig;
    }

    @Override
    public void handle(Context ctx) throws Exception {
        HeaderUtils.setMaxAge(ctx, config.getFrequency());

        String name = ctx.getPathTokens().get(PATH_TOKEN_NAME);
        HealthCheckResults results = executer.getResults();
        if (name == null) {
            renderResults(ctx, excludeInfoResults(results));
        } else {
            // A named lookup ignores excludeFromAll, so an excluded check can still be fetched by
            // name.
            HealthCheck.Result result = results.getResults().get(name);
            if (result == null) {
                ctx.notFound();
            } else {
                renderResult(ctx, name, result);
            }
        }

    }

    private HealthCheckResults excludeInfoResults(HealthCheckResults results) {
        // Rebuilt as a sorted map, so the rendered checks are ordered alphabetically by name.
        ImmutableSortedMap<String, HealthCheck.Result> map = results.getResults().entrySet().stream()
            .filter(entry -> !infoConfig.getExcludeFromAll().contains(entry.getKey()))
            .collect(ImmutableSortedMap.toImmutableSortedMap(
                Comparator.naturalOrder(),
                Map.Entry::getKey,
                Map.Entry::getValue));
        return new HealthCheckResults(map);
    }

    protected abstract void renderResult(Context ctx, String name, HealthCheck.Result result);

    protected abstract void renderResults(Context ctx, HealthCheckResults result);

}
