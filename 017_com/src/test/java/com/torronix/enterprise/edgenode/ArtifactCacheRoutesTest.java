/*
 * Runs the Edge artifact-cache routes on a real HTTP server assembled by
 * BuildCacheHandlerModuleTest.node with EdgeArtifactCacheModule, and checks that they refuse
 * requests until a signed-in status granting ARTIFACT_CACHE reaches the ConnectionStatusTracker.
 * In the refusal case the entry store is a proxy that throws on any call, so a 403 proves the
 * request never reached storage. In the grant case the tracker handles a SignedIn event carrying
 * freshly generated RSA key material, and then the shared miss, store and hit exchange runs.
 * Dependencies the routes do not use are bound to throwing proxies made by unused.
 */
package com.torronix.enterprise.edgenode;

import static com.torronix.enterprise.edgenode.BuildCacheHandlerModuleTest.missThenStoreThenHit;
import static com.torronix.enterprise.edgenode.BuildCacheHandlerModuleTest.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.inject.Injector;
import com.google.inject.TypeLiteral;
import com.linecorp.armeria.client.WebClient;
import com.linecorp.armeria.common.AggregatedHttpResponse;
import com.torronix.buildcache.common.node.controller.client.ControllerConnectionStatus;
import com.torronix.enterprise.edgenode.SignInV9Endpoint.SignInV9Response.SignInV9Keys;
import com.torronix.enterprise.edgenode.SignInV9Endpoint.SignInV9Response.SignInV9Session;
import com.torronix.enterprise.edgenode.SignInV9Endpoint.SignInV9Response.SignInV9Session.SignInV9SessionConfig;

import java.lang.reflect.Proxy;
import java.net.URI;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.util.Base64;
import java.util.EnumSet;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;

import ratpack.exec.ExecController;
import ratpack.exec.internal.DefaultExecController;

class ArtifactCacheRoutesTest {

    @Test
    void artifactCacheRoutesRefuseWhileNoEntitlementIsGranted() throws Exception {
        try (ExecController exec = new DefaultExecController(2)) {
            // The tracker has seen no feature from the server; the file store is never reached.
            Injector injector = node(exec, unused(EntryStore.class));
            // Taken from the injector, so its routes include the artifact-cache handlers.
            HttpServer server = injector.getInstance(HttpServer.class);
            run(exec, server.start());
            try {
                WebClient client = client(server);
                // The feature check comes before any store access, as the throwing store shows.
                AggregatedHttpResponse cache = client.get("/artifact-cache/cache/0123456789abcdef").aggregate().join();
                assertEquals(403, cache.status().code());
                assertEquals("Neither SETUP_CACHE nor ARTIFACT_CACHE are enabled", cache.contentUtf8());
                // The check-in signs with the key the server hands at sign-in: none without one.
                AggregatedHttpResponse checkIn = client.get("/artifact-cache/check-in").aggregate().join();
                assertEquals(403, checkIn.status().code());
                // The body states exactly which precondition failed.
                assertEquals("Private key is not available", checkIn.contentUtf8());
            } finally {
                // Stopped in finally so the port is freed even when an assertion fails.
                run(exec, server.stop());
            }
        }
    }

    @Test
    void artifactCacheServesEntriesOnceTheServerGrantsTheFeature() throws Exception {
        try (ExecController exec = new DefaultExecController(2)) {
            // An in-memory store replaces the throwing one, so entries can be written and read
            // back.
            Injector injector = node(exec, new BuildCacheHandlerTest().inMemoryStore());
            HttpServer server = injector.getInstance(HttpServer.class);
            run(exec, server.start());
            try {
                // The server's sign-in answer grants the artifact cache, as the edge's sign-in hands it to the tracker.
                RSAPrivateKey key = (RSAPrivateKey) KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate();
                // The modulus and private exponent are URL-safe Base64 encoded, and the same keys
                // object fills both key slots of the session config.
                SignInV9Keys keys = new SignInV9Keys(Base64.getUrlEncoder().encode(key.getModulus().toByteArray()), Base64.getUrlEncoder().encode(key.getPrivateExponent().toByteArray()));
                // The event is handled inside an execution and awaited, so the grant is in place
                // before the first request.
                run(exec, injector.getInstance(ConnectionStatusTracker.class).handle(new ConnectionStatusChangedEvent(new ControllerConnectionStatus.SignedIn(
                    new SignInV9Session("token", URI.create("http://127.0.0.1/"), "test", new SignInV9SessionConfig(keys, keys, null, EnumSet.of(CacheFeature.ARTIFACT_CACHE)))))));
                WebClient client = client(server);
                String path = "/artifact-cache/cache/0123456789abcdef";
                // The same path the other test saw refused must now miss with 404, accept the PUT
                // and then return the entry.
                missThenStoreThenHit(client, path);
            } finally {
                run(exec, server.stop());
            }
        }
    }

    /**
     * The artifact cache module with what the launcher installs beside it, its config and event sender, and the file
     * store's catalog, which these requests never reach.
     */
    private static Injector node(ExecController exec, EntryStore store) throws Exception {
        // Built from an empty parameter map, so every setting takes its default.
        ConfigProvider config = ConfigLoader.load(JacksonSetup.objectMapper(), ConfigParams.fromMap(Map.of()));
        // EdgeArtifactCacheModule is the feature module; this extra module binds what it needs
        // beyond the node's shared modules.
        return BuildCacheHandlerModuleTest.node(exec, store, new EdgeArtifactCacheModule(), binder -> {
            binder.bind(ConfigProvider.class).toInstance(config);
            // Any catalog call throws, so a route that touched the catalog would fail the test.
            binder.bind(new TypeLiteral<EntryCatalog<? extends StoreEntry>>() {}).toInstance(unused(EntryCatalog.class));
            // Built over a throwing data source and four nulls, so any query through it would
            // throw.
            binder.bind(DefaultCatalogDao.class).toInstance(new DefaultCatalogDao(unused(DataSource.class), null, null, null, null));
            // Durations go to NoOpEventListener.
            binder.bind(DurationRecorder.class).to(NoOpEventListener.class);
        });
    }

    /**
     * Every request carries the bearer token t that the node's authorizer grants, and a User-Agent
     * made of the CLI prefix and version 1.0.0.
     */
    private static WebClient client(HttpServer server) {
        return WebClient.builder("h1c://127.0.0.1:" + server.httpPort()).addHeader("Authorization", "Bearer t")
            .addHeader("User-Agent", ArtifactCacheCliVersionFilter.USER_AGENT_PREFIX + "1.0.0").build();
    }

    /**
     * Returns a proxy whose every method, including equals, hashCode and toString, throws
     * UnsupportedOperationException naming the method. type must be an interface or
     * newProxyInstance throws IllegalArgumentException, and the unchecked cast leaves it to the
     * caller that T fits that interface.
     */
    @SuppressWarnings("unchecked")
    static <T> T unused(Class<?> type) {
        return (T) Proxy.newProxyInstance(ArtifactCacheRoutesTest.class.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            throw new UnsupportedOperationException(method.getName());
        });
    }
}
