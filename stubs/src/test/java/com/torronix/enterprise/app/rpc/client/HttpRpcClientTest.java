/*
 * Starts one local HTTP server through StubServer.start for the whole class, and per test an
 * embedded Ratpack node whose Guice registry installs the controller client, session and
 * controller API modules. Each node is kept in nodes so that stop() shuts each one down before
 * stopping the server. await runs a promise on the newest node's ExecController and blocks for up
 * to 30 seconds, rethrowing the failure's cause. signIn starts a node, signs it in, then polls
 * every 100 ms, up to 300 times, while its status is Connecting or Idle.
 */
package com.torronix.enterprise.app.rpc.client;

import com.torronix.buildcache.common.node.controller.client.ControllerClientModule;
import com.torronix.buildcache.common.node.controller.client.ControllerConnectionStatus;
import com.torronix.buildcache.common.node.controller.client.DefaultControllerClient;
import com.torronix.buildcache.common.node.controller.session.ControllerSessionModule;
import com.torronix.buildcache.rpc.shared.CallbackErrorCode;
import com.torronix.enterprise.app.rpc.server.RpcEndpointRegistrar;
import com.torronix.enterprise.app.rpc.server.RpcServerConfig;
import com.torronix.enterprise.buildcachenode.BuildCacheNodeRegistration;
import com.torronix.enterprise.buildcachenode.CacheNodeType;
import com.torronix.enterprise.buildcachenode.ChannelTracker;
import com.torronix.enterprise.buildcachenode.ConfigBinder;
import com.torronix.enterprise.buildcachenode.ControllerApiModule;
import com.torronix.enterprise.buildcachenode.ControllerApiServer;
import com.torronix.enterprise.buildcachenode.ExecMdcCoreModule;
import com.torronix.enterprise.buildcachenode.CheckIn;
import com.torronix.enterprise.buildcachenode.NodeApiEndpoints;
import com.torronix.enterprise.buildcachenode.SessionToken;
import com.torronix.enterprise.edgenode.ConfigLoader;
import com.torronix.enterprise.edgenode.ConfigParams;
import com.torronix.enterprise.edgenode.ConfigProvider;
import com.torronix.enterprise.edgenode.ConsoleIo;
import com.torronix.enterprise.edgenode.EdgeNodeModule9;
import com.torronix.enterprise.edgenode.HttpUri;
import com.torronix.enterprise.edgenode.JacksonSetup;
import com.torronix.enterprise.testdistribution.agent.obfuscated.endpoint.ErrorResponse;
import com.torronix.stubs.StubServer;

import com.sun.net.httpserver.HttpServer;

import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ratpack.exec.ExecController;
import ratpack.exec.Promise;
import ratpack.func.Factory;
import ratpack.guice.Guice;
import ratpack.server.RatpackServer;
import ratpack.server.ServerConfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;

/**
 * The cache node's controller client (DefaultControllerClient on its RPC client) against the
 * stand-in controller: version check, sign-in v7 and check-in with the session it hands out, a
 * refused secret, and the controller's error response for an unknown session.
 */
class HttpRpcClientTest {

    static HttpServer server;
    static URI base;
    static List<RatpackServer> nodes = new ArrayList<>();

    @BeforeAll
    static void start() throws Exception {
        server = StubServer.start(0, Files.createTempDirectory("stubs"), false);
        base = URI.create("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    // A node's server registry over the modules it installs for the controller client, with config loaded as the server loads it.
    static RatpackServer node() throws Exception {
        ConfigProvider config = ConfigLoader.load(JacksonSetup.objectMapper(), ConfigParams.fromMap(Map.of("appId.version", "2024.1")));
        RatpackServer node = RatpackServer.start(spec -> spec.serverConfig(ServerConfig.embedded())
            .registry(Guice.registry(bindings -> bindings.module(ControllerClientModule.class).module(ExecMdcCoreModule.class).module(EdgeNodeModule9.class)
                // The node's controller API, which the stand-in calls back at sign-in, as BuildCacheNodeServer binds and mounts it.
                .module(ControllerSessionModule.class).module(ControllerApiModule.class).module(b -> {
                    ConfigBinder.bindConfig(b, RpcServerConfig.class);
                    b.bind(ChannelTracker.class);
                    b.bind(RpcEndpointRegistrar.class);
                })
                .bindInstance(ConfigProvider.class, config).bindInstance(ConsoleIo.class, new ConsoleIo(System.in, System.out, System.err))))
            .handlers(chain -> chain.insert(ControllerApiServer.class)));
        nodes.add(node);
        return node;
    }

    @AfterAll
    static void stop() throws Exception {
        for (RatpackServer node : nodes) {
            node.stop();
        }
        server.stop(0);
    }

    static <T> T await(Factory<Promise<T>> promise) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        // Relies on nodes.getLast(), so node() must have added a node first; on an empty ArrayList
        // getLast throws NoSuchElementException.
        nodes.getLast().getRegistry().get().get(ExecController.class).fork().onError(result::completeExceptionally).start(e -> promise.create().then(result::complete));
        try {
            return result.get(30, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            throw (Exception) e.getCause();
        }
    }

    // A node's controller client as its module binds it, signed in with the registration of the config file.
    static DefaultControllerClient signIn(String secret) throws Exception {
        RatpackServer server = node();
        DefaultControllerClient node = server.getRegistry().get().get(DefaultControllerClient.class);
        await(() -> node.signIn(BuildCacheNodeRegistration.builder().setController(HttpUri.ofUri(base))
            .setSelf(HttpUri.of("http://localhost:" + server.getBindPort())).setKey(CacheNodeType.of("node-1")).setSecret(secret).build()).promise());
        for (int i = 0; i < 300 && (node.getStatus() instanceof ControllerConnectionStatus.Connecting || node.getStatus() instanceof ControllerConnectionStatus.Idle); i++) {
            Thread.sleep(100);
        }
        return node;
    }

    @Test
    void signsInAndChecksInWithTheSessionToken() throws Exception {
        DefaultControllerClient node = signIn("secret-1");
        assertInstanceOf(ControllerConnectionStatus.SignedIn.class, node.getStatus());
        assertNotNull(await(() -> node.sendRequest(NodeApiEndpoints.CHECK_IN, new CheckIn.CheckInRequest())));

        // A later sign-in of that key with another secret is refused.
        ControllerConnectionStatus refused = signIn("other").getStatus();
        assertEquals(CallbackErrorCode.INCORRECT_SECRET, assertInstanceOf(ControllerConnectionStatus.SignInFailure.class, refused).reason);
    }

    @Test
    void checkInWithAnUnknownSessionFailsWithTheControllersError() throws Exception {
        RpcClient client = node().getRegistry().get().get(RpcClient.class);
        Exception e = org.junit.jupiter.api.Assertions.assertThrows(Exception.class,
            () -> await(() -> client.call(base, NodeApiEndpoints.CHECK_IN, new CheckIn.CheckInRequest(), new SessionToken("unknown"))));
        RpcErrorException error = assertInstanceOf(RpcErrorException.class, e);
        assertEquals(ErrorResponse.ErrorType.INVALID_SESSION, error.error.getType());
    }
}
