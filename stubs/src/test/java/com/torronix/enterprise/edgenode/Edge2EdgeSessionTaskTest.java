/*
 * Runs one test against an Armeria server started by EdgeGrpc.start, with two Guice injectors, a
 * and b, each signed in by signedIn, which polls until a gRPC session token is present. Node a
 * then gets an edge-to-edge session key, and b serves its peer API on a free port. Downloads from
 * b with that key and with a wrong key expect 200 and 401. Node a then discovers b as its only
 * peer endpoint and looks up two keys through EdgePeerEntryLoader. run and await fork work on the
 * shared ExecController and block for up to 30 seconds.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.Module;
import com.google.inject.spi.ElementSource;
import com.google.inject.spi.Elements;
import com.linecorp.armeria.client.Endpoint;
import com.linecorp.armeria.client.WebClient;
import com.linecorp.armeria.client.endpoint.EndpointGroup;
import com.linecorp.armeria.common.AggregatedHttpResponse;
import com.linecorp.armeria.common.HttpMethod;
import com.linecorp.armeria.common.RequestHeaders;
import com.linecorp.armeria.server.Server;
import com.linecorp.armeria.server.ServerBuilder;
import com.torronix.edge.node.app.DefaultDvConnectionStatusProvider;
import com.torronix.edge.node.app.Edge2EdgeSessionTask;
import com.torronix.edge.node.app.EdgeNodeConfig;
import com.torronix.edge.node.app.SignInTask;
import com.torronix.edge.node.event.HttpEventSenderConfig;
import com.torronix.edge.node.health.notice.ConnectivityStatusNoticeConfig;
import com.torronix.edge.node.http.client.WebClientConfig;
import com.torronix.edge.node.replication.peer.DiscoverPeersTask;
import com.torronix.enterprise.buildcachenode.CancellationToken2;
import com.torronix.ratpack.appmeta.version.ApplicationIdentity;
import com.torronix.ratpack.http.client.HttpClientConfig;
import com.torronix.stubs.EdgeGrpc;

import io.micrometer.prometheusmetrics.PrometheusConfig;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.opentelemetry.api.trace.Tracer;
import io.opentelemetry.api.trace.TracerProvider;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Clock;
import java.time.Duration;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

import ratpack.exec.ExecController;
import ratpack.exec.Promise;
import ratpack.exec.internal.DefaultExecController;
import ratpack.func.Block;
import ratpack.stream.Streams;
import ratpack.util.Exceptions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Peering sessions with the stand-in: after its sign-in, an edge node with peering on gets its
 * edge-to-edge session key from the session task, and another node's peer API lets a call with
 * that key through while refusing a key the server did not hand out; with the peering module, the
 * node finds the other node through the server's discovery and its peer loader fetches an entry that
 * the other node serves through its peer API.
 */
class Edge2EdgeSessionTaskTest {

    @Test
    void signedInNodeGetsAPeerSessionKeyThatItsPeersAccept() throws Exception {
        Path dir = Files.createTempDirectory("edge");
        Server stand = EdgeGrpc.start(0, dir);
        try (ExecController exec = new DefaultExecController(2)) {
            String url = "http://127.0.0.1:" + stand.activeLocalPort();
            AtomicReference<Promise<List<ByteBuf>>> written = new AtomicReference<>();
            Injector a = signedIn(exec, url, dir.resolve("a"), peering(written), null);
            run(exec, a.getInstance(Edge2EdgeSessionTask.class)::execute);
            EdgeNodeSessionState session = a.getInstance(EdgeNodeSessionState.class);
            for (int i = 0; i < 100 && session.getEdge2EdgeSessionKey().isEmpty(); i++) {
                Thread.sleep(100);
            }
            String key = session.getEdge2EdgeSessionKey().orElseThrow();

            // Node b serves its peer API as the launcher's HTTP server mounts the peering module's services.
            int port;
            // The socket only picks a free port number and is closed at once, so that Armeria can
            // bind the same port, which b also advertises at sign-in.
            try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            Injector b = signedIn(exec, url, dir.resolve("b"), peering(null), "http://127.0.0.1:" + port);
            ServerBuilder builder = Server.builder().http(port).workerGroup(exec.getEventLoopGroup(), false);
            b.getInstance(new Key<InjectableSet<AnnotatedService>>() {}).forEach(builder::annotatedService);
            b.getInstance(new Key<InjectableSet<ServerConfigurer>>() {}).forEach(configurer -> configurer.configure(builder));
            Server peerApi = builder.decorator(new ShutdownGrpcDecorator(CancellationToken2.none(), null)).build();
            peerApi.start().join();
            try {
                WebClient client = WebClient.of("h1c://127.0.0.1:" + peerApi.activeLocalPort());
                String nodeKey = a.getInstance(EdgeNodeIdentityLoader.class).getId();
                assertEquals(200, download(client, nodeKey, key).status().code());
                AggregatedHttpResponse unknown = download(client, nodeKey, "not-" + key);
                assertEquals(401, unknown.status().code());
                assertEquals("Unknown Edge peer node session token", unknown.contentUtf8());

                // Node a, connected, discovers b (signed in with its peer API's address) and its peer loader fetches b's entry.
                run(exec, a.getInstance(DefaultDvConnectionStatusProvider.class)::execute);
                for (int i = 0; i < 100 && !a.getInstance(Enablable.class).isEnabled(); i++) {
                    Thread.sleep(100);
                }
                run(exec, a.getInstance(DiscoverPeersTask.class)::execute);
                EndpointGroup peers = a.getInstance(EndpointGroup.class);
                for (int i = 0; i < 100 && peers.endpoints().isEmpty(); i++) {
                    Thread.sleep(100);
                }
                assertEquals(List.of(Endpoint.of("127.0.0.1", port)), peers.endpoints());
                EdgePeerEntryLoader loader = a.getInstance(EdgePeerEntryLoader.class);
                assertFalse(await(exec, Promise.flatten(() -> loader.lookup(StoreKey.of("fedcba9876543210")))).isLoadable());
                LoadResult hit = await(exec, Promise.flatten(() -> loader.lookup(StoreKey.of("0123456789abcdef"))));
                assertTrue(await(exec, hit.getLoader()).isPresent());
                List<ByteBuf> body = await(exec, written.get());
                assertEquals("entry", body.get(0).toString(StandardCharsets.UTF_8));
                body.forEach(ByteBuf::release);
            } finally {
                peerApi.stop().join();
            }
        } finally {
            stand.stop().join();
        }
    }

    // The peering module as the launcher installs it (without the replication module it installs, which has
    // its own tests), on a store holding one entry; what the node writes from a peer is kept in `written`.
    private static Module peering(AtomicReference<Promise<List<ByteBuf>>> written) {
        Module peerModule = Elements.getModule(Elements.getElements(new EdgePeerModule()).stream()
            .filter(element -> !((ElementSource) element.getSource()).getModuleClassNames().contains(EdgeNodeModule.class.getName()))
            .toList());
        PrometheusMeterRegistry meterRegistry = new PrometheusMeterRegistry(PrometheusConfig.DEFAULT);
        Path entry = Exceptions.uncheck(() -> Files.writeString(Files.createTempFile("entry", ""), "entry"));
        return binder -> {
            binder.install(peerModule);
            binder.bind(EndpointGroup.class).to(PeerEndpointGroup.class);
            ExecutionEvent.bindListenerType(binder, PeerAddressesEvent.class, PeerEndpointGroup.class);
            binder.bind(PrometheusMeterRegistry.class).toInstance(meterRegistry);
            binder.bind(TieredMeterRegistries.class).toInstance(new TieredMeterRegistries(new PrometheusRegistries(meterRegistry, new ApplicationIdentity("Edge", null, null))));
            binder.bind(HttpClientConfig.class).toInstance(BuildableValue.defaultInstance(HttpClientConfig.class));
            binder.bind(WebClientConfig.class).toInstance(BuildableValue.defaultInstance(WebClientConfig.class));
            binder.bind(ConnectivityStatusNoticeConfig.class).toInstance(BuildableValue.defaultInstance(ConnectivityStatusNoticeConfig.class));
            binder.bind(Tracer.class).toInstance(TracerProvider.noop().get("test"));
            binder.bind(ByteBufAllocator.class).toInstance(ByteBufAllocator.DEFAULT);
            binder.bind(MatchingService.class).toInstance(key -> Promise.value(StoreKeyResult.exact(key)));
            binder.bind(ProjectIdResolver.class).toInstance(proxy(ProjectIdResolver.class, (method, args) -> null));
            // Each lookup hands the ContentReader in args[1] a found entry only for key
            // 0123456789abcdef and a not-found result for any other key. The found entry answers
            // 5L from every method not named in the switch.
            binder.bind(EntryStore.class).toInstance(proxy(EntryStore.class, (method, args) -> ((ContentReader<?>) args[1]).read(
                args[0].equals(StoreKey.of("0123456789abcdef")) ? StoreLookupResult.found(proxy(StoreEntry.class, (m, a) -> switch (m.getName()) {
                    case "getFilePath" -> Optional.of(entry);
                    case "getMetadata" -> new EntryMetadata(java.time.Instant.EPOCH);
                    case "toString" -> "entry";
                    default -> 5L;
                })) : StoreLookupResult.notFound())));
            binder.bind(ContentWriter.class).toInstance(proxy(ContentWriter.class, (method, args) -> {
                // Keeps what the node writes, the publisher in args[1], as a promise of its
                // buffers, which the test later reads and releases.
                written.set(Streams.toList((org.reactivestreams.Publisher<ByteBuf>) args[1]));
                return proxy(EntryHandle.class, (m, a) -> null);
            }));
        };
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, ratpack.func.BiFunction<java.lang.reflect.Method, Object[], Object> answer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, method, args) -> answer.apply(method, args));
    }

    private static <T> T await(ExecController exec, Promise<T> promise) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        exec.fork().onError(result::completeExceptionally).start(execution -> promise.then(result::complete));
        return result.get(30, TimeUnit.SECONDS);
    }

    private static AggregatedHttpResponse download(WebClient client, String nodeKey, String sessionKey) {
        return client.execute(RequestHeaders.builder(HttpMethod.GET, EdgeApiPaths.DOWNLOAD_PREFIX + "0123456789abcdef")
            .add("X-Edge-Node-Key", nodeKey).add("X-Edge-Peer-Session-Key", sessionKey).build()).aggregate().join();
    }

    // A node with peering on, wired as the launcher wires its sessions, signed in with the stand-in.
    private static Injector signedIn(ExecController exec, String url, Path dataDir, Module extra, String advertised) throws Exception {
        var builder = EdgeNodeAppContext.builder()
            .setLayout(NodeConfigPaths.withValidationTimeout(dataDir, Optional.empty(), Duration.ofSeconds(10), true))
            .setVersion("1.0")
            .setRegistrationSecret("secret")
            .setDevelocityUrl(HttpUri.of(url))
            .setEdgeIdentifier("edge-1")
            .setUsePeering(true);
        if (advertised != null) {
            builder.setAdvertisedAddress(HttpUri.of(advertised));
        }
        EdgeNodeSettings context = builder.buildContext();
        Injector node = Guice.createInjector(new LifecycleEventsModule(), new EdgeSessionModule(), extra, binder -> {
            binder.bind(EdgeNodeSettings.class).toInstance(context);
            binder.bind(EdgeNodeIdentityLoader.class).toInstance(EdgeNodeIdentityLoader.create(context));
            binder.bind(EdgeNodeConfig.class).toInstance(BuildableValue.defaultInstance(EdgeNodeConfig.class));
            binder.bind(HttpEventSenderConfig.class).toInstance(new HttpEventSenderConfig(null, null, null, null));
            binder.bind(ExecController.class).toInstance(exec);
            binder.bind(Clock.class).toInstance(Clock.systemUTC());
            binder.bind(CacheFactory.class).toInstance(CacheFactory.create());
            ExecutionEvent.bindListenerType(binder, GrpcSessionTokenEvent.class, EdgeNodeSessionState.class);
            ExecutionEvent.bindListenerType(binder, GrpcSessionInvalidatedEvent.class, EdgeNodeSessionState.class);
            ExecutionEvent.bindListenerType(binder, E2eSessionKeyQuery.class, EdgeNodeSessionState.class);
            ExecutionEvent.declareListenerSet(binder, SessionEvents.class);
            ExecutionEvent.declareListenerSet(binder, ReconnectEvents.class);
            ExecutionEvent.declareListenerSet(binder, ConnectionStatusChangedEvent.class);
            ExecutionEvent.declareListenerSet(binder, ConfigChangedEvent.class);
        });
        run(exec, node.getInstance(SignInTask.class)::execute);
        EdgeNodeSessionState session = node.getInstance(EdgeNodeSessionState.class);
        for (int i = 0; i < 100 && session.getGrpcSessionToken().isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertTrue(session.getGrpcSessionToken().isPresent());
        return node;
    }

    private static void run(ExecController exec, Block task) throws Exception {
        CompletableFuture<Void> done = new CompletableFuture<>();
        exec.fork().onError(done::completeExceptionally).onComplete(e -> done.complete(null)).start(e -> task.execute());
        done.get(30, TimeUnit.SECONDS);
    }
}
