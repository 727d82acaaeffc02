/*
 * Serves a JSON view of the metric registry at metrics/, with an optional filter path segment,
 * sorted by metric name. The handler reads the filter token and keeps only the metric names that
 * match. It then copies them into a sorted map and writes that map with the shared serializer.
 */
package com.torronix.enterprise.buildcachenode;

import com.codahale.metrics.Metric;
import com.codahale.metrics.MetricRegistry;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Maps;
import com.google.inject.Inject;

import java.util.TreeMap;

import ratpack.handling.Chain;
import ratpack.http.MediaType;
import ratpack.path.PathTokens;

import com.torronix.enterprise.edgenode.SecondaryChainAction;

final class MetricsEndpoint implements SecondaryChainAction {

    private final MetricRegistry registry;
    private final MetricsJsonSerializer serializer;

    @Inject
    MetricsEndpoint(MetricRegistry metricRegistry, MetricsJsonSerializer serializer) {
        this.registry = metricRegistry;
        this.serializer = serializer;
    }

    @Override
    public void execute(Chain chain) {
        chain.get("metrics/:filter?", context -> {
            PathTokens tokens = context.getAllPathTokens();
            // Null when the path is just metrics, which selects every metric.
            String filter = tokens.get("filter");

            // Copy into a TreeMap to order the output by metric name.
            TreeMap<String, Metric> map = new TreeMap<>(
                Maps.filterKeys(registry.getMetrics(), filterPredicate(filter))
            );

            context.getResponse().contentType(MediaType.APPLICATION_JSON).status(200)
                .send(serializer.serialize(map));
        });
    }

    private static Predicate<String> filterPredicate(@Nullable String filterToken) {
        if (filterToken == null) {
            return Predicates.alwaysTrue();
        }
        // Comma-separated parts are plain substrings, not patterns. A filter of cache,request
        // keeps all.request.response.time because the name contains request.
        String[] filters = filterToken.split(",");
        return name -> {
            // check if candidate matches some filter
            for (String filter : filters) {
                // An empty part, as produced by a leading comma like ,cache, matches every name,
                // since any string contains the empty string.
                if (name.contains(filter)) {
                    return true;
                }
            }
            return false;
        };
    }
}
