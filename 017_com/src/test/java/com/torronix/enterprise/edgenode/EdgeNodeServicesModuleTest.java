/*
 * Starts an embedded Ratpack server with the edge's gRPC services module, its node module and test
 * bindings, and inserts the node API handlers. It then posts a node-to-node sign-in over HTTP and
 * expects a body mentioning UNAVAILABLE, because the edge has not signed in with the server.
 * Services that the handlers need but this request never reaches are bound to proxies that throw
 * on any call. The server is stopped in a finally block whatever the outcome.
 */
package com.torronix.enterprise.edgenode;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.base.Ticker;
import com.google.inject.Binder;
import com.torronix.enterprise.buildcachenode.NodeApiServer;
import com.torronix.enterprise.buildcachenode.NodeEndpoints;

import java.lang.reflect.Proxy;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import ratpack.guice.Guice;
import ratpack.server.RatpackServer;
import ratpack.server.ServerConfig;

class EdgeNodeServicesModuleTest {

    @Test
    void nodeToNodeSignInIsRefusedWhileTheEdgeIsNotSignedInWithTheServer() throws Exception {
        // The config comes from one parameter, the application version, parsed with the shared
        // Jackson mapper.
        ConfigProvider config = ConfigLoader.load(JacksonSetup.objectMapper(), ConfigParams.fromMap(Map.of("appId.version", "2024.1")));
        // The module as the launcher installs it, with what the launcher's other modules give; the
        // controller's calls take the edge's store, settings, project mapping and replication
        // services (file store, settings and replication modules), which no call here reaches.
        RatpackServer edge = RatpackServer.start(spec -> spec.serverConfig(ServerConfig.embedded())
            .registry(Guice.registry(bindings -> bindings.module(EdgeGrpcServicesModule.class).module(EdgeNodeModule9.class).module(binder -> {
                // The modules get a Ticker from the test, and it reads the system clock.
                binder.bind(Ticker.class).toInstance(Ticker.systemTicker());
                // These seven types only have to be injectable, so each gets a throwing proxy
                // instead of a real implementation.
                unused(binder, List.of(EntryStore.class, CachePurger.class, ConfigurationService.class, ProjectIdResolver.class,
                    RequestHandler.class, RegistrationStore.class, CatalogManager.class));
            }).bindInstance(ConfigProvider.class, config).bindInstance(ConsoleIo.class, new ConsoleIo(System.in, System.out, System.err))))
            .handlers(chain -> chain.insert(NodeApiServer.class)));
        try {
            // ServerConfig.embedded binds an ephemeral port, so the URL is built from getBindPort.
            // The JSON body carries a child node's key, secret and version.
            HttpResponse<String> refused = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://localhost:" + edge.getBindPort() + "/" + NodeEndpoints.signIn.fullPath))
                .header("Content-Type", "application/json").header("Accept", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString("{\"key\":\"child\",\"secret\":\"s\",\"version\":{\"major\":21,\"minor\":2,\"tag\":\"x\"}}")).build(),
                HttpResponse.BodyHandlers.ofString());
            // The body doubles as the assertion message, so a failure shows what came back.
            assertTrue(refused.body().contains("UNAVAILABLE"), refused.body());
        } finally {
            edge.stop();
        }
    }

    /**
     * Binds each type to a JDK dynamic proxy whose every method throws
     * UnsupportedOperationException naming that method, so injection succeeds but any use fails at
     * once. Proxy.newProxyInstance accepts only interfaces, so every type passed in must be one.
     * The raw Class loop is what lets binder.bind take each entry of a wildcard list, hence the
     * suppressed warnings.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void unused(Binder binder, List<Class<?>> types) {
        for (Class type : types) {
            binder.bind(type).toInstance(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
                throw new UnsupportedOperationException(method.getName());
            }));
        }
    }
}
