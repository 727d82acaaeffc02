/*
 * Assembles an Edge node in Guice from the HTTP server module, one feature module and the modules
 * installed beside it, then checks a cache miss, store and hit over real HTTP. node overrides
 * those modules with bindings for the exec controller, default configs, open access, the token
 * grant and the given store, and installs the caller's extra module in the same overriding module.
 * run and missThenStoreThenHit are reused by other tests in the package.
 */
package com.torronix.enterprise.edgenode;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.util.Modules;
import com.linecorp.armeria.client.WebClient;
import com.linecorp.armeria.common.HttpMethod;
import com.linecorp.armeria.common.RequestHeaders;
import com.torronix.edge.node.app.EdgeNodeConfig;
import com.torronix.enterprise.buildcachenode.ControlReference;

import java.lang.reflect.Proxy;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import ratpack.exec.ExecController;
import ratpack.exec.Operation;
import ratpack.exec.internal.DefaultExecController;

class BuildCacheHandlerModuleTest {

    @Test
    void edgeServesCachePutAndGetThroughTheInstalledModules() throws Exception {
        try (ExecController exec = new DefaultExecController(2)) {
            // The cache handler module with what the launcher installs beside it; a store in memory for the file store.
            Injector injector = node(exec, new BuildCacheHandlerTest().inMemoryStore(), new BuildCacheHandlerModule(), binder -> {
                // The resolver throws on any call, so the round trip below must not need project
                // id resolution.
                binder.bind(ProjectIdResolver.class).toInstance((ProjectIdResolver) Proxy.newProxyInstance(BuildCacheHandlerModuleTest.class.getClassLoader(),
                    new Class<?>[]{ProjectIdResolver.class}, (proxy, method, args) -> {
                        throw new UnsupportedOperationException(method.getName());
                    }));
                // Adds DefaultPathAdapter to the PathAdapter set through the caller's module.
                Multibinder.newSetBinder(binder, PathAdapter.class).addBinding().to(DefaultPathAdapter.class);
            });
            HttpServer server = injector.getInstance(HttpServer.class);
            run(exec, server.start());
            try {
                // Bearer t is the token the bound authorizer grants.
                WebClient client = WebClient.builder("h1c://127.0.0.1:" + server.httpPort()).addHeader("Authorization", "Bearer t").build();
                // The cache key is 32 hex characters.
                String path = "/cache/0123456789abcdef0123456789abcdef";
                missThenStoreThenHit(client, path);
            } finally {
                run(exec, server.stop());
            }
        }
    }

    /**
     * The HTTP server module and a feature module as the launcher installs them; the rest binds what the launcher's
     * other modules give (Ratpack's exec controller, the default cache settings, the submission factory, the file
     * store) and the server's grant of the token "t" (and of Test Distribution to any key).
     */
    /** A GET misses (404), a PUT of "entry" is taken (200), and the next GET returns it. */
    static void missThenStoreThenHit(WebClient client, String path) {
        // Order matters: the first GET must run before the PUT to show the entry was absent.
        assertEquals(404, client.get(path).aggregate().join().status().code());
        // A content length of 5 matches the five bytes of entry.
        assertEquals(200, client.execute(RequestHeaders.builder(HttpMethod.PUT, path).contentLength(5).build(), "entry")
            .aggregate().join().status().code());
        // On the hit only the body is compared, not the status.
        assertEquals("entry", client.get(path).aggregate().join().contentUtf8());
    }

    /**
     * Modules.override lets the inner module replace any binding the listed modules also make; the
     * caller's module is installed inside it, so its bindings take precedence over the listed
     * modules too.
     */
    static Injector node(ExecController exec, EntryStore store, Module feature, Module more) {
        return Guice.createInjector(Modules.override(new EdgeHttpServerModule(), feature,
            new SubmissionModule(), new SessionListenerModule(), new TracerModule(), new EdgeNodeModule9(), new EphemeralPortEnabledModule()).with(new AbstractModule() {
            @Override
            protected void configure() {
                // The caller's controller, so the server runs on the same threads that run uses.
                bind(ExecController.class).toInstance(exec);
                bind(EdgeNodeConfig.class).toInstance(BuildableValue.defaultInstance(EdgeNodeConfig.class));
                bind(new TypeLiteral<ControlReference<CacheConfig>>() {})
                    .toInstance(ControlReference.of(BuildableValue.defaultInstance(CacheConfig.class)));
                // Access is open and no challenge is sent, so only the bearer token is checked by
                // the authorizer.
                bind(AccessControl.class).toInstance(AccessControl.ACCEPT_ALL);
                bind(ChallengeResponder.class).toInstance(ChallengeResponder.NO_CHALLENGE);
                bind(Authorizer2.class).toInstance(BuildCacheHandlerTest.grantsTokenT());
                bind(EmptyObjectLookup.class).toInstance(EmptyObjectLookup.EMPTY);
                bind(EntryStore.class).toInstance(store);
                // Declares the ReplicationListener set with no member, so an injected set is empty
                // rather than unbound.
                Multibinder.newSetBinder(binder(), ReplicationListener.class);
                install(more);
            }
        }));
    }

    /**
     * Waits up to ten seconds for the operation's execution to complete or fail; get rethrows a
     * failure as ExecutionException.
     */
    static void run(ExecController exec, Operation operation) throws Exception {
        CompletableFuture<Void> done = new CompletableFuture<>();
        exec.fork().onError(done::completeExceptionally).onComplete(e -> done.complete(null)).start(operation);
        done.get(10, TimeUnit.SECONDS);
    }
}
