/*
 * Builds an injector from EdgeBazelModule alone, with config from the edge's defaults, a fixed
 * clock and a parent loader that fails every fetch. It checks how availability and parent lookups
 * follow the session. Availability is false until a SessionEstablishedEvent with a session is
 * dispatched, and false again after one with null. Two lookups of one key both come back empty
 * while the loader runs only once.
 */
package com.torronix.enterprise.edgenode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;
import com.google.inject.Stage;
import com.google.inject.spi.ElementSource;
import com.google.inject.spi.Elements;
import com.google.inject.util.Modules;
import com.torronix.edge.node.app.EdgeNodeConfig;
import com.torronix.edge.node.universalcache.AccessTimeOffsetConfig;
import com.torronix.enterprise.buildcachenode.CacheNodeType;
import com.torronix.enterprise.buildcachenode.SessionToken;

import io.micrometer.prometheusmetrics.PrometheusConfig;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

import java.io.IOException;
import java.net.URI;
import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

import ratpack.exec.ExecController;
import ratpack.exec.Promise;
import ratpack.exec.internal.DefaultExecController;

class EdgeBazelModuleTest {

    @Test
    void bazelCacheIsAvailableWithAParentSessionAndParentLookupsBackOffAfterAFailedFetch() throws Exception {
        // Counts calls to the parent loader, showing that the second lookup never reaches it.
        AtomicInteger loads = new AtomicInteger();
        // A fixed clock, so no time passes between the two lookups and the second one falls inside
        // the back-off.
        Clock clock = Clock.fixed(Instant.parse("2026-12-15T00:00:00Z"), ZoneOffset.UTC);
        // Config comes from the gebcn-conf.yaml resource used as defaults.
        ConfigProvider config = ConfigLoader.load(JacksonSetup.objectMapper(),
            BuildableValue.build(ConfigParams.class, params -> params.defaultsYamlResource("gebcn-conf.yaml")));
        // A single event-loop thread runs every execution.
        try (ExecController exec = new DefaultExecController(1)) {
            // The edge's Bazel module as the launcher installs it (without the replication module it installs
            // too, which has its own tests), in the launcher's stage on the edge's defaults file; the parent
            // (the server's entry download) fails every fetch.
            Module bazel = Elements.getModule(Elements.getElements(new EdgeBazelModule()).stream()
                .filter(element -> !((ElementSource) element.getSource()).getModuleClassNames().contains(EdgeNodeModule.class.getName()))
                .toList());
            // PRODUCTION stage builds singletons eagerly; Modules.override lets the lambda's
            // bindings replace any binding with the same key in the module.
            Injector injector = Guice.createInjector(Stage.PRODUCTION, Modules.override(bazel, new LifecycleEventsModule()).with(binder -> {
                binder.bind(ConfigProvider.class).toInstance(config);
                binder.bind(Clock.class).toInstance(clock);
                binder.bind(ExecController.class).toInstance(exec);
                binder.bind(EdgeNodeConfig.class).toInstance(BuildableValue.defaultInstance(EdgeNodeConfig.class));
                binder.bind(AccessTimeOffsetConfig.class).toInstance(BuildableValue.defaultInstance(AccessTimeOffsetConfig.class));
                binder.bind(PrometheusMeterRegistry.class).toInstance(new PrometheusMeterRegistry(PrometheusConfig.DEFAULT));
                // The parent loader counts each call and fails it with an IOException.
                binder.bind(CacheEntryLoader.class).toInstance(key -> {
                    loads.incrementAndGet();
                    return Promise.error(new IOException("parent unreachable"));
                });
            }));
            Availability availability = injector.getInstance(Availability.class);
            ParentDataSource parent = injector.getInstance(ParentDataSource.class);
            EventDispatcher events = injector.getInstance(EventDispatcher.class);
            // No session has been established yet, so the cache is unavailable.
            assertFalse(availability.isAvailable());

            // A session to a node of type "parent", established at the clock's fixed instant with
            // token "t".
            ParentNodeSession session = new ParentNodeSession(new ConnectionSpec(CacheNodeType.of("edge"), "secret",
                CacheNodeType.of("parent"), URI.create("http://127.0.0.1:5071"), false), clock.instant(), new SessionToken("t"), BcnVersion.of(21, 2));
            // await subscribes to the dispatch's promise inside an execution and blocks until the
            // handlers finish.
            await(exec, events.dispatch(new SessionEstablishedEvent(session)).promise());
            assertTrue(availability.isAvailable());

            // A failed fetch is a miss and starts the back-off: within it the parent isn't asked again.
            assertEquals(Optional.empty(), await(exec, parent.getDataFromParent(StoreKey.of("0123456789abcdef"))));
            // Same key at the same fixed instant, so this lookup falls inside the back-off.
            assertEquals(Optional.empty(), await(exec, parent.getDataFromParent(StoreKey.of("0123456789abcdef"))));
            // A single load shows the second lookup was answered without asking the parent.
            assertEquals(1, loads.get());

            // A null session clears the state, and availability drops again.
            await(exec, events.dispatch(new SessionEstablishedEvent(null)).promise());
            assertFalse(availability.isAvailable());
        }
    }

    /**
     * Bridges a Ratpack promise to the test thread. The promise has to be subscribed inside an
     * execution, so this forks one, completes the future with the value or the error, and waits at
     * most ten seconds.
     */
    private static <T> T await(ExecController exec, Promise<T> promise) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        exec.fork().onError(result::completeExceptionally).start(execution -> promise.then(result::complete));
        return result.get(10, TimeUnit.SECONDS);
    }
}
