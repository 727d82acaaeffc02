/*
 * Starts a Ratpack server on a free port whose Guice registry holds MetricsModule2, a Ticker
 * binding and MetricsEndpoint registered as a SecondaryChainAction. While building the handler
 * chain, three counters are created in the bound MetricRegistry, then every registered action is
 * run against the chain so its routes are added. Requests to "metrics" list all counters, and
 * "metrics/jvm,http" lists only the names containing one of the filters.
 */
package com.torronix.enterprise.buildcachenode;

import com.codahale.metrics.MetricRegistry;
import com.google.common.base.Ticker;
import com.google.common.reflect.TypeToken;
import com.torronix.enterprise.edgenode.SecondaryChainAction;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import ratpack.guice.Guice;
import ratpack.server.RatpackServer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The metrics route of the secure info routes: all metrics, or those whose names contain one of
 * the comma-separated filters.
 */
class MetricsEndpointTest {

    /**
     * Stays null if startup fails, so stop checks before stopping.
     */
    private RatpackServer server;

    @AfterEach
    void stop() throws Exception {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    void filtersMetricsByNameParts() throws Exception {
        // Port 0 lets the server bind a free port, read back through getBindPort.
        server = RatpackServer.start(s -> s
            .serverConfig(c -> c.port(0))
            .registry(Guice.registry(b -> b
                .module(new MetricsModule2())
                // the node binds the ticker in its server module
                .module(binder -> binder.bind(Ticker.class).toInstance(Ticker.systemTicker()))
                // as MetricsEndpointModule registers it
                .module(binder -> SecondaryChainAction.register(binder, MetricsEndpoint.class))))
            .handlers(chain -> {
                // The counters are created on the same registry instance the endpoint reads from,
                // before its routes are added.
                MetricRegistry registry = chain.getRegistry().get(MetricRegistry.class);
                registry.counter("jvm.threads");
                registry.counter("http.requests");
                registry.counter("cache.hits");
                // Registered actions arrive as a Set through the TypeToken, and each one adds its
                // routes to this chain.
                for (SecondaryChainAction routes : chain.getRegistry().get(new TypeToken<Set<SecondaryChainAction>>() {})) {
                    routes.execute(chain);
                }
            }));

        String all = get("metrics");
        assertTrue(all.contains("jvm.threads") && all.contains("http.requests") && all.contains("cache.hits"), all);
        // The comma splits two name parts; jvm.threads and http.requests each contain one,
        // cache.hits contains neither.
        String some = get("metrics/jvm,http");
        assertTrue(some.contains("jvm.threads") && some.contains("http.requests"), some);
        assertFalse(some.contains("cache.hits"), some);
    }

    private String get(String path) throws Exception {
        HttpResponse<String> response = HttpClient.newHttpClient().send(
            HttpRequest.newBuilder(URI.create("http://localhost:" + server.getBindPort() + "/" + path)).build(),
            HttpResponse.BodyHandlers.ofString());
        // Every request must answer 200 before its body is checked.
        assertEquals(200, response.statusCode());
        return response.body();
    }
}
