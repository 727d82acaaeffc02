package com.torronix.enterprise.app.rpc.client;

import com.google.common.collect.ImmutableList;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.torronix.buildcache.common.node.controller.client.ControllerClientConfig;
import com.torronix.buildcache.common.node.controller.client.ControllerConnectionStatus;
import com.torronix.buildcache.common.node.controller.client.DefaultControllerClient;
import com.torronix.buildcache.rpc.shared.CallbackErrorCode;
import com.torronix.enterprise.app.rpc.serialize.RpcPayloadSerializationValidationFeature;
import com.torronix.enterprise.app.rpc.serialize.RpcPayloadSerializer;
import com.torronix.enterprise.buildcachenode.BuildCacheNodeRegistration;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.CacheNodeType;
import com.torronix.enterprise.buildcachenode.ExecMdcCoreModule;
import com.torronix.enterprise.buildcachenode.CheckIn;
import com.torronix.enterprise.buildcachenode.NodeApiEndpoints;
import com.torronix.enterprise.buildcachenode.NodeInstanceId;
import com.torronix.enterprise.buildcachenode.NodeVersionHolder;
import com.torronix.enterprise.buildcachenode.SessionToken;
import com.torronix.enterprise.buildcachenode.Version;
import com.torronix.enterprise.edgenode.ConsoleIo;
import com.torronix.enterprise.edgenode.HttpUri;
import com.torronix.enterprise.edgenode.ImmutableHttpClientConfig;
import com.torronix.enterprise.edgenode.RpcMetricsSink;
import com.torronix.enterprise.edgenode.RpcStats;
import com.torronix.enterprise.edgenode.EndpointDescriptor;
import com.torronix.enterprise.testdistribution.agent.obfuscated.endpoint.ErrorResponse;
import com.torronix.ratpack.http.client.HttpClientConfig;
import com.torronix.ratpack.http.client.HttpClientProvider;
import com.torronix.ratpack.retry.RetryTiming;
import com.torronix.ratpack.retry.Retryer;
import com.torronix.stubs.StubServer;

import com.google.common.base.Ticker;
import com.sun.net.httpserver.HttpServer;

import io.netty.buffer.ByteBufAllocator;

import java.net.URI;
import java.nio.file.Files;
import java.time.Clock;
import java.time.Duration;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ratpack.exec.ExecInitializer;
import ratpack.exec.ExecInterceptor;
import ratpack.exec.Promise;
import ratpack.exec.internal.DefaultExecController;
import ratpack.func.Factory;
import ratpack.http.client.HttpClient;
import ratpack.registry.Registry;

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
    static DefaultExecController exec;
    static HttpRpcClient client;
    static Injector injector;
    static HttpClient http;
    static URI base;

    @BeforeAll
    static void start() throws Exception {
        server = StubServer.start(0, Files.createTempDirectory("stubs"), false);
        base = URI.create("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // The program binds its validation feature and Retryer (TickerRetryTimer) in modules not in
        // the build yet; the node's execution MDC comes from its own module, as the server registry has it.
        injector = Guice.createInjector(new ExecMdcCoreModule(), binder -> {
            binder.bind(RpcPayloadSerializationValidationFeature.class).toInstance(() -> true);
            binder.bind(Ticker.class).toInstance(Ticker.systemTicker());
        });
        Registry registry = ratpack.guice.Guice.registry(injector);
        exec = new DefaultExecController(2);
        exec.setInitializers(ImmutableList.copyOf(registry.getAll(ExecInitializer.class)));
        exec.setInterceptors(ImmutableList.copyOf(registry.getAll(ExecInterceptor.class)));
        http = HttpClient.of(spec -> spec.poolSize(0).execController(exec));
        HttpClientProvider clients = new HttpClientProvider() {
            @Override
            public HttpClient getDefaultClient() {
                return http;
            }

            @Override
            public HttpClient getProxyClient() {
                return http;
            }
        };
        RpcMetricsSink metrics = new RpcMetricsSink() {
            @Override
            public void recordSent(EndpointDescriptor<?, ?> descriptor, RpcStats stats) {
            }

            @Override
            public void recordReceived(EndpointDescriptor<?, ?> descriptor, RpcStats stats) {
            }
        };
        RpcPayloadSerializer serializer = injector.getInstance(RpcPayloadSerializer.class);
        Retryer retryer = injector.getInstance(Class.forName("com.torronix.ratpack.retry.TickerRetryTimer").asSubclass(Retryer.class));
        client = new HttpRpcClient(clients, serializer, metrics, ByteBufAllocator.DEFAULT, Duration.ofSeconds(5), Duration.ofSeconds(10),
            1024 * 1024, false, Optional.empty(), Clock.systemUTC(), retryer, new RetryTiming() {
                @Override
                public int maxRetries() {
                    return 2;
                }
            });
    }

    @AfterAll
    static void stop() {
        server.stop(0);
        exec.close();
    }

    static <T> T await(Factory<Promise<T>> promise) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        exec.fork().onError(result::completeExceptionally).start(e -> promise.create().then(result::complete));
        try {
            return result.get(30, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            throw (Exception) e.getCause();
        }
    }

    // A node's controller client as its module binds it, signed in with the registration of the config file.
    static DefaultControllerClient signIn(String secret) throws Exception {
        DefaultControllerClient node = injector.createChildInjector(binder -> {
            binder.bind(HttpClient.class).toInstance(http);
            binder.bind(HttpClientConfig.class).toInstance(ImmutableHttpClientConfig.builder().build());
            binder.bind(HttpRpcClientConfig.class).toInstance(Buildable.defaultOf(HttpRpcClientConfig.class));
            binder.bind(RpcClient.class).toInstance(client);
            binder.bind(Clock.class).toInstance(Clock.systemUTC());
            binder.bind(NodeVersionHolder.class).toInstance(new NodeVersionHolder(Version.of(2024, 1)));
            binder.bind(ControllerClientConfig.class).toInstance(new ControllerClientConfig(null, null, null, null, null));
            binder.bind(ConsoleIo.class).toInstance(new ConsoleIo(System.in, System.out, System.err));
            binder.bind(NodeInstanceId.class).toInstance(NodeInstanceId.create());
        }).getInstance(DefaultControllerClient.class);
        await(() -> node.signIn(BuildCacheNodeRegistration.builder().setController(HttpUri.ofUri(base))
            .setSelf(HttpUri.of("http://node-1:5071")).setKey(CacheNodeType.of("node-1")).setSecret(secret).build()).promise());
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
    void checkInWithAnUnknownSessionFailsWithTheControllersError() {
        Exception e = org.junit.jupiter.api.Assertions.assertThrows(Exception.class,
            () -> await(() -> client.call(base, NodeApiEndpoints.CHECK_IN, new CheckIn.CheckInRequest(), new SessionToken("unknown"))));
        RpcErrorException error = assertInstanceOf(RpcErrorException.class, e);
        assertEquals(ErrorResponse.ErrorType.INVALID_SESSION, error.error.getType());
    }
}
