/*
 * Checks the edge's sign-in path against a local EdgeGrpc server. node builds one Guice injector
 * per data directory and secret from the session, event-sender and lifecycle modules plus fixed
 * bindings. The test then takes SignInTask, the connection-status pinger, the entitlement sync,
 * the event batch sender and StatusPushService from that injector, in that order. run and get fork
 * each task or promise into its own execution on a one-thread ExecController and block the test
 * thread on a CompletableFuture for at most 30 seconds, so an error in the execution is thrown
 * from done.get. The session token and the sent batch are polled up to 100 times, 100 ms apart.
 * Storage reports fixed figures, and only its requested target follows configure, so after a
 * 1000-byte target the snapshot reads 320, 2, 1000, 5000. The stubs.develocityVersion system
 * property applies to the whole JVM, so a finally block clears it after the old-server sign-in.
 */
package com.torronix.edge.node.app;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;
import com.linecorp.armeria.server.Server;
import com.torronix.edge.edge2controller.v1.Feature;
import com.torronix.edge.edge2controller.v1.StorageSnapshot;
import com.torronix.edge.node.universalcache.AccessTimeOffsetConfig;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.CachePurger;
import com.torronix.enterprise.edgenode.CatalogSizeSnapshot;
import com.torronix.enterprise.edgenode.CatalogStore;
import com.torronix.enterprise.edgenode.ConfigChangedEvent;
import com.torronix.enterprise.edgenode.ConnectionStatusChangedEvent;
import com.torronix.enterprise.edgenode.EdgeNodeAppContext;
import com.torronix.enterprise.edgenode.EdgeNodeSettings;
import com.torronix.enterprise.edgenode.EdgeNodeIdentityLoader;
import com.torronix.enterprise.edgenode.EdgeNodeSessionState;
import com.torronix.enterprise.edgenode.EdgeSessionModule;
import com.torronix.enterprise.edgenode.Enablable;
import com.torronix.enterprise.edgenode.EntryRecord;
import com.torronix.enterprise.edgenode.EventBatchSender;
import com.torronix.enterprise.edgenode.EventSenderModule;
import com.torronix.enterprise.edgenode.EvictionObserver;
import com.torronix.enterprise.edgenode.ExecutionEvent;
import com.torronix.enterprise.edgenode.FileStoreManagerConfig;
import com.torronix.enterprise.edgenode.FileStoreStorageState;
import com.torronix.enterprise.edgenode.GrpcSessionInvalidatedEvent;
import com.torronix.enterprise.edgenode.GrpcSessionTokenEvent;
import com.torronix.enterprise.edgenode.HttpUri;
import com.torronix.enterprise.edgenode.ImmutableFileStoreManagerConfig;
import com.torronix.enterprise.edgenode.ImmutableStartupReport;
import com.torronix.enterprise.edgenode.LicenseEntitlementService;
import com.torronix.enterprise.edgenode.LifecycleEventsModule;
import com.torronix.enterprise.edgenode.NodeConfigPaths;
import com.torronix.enterprise.edgenode.NodeSessionListener;
import com.torronix.enterprise.edgenode.NodeStatusProvider;
import com.torronix.enterprise.edgenode.ProjectIdResolver;
import com.torronix.enterprise.edgenode.StartupReport;
import com.torronix.enterprise.edgenode.StorageBudget;
import com.torronix.enterprise.edgenode.StoreKey;
import com.torronix.enterprise.edgenode.UsedSizeSnapshot;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.stubs.EdgeGrpc;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import io.micrometer.prometheusmetrics.PrometheusConfig;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

import org.junit.jupiter.api.Test;

import ratpack.exec.ExecController;
import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.exec.internal.DefaultExecController;
import ratpack.func.Block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The edge's server connection with the stand-in, wired as the launcher wires it: a good sign-in's
 * session token reaches the session state, pings keep it connected, the entitlement refresh grants
 * nothing, the event sender's batches and the status pushes are taken by the stand-in (the storage
 * snapshot only once the storage settings apply); another secret for the same edge, or a server older
 * than the lowest version the edge accepts, is refused and counted as a failure.
 */
class SignInTaskTest {

    @Test
    void signsInWithTheStandInAndIsRefusedWithAnotherSecret() throws Exception {
        Path dir = Files.createTempDirectory("edge");
        Server server = EdgeGrpc.start(0, dir);
        try (ExecController exec = new DefaultExecController(1)) {
            String url = "http://127.0.0.1:" + server.activeLocalPort();
            Injector signedIn = node(exec, url, dir.resolve("a"), "secret");
            SignInTask task = signedIn.getInstance(SignInTask.class);
            run(exec, task::execute);
            EdgeNodeSessionState session = signedIn.getInstance(EdgeNodeSessionState.class);
            for (int i = 0; i < 100 && session.getGrpcSessionToken().isEmpty(); i++) {
                Thread.sleep(100);
            }
            assertTrue(session.getGrpcSessionToken().isPresent());
            assertEquals(0, task.getFailureCount());
            // Pings keep the connection up (four failed ones in a row would drop it).
            for (int i = 0; i < 4; i++) {
                run(exec, signedIn.getInstance(DefaultDvConnectionStatusProvider.class)::execute);
            }
            assertTrue(signedIn.getInstance(Enablable.class).isEnabled());
            // The stand-in does not serve entitlements: the refresh keeps no features.
            run(exec, signedIn.getInstance(EntitlementSyncTask.class)::execute);
            assertFalse(signedIn.getInstance(LicenseEntitlementService.class).hasFeature(Feature.ARTIFACT_CACHE));
            // Sending resumes once the connection is up (reconnect event of the status provider): the
            // cache's miss, store and hit, told to the listeners the cache handler notifies, reach the
            // stand-in's event service.
            StoreKey key = StoreKey.of("0123456789abcdef0123456789abcdef");
            for (NodeSessionListener listener : signedIn.getInstance(Key.get(new TypeLiteral<Set<NodeSessionListener>>() {}))) {
                listener.recordSignIn(key, "127.0.0.1");
                listener.recordSignInAtWithResult(key, 5, "127.0.0.1", false);
                listener.recordSignInAt(key, 5, "127.0.0.1");
            }
            int sent = 0;
            for (int i = 0; i < 100 && sent == 0; i++) {
                sent = get(exec, signedIn.getInstance(EventBatchSender.class).flush(10));
                Thread.sleep(sent == 0 ? 100 : 0);
            }
            assertEquals(3, sent);
            // The status push reads the storage manager, which the file store gives the launcher.
            Storage storage = new Storage();
            StatusPushService status = signedIn.createChildInjector(binder -> {
                binder.bind(CachePurger.class).toInstance(storage);
                binder.bind(CatalogStore.class).toInstance(new CatalogStore() {
                    public Promise<Optional<StorageSize>> volumeSize() {
                        return Promise.value(Optional.empty());
                    }

                    public Promise<Optional<Instant>> leastRecentAccess(Duration maxAge) {
                        return Promise.value(Optional.empty());
                    }
                });
                binder.bind(StartupReport.class).toInstance(ImmutableStartupReport.builder().setStartTime(Instant.now()).setDataDir(dir).build());
                binder.bind(EvictionObserver.class).toInstance(EvictionObserver.NOOP);
                Multibinder.newSetBinder(binder, NodeStatusProvider.class);
            }).getInstance(StatusPushService.class);
            assertFalse(get(exec, status.buildSnapshot()).hasStorageSnapshot());
            storage.configure(ImmutableFileStoreManagerConfig.builder().setTargetSize(StorageSize.ofBytes(1000)).build());
            StorageSnapshot snapshot = get(exec, status.buildSnapshot()).getStorageSnapshot();
            assertEquals(List.of(320L, 2L, 1000L, 5000L), List.of(snapshot.getUsedSize(), snapshot.getEntries(), snapshot.getRequestedTargetSize(), snapshot.getAvailableSize()));
            get(exec, status.operationFor(null).promise());

            SignInTask refused = node(exec, url, dir.resolve("b"), "other").getInstance(SignInTask.class);
            run(exec, refused::execute);
            assertEquals(1, refused.getFailureCount());
            // A server older than the lowest the edge accepts (2023.4 by year and minor) is refused.
            System.setProperty("stubs.develocityVersion", "2023.1");
            try {
                SignInTask old = node(exec, url, dir.resolve("c"), "secret").getInstance(SignInTask.class);
                run(exec, old::execute);
                assertEquals(1, old.getFailureCount());
            } finally {
                System.clearProperty("stubs.develocityVersion");
            }
        } finally {
            server.stop().join();
        }
    }

    // The storage manager's figures: 2 entries of 300 bytes and 20 bytes of catalog, a state that
    // follows the configured target.
    private static final class Storage implements CachePurger {
        private volatile FileStoreManagerConfig config = FileStoreManagerConfig.create();

        public UsedSizeSnapshot getStatistics() {
            return UsedSizeSnapshot.create(CatalogSizeSnapshot.of(2, 300), 20);
        }

        public StorageBudget getStorageState() {
            return FileStoreStorageState.builder().setEffectiveTargetSize(StorageSize.ofBytes(1000)).setRequestedTargetSize(config.getTargetSize())
                .setCurrentSize(StorageSize.ofBytes(320)).setFreeSpaceSize(StorageSize.ofBytes(5000)).build();
        }

        public void configure(FileStoreManagerConfig config) {
            this.config = config;
        }

        public FileStoreManagerConfig getConfig() {
            return config;
        }

        public Operation createPurgeOperation() {
            return Operation.noop();
        }

        public Promise<EntryRecord> evictEntry(StoreKey key) {
            return Promise.value(EntryRecord.notFound());
        }

        public void startBackgroundPurge() {
        }
    }

    // One run of a task, in an execution of its own, awaited to its end.
    private static void run(ExecController exec, Block task) throws Exception {
        CompletableFuture<Void> done = new CompletableFuture<>();
        exec.fork().onError(done::completeExceptionally).onComplete(e -> done.complete(null)).start(e -> task.execute());
        done.get(30, TimeUnit.SECONDS);
    }

    private static <T> T get(ExecController exec, Promise<T> promise) throws Exception {
        CompletableFuture<T> done = new CompletableFuture<>();
        exec.fork().onError(done::completeExceptionally).start(e -> promise.then(done::complete));
        return done.get(30, TimeUnit.SECONDS);
    }

    // The session and event sender modules and the bindings the edge node's launcher gives the server connection.
    private static Injector node(ExecController exec, String url, Path dataDir, String secret) {
        EdgeNodeSettings context = EdgeNodeAppContext.builder()
            .setLayout(NodeConfigPaths.withValidationTimeout(dataDir, Optional.empty(), Duration.ofSeconds(10), true))
            .setVersion("1.0")
            .setRegistrationSecret(secret)
            .setDevelocityUrl(HttpUri.of(url))
            .setEdgeIdentifier("edge-1")
            .buildContext();
        return Guice.createInjector(new LifecycleEventsModule(), new EdgeSessionModule(), new EventSenderModule(), binder -> {
            binder.bind(EdgeNodeSettings.class).toInstance(context);
            binder.bind(EdgeNodeIdentityLoader.class).toInstance(EdgeNodeIdentityLoader.create(context));
            binder.bind(EdgeNodeConfig.class).toInstance(BuildableValue.defaultInstance(EdgeNodeConfig.class));
            binder.bind(ExecController.class).toInstance(exec);
            binder.bind(Clock.class).toInstance(Clock.systemUTC());
            binder.bind(AccessTimeOffsetConfig.class).toInstance(BuildableValue.defaultInstance(AccessTimeOffsetConfig.class));
            binder.bind(PrometheusMeterRegistry.class).toInstance(new PrometheusMeterRegistry(PrometheusConfig.DEFAULT));
            binder.bind(ProjectIdResolver.class).toInstance((ProjectIdResolver) Proxy.newProxyInstance(SignInTaskTest.class.getClassLoader(),
                new Class<?>[]{ProjectIdResolver.class}, (proxy, method, args) -> {
                    throw new UnsupportedOperationException(method.getName());
                }));
            binder.bind(com.torronix.enterprise.edgenode.CacheFactory.class).toInstance(com.torronix.enterprise.edgenode.CacheFactory.create());
            ExecutionEvent.bindListenerType(binder, GrpcSessionTokenEvent.class, EdgeNodeSessionState.class);
            ExecutionEvent.bindListenerType(binder, GrpcSessionInvalidatedEvent.class, EdgeNodeSessionState.class);
            ExecutionEvent.declareListenerSet(binder, ConnectionStatusChangedEvent.class);
            ExecutionEvent.declareListenerSet(binder, ConfigChangedEvent.class);
        });
    }
}
