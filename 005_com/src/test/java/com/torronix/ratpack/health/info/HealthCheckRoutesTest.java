/*
 * Starts a Ratpack server on a free port, with a Guice registry holding the health info module and
 * two fixed checks, one healthy and one unhealthy, then probes its routes over HTTP. A POST to run
 * triggers the checks through the runner before any result is read, so the info routes serve that
 * run's results. The aggregate reports false because one check fails, while a named check reports
 * its own result. Unknown names, and the secure routes when no credentials are set, answer 404.
 * The server is stopped after each test.
 */
package com.torronix.ratpack.health.info;

import com.google.common.reflect.TypeToken;
import com.torronix.enterprise.buildcachenode.Handler2;
import com.torronix.enterprise.buildcachenode.HandlerRegistry;
import com.torronix.enterprise.edgenode.HealthCheckProvider;
import com.torronix.ratpack.health.exec.HealthCheckRunner;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import ratpack.exec.Promise;
import ratpack.guice.Guice;
import ratpack.health.HealthCheck;
import ratpack.server.RatpackServer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The health routes under the internal info prefix, as the node's modules bind them: checks run,
 * then the aggregate and named results of that run are served.
 */
class HealthCheckRoutesTest {

    private RatpackServer server;
    private final HttpClient client = HttpClient.newHttpClient();

    @AfterEach
    void stop() throws Exception {
        // The field stays null if start threw before it was assigned.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    void servesAggregateAndNamedResultsOfTheLastRun() throws Exception {
        server = RatpackServer.start(s -> s
            .serverConfig(c -> c.port(0))
            .registry(Guice.registry(b -> b
                .module(new HealthCheckInfoModule())
                .module(binder -> HealthCheckProvider.contributionBinder(binder).toInstance(HealthCheckProvider.of(List.of(
                    HealthCheck.of("disk", registry -> Promise.value(HealthCheck.Result.healthy())),
                    HealthCheck.of("controller", registry -> Promise.value(HealthCheck.Result.unhealthy("unreachable")))))))))
            .handlers(chain -> {
                // Test-only route that renders "ran" only after runChecks completes, so the reads
                // below see finished results.
                chain.post("run", ctx -> ctx.get(HealthCheckRunner.class).runChecks().then(() -> ctx.render("ran")));
                // mounted as the node's app mounts its handler sets
                HandlerRegistry.executeHandlers(chain, chain.getRegistry().get(new TypeToken<Set<Handler2>>() {}));
            }));

        // This must come first, because every GET below reads the results of this run.
        assertEquals("ran", send("POST", "run").body());
        // The aggregate is false because the controller check is unhealthy, even though disk is
        // healthy.
        assertEquals("false", send("GET", "info/healthy").body());
        assertEquals("true", send("GET", "info/healthy/disk").body());
        assertTrue(send("GET", "info/health/controller").body().contains("unreachable"));
        assertEquals(404, send("GET", "info/health/nothing").statusCode());
        // no info credentials configured: the secure routes are not there
        assertEquals(404, send("GET", "info/secure/anything").statusCode());
    }

    private HttpResponse<String> send(String method, String path) throws Exception {
        // The URL is built from the bound port because port 0 asked for a free one. Every request
        // goes out with an empty body, whatever the method.
        HttpRequest request = HttpRequest.newBuilder(URI.create("http://localhost:" + server.getBindPort() + "/" + path))
            .method(method, HttpRequest.BodyPublishers.noBody()).build();
        return client.send(request, HttpResponse.BodyHandlers.ofString());
    }
}
