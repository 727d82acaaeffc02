package com.torronix.enterprise.edgenode;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.linecorp.armeria.client.WebClient;
import com.linecorp.armeria.common.AggregatedHttpResponse;
import com.linecorp.armeria.common.HttpMethod;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.common.RequestHeaders;
import com.linecorp.armeria.server.Route;
import com.linecorp.armeria.server.Server;
import com.torronix.edge.node.app.Edge2EdgeSessionTask;
import com.torronix.edge.node.app.EdgeNodeConfig;
import com.torronix.edge.node.app.SignInTask;
import com.torronix.edge.node.event.HttpEventSenderConfig;
import com.torronix.enterprise.buildcachenode.CancellationToken2;
import com.torronix.stubs.EdgeGrpc;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Clock;
import java.time.Duration;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import ratpack.exec.ExecController;
import ratpack.exec.internal.DefaultExecController;
import ratpack.func.Block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Peering sessions with the stand-in: after its sign-in, an edge node with peering on gets its
 * edge-to-edge session key from the session task, and another node's peer API lets a call with
 * that key through while refusing a key the server did not hand out.
 */
class Edge2EdgeSessionTaskTest {

    @Test
    void signedInNodeGetsAPeerSessionKeyThatItsPeersAccept() throws Exception {
        Path dir = Files.createTempDirectory("edge");
        Server stand = EdgeGrpc.start(0, dir);
        try (ExecController exec = new DefaultExecController(2)) {
            String url = "http://127.0.0.1:" + stand.activeLocalPort();
            Injector a = signedIn(exec, url, dir.resolve("a"));
            run(exec, a.getInstance(Edge2EdgeSessionTask.class)::execute);
            EdgeNodeSessionState session = a.getInstance(EdgeNodeSessionState.class);
            for (int i = 0; i < 100 && session.getEdge2EdgeSessionKey().isEmpty(); i++) {
                Thread.sleep(100);
            }
            String key = session.getEdge2EdgeSessionKey().orElseThrow();

            Injector b = signedIn(exec, url, dir.resolve("b"));
            Server peerApi = Server.builder().http(0).workerGroup(exec.getEventLoopGroup(), false)
                .service(EdgeApiPaths.DOWNLOAD_PREFIX + "{*key}", (ctx, req) -> HttpResponse.of(HttpStatus.OK))
                .decorator(Route.builder().regex(EdgeApiPaths.PREFIX + "/*").build(), b.getInstance(PeerAuthDecorator.class))
                .decorator(new ShutdownGrpcDecorator(CancellationToken2.none(), null))
                .build();
            peerApi.start().join();
            try {
                WebClient client = WebClient.of("h1c://127.0.0.1:" + peerApi.activeLocalPort());
                String nodeKey = a.getInstance(EdgeNodeIdentityLoader.class).getId();
                assertEquals(200, download(client, nodeKey, key).status().code());
                AggregatedHttpResponse unknown = download(client, nodeKey, "not-" + key);
                assertEquals(401, unknown.status().code());
                assertEquals("Unknown Edge peer node session token", unknown.contentUtf8());
            } finally {
                peerApi.stop().join();
            }
        } finally {
            stand.stop().join();
        }
    }

    private static AggregatedHttpResponse download(WebClient client, String nodeKey, String sessionKey) {
        return client.execute(RequestHeaders.builder(HttpMethod.GET, EdgeApiPaths.DOWNLOAD_PREFIX + "0123456789abcdef")
            .add("X-Edge-Node-Key", nodeKey).add("X-Edge-Peer-Session-Key", sessionKey).build()).aggregate().join();
    }

    // A node with peering on, wired as the launcher wires its sessions, signed in with the stand-in.
    private static Injector signedIn(ExecController exec, String url, Path dataDir) throws Exception {
        EdgeNodeConfig4 context = EdgeNodeAppContext.builder()
            .setLayout(NodeConfigPaths.withValidationTimeout(dataDir, Optional.empty(), Duration.ofSeconds(10), true))
            .setVersion("1.0")
            .setRegistrationSecret("secret")
            .setDevelocityUrl(HttpUri.of(url))
            .setEdgeIdentifier("edge-1")
            .setUsePeering(true)
            .buildContext();
        Injector node = Guice.createInjector(new LifecycleEventsModule(), new EdgeSessionModule(), binder -> {
            binder.bind(EdgeNodeConfig4.class).toInstance(context);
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
