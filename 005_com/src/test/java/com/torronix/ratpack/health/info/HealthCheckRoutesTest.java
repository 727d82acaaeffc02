package com.torronix.ratpack.health.info;

import com.torronix.enterprise.edgenode.ConfigValue;
import com.google.common.reflect.TypeToken;
import com.torronix.enterprise.edgenode.HealthCheckProvider;
import com.torronix.enterprise.edgenode.InternalInfoChainAction;
import com.torronix.ratpack.health.exec.HealthCheckExecModule;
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
 * The health routes over the node's health check executor: checks run, then the aggregate and
 * named results are served.
 */
class HealthCheckRoutesTest {

    private RatpackServer server;
    private final HttpClient client = HttpClient.newHttpClient();

    @AfterEach
    void stop() throws Exception {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    void servesAggregateAndNamedResultsOfTheLastRun() throws Exception {
        server = RatpackServer.start(s -> s
            .serverConfig(c -> c.port(0))
            .registry(Guice.registry(b -> b
                .module(new HealthCheckExecModule())
                .module(binder -> {
                    HealthCheckProvider.contributionBinder(binder).toInstance(HealthCheckProvider.of(List.of(
                        HealthCheck.of("disk", registry -> Promise.value(HealthCheck.Result.healthy())),
                        HealthCheck.of("controller", registry -> Promise.value(HealthCheck.Result.unhealthy("unreachable"))))));
                    ConfigValue.bindConfig(binder, HealthCheckInfoConfig.class);
                    binder.bind(DetailHandler.class);
                    binder.bind(StatusHandler.class);
                    InternalInfoChainAction.register(binder, HealthCheckRoutes.class);
                })))
            .handlers(chain -> {
                chain.post("run", ctx -> ctx.get(HealthCheckRunner.class).runChecks().then(() -> ctx.render("ran")));
                // mounted as the info routes mount their providers
                for (InternalInfoChainAction routes : chain.getRegistry().get(new TypeToken<Set<InternalInfoChainAction>>() {})) {
                    routes.execute(chain);
                }
            }));

        assertEquals("ran", send("POST", "run").body());
        assertEquals("false", send("GET", "healthy").body());
        assertEquals("true", send("GET", "healthy/disk").body());
        assertTrue(send("GET", "health/controller").body().contains("unreachable"));
        assertEquals(404, send("GET", "health/nothing").statusCode());
    }

    private HttpResponse<String> send(String method, String path) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create("http://localhost:" + server.getBindPort() + "/" + path))
            .method(method, HttpRequest.BodyPublishers.noBody()).build();
        return client.send(request, HttpResponse.BodyHandlers.ofString());
    }
}
