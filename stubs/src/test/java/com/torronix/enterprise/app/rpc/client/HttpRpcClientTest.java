package com.torronix.enterprise.app.rpc.client;

import com.google.common.collect.ImmutableList;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.torronix.buildcache.rpc.shared.CallbackErrorCode;
import com.torronix.buildcache.rpc.shared.Node2ControllerSignInRequest_2;
import com.torronix.buildcache.rpc.shared.NodeVersion;
import com.torronix.enterprise.app.rpc.serialize.RpcPayloadSerializationValidationFeature;
import com.torronix.enterprise.app.rpc.serialize.RpcPayloadSerializer;
import com.torronix.enterprise.buildcachenode.ExecMdcCoreModule;
import com.torronix.enterprise.buildcachenode.CheckIn;
import com.torronix.enterprise.buildcachenode.NodeApiEndpoints;
import com.torronix.enterprise.buildcachenode.SignInV7Endpoint;
import com.torronix.enterprise.buildcachenode.SessionToken;
import com.torronix.enterprise.edgenode.RpcMetricsSink;
import com.torronix.enterprise.edgenode.RpcStats;
import com.torronix.enterprise.edgenode.EndpointDescriptor;
import com.torronix.enterprise.testdistribution.agent.obfuscated.endpoint.ErrorResponse;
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
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;

/**
 * The cache node's RPC client against the stand-in controller: sign-in v7 then check-in with the
 * session it hands out, and the controller's error response for an unknown session, through the
 * node's own endpoint descriptors (NodeApiEndpoints).
 */
class HttpRpcClientTest {

    static HttpServer server;
    static DefaultExecController exec;
    static HttpRpcClient client;
    static URI base;

    @BeforeAll
    static void start() throws Exception {
        server = StubServer.start(0, Files.createTempDirectory("stubs"), false);
        base = URI.create("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // The program binds its validation feature and Retryer (TickerRetryTimer) in modules not in
        // the build yet; the node's execution MDC comes from its own module, as the server registry has it.
        Injector injector = Guice.createInjector(new ExecMdcCoreModule(), binder -> {
            binder.bind(RpcPayloadSerializationValidationFeature.class).toInstance(() -> true);
            binder.bind(Ticker.class).toInstance(Ticker.systemTicker());
        });
        Registry registry = ratpack.guice.Guice.registry(injector);
        exec = new DefaultExecController(2);
        exec.setInitializers(ImmutableList.copyOf(registry.getAll(ExecInitializer.class)));
        exec.setInterceptors(ImmutableList.copyOf(registry.getAll(ExecInterceptor.class)));
        HttpClient http = HttpClient.of(spec -> spec.poolSize(0).execController(exec));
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

    static Node2ControllerSignInRequest_2 signIn(String secret) {
        return new Node2ControllerSignInRequest_2("http://node-1:5071", "node-1", secret, new NodeVersion(2024, 1, "0"), "instance-1");
    }

    @Test
    void signsInAndChecksInWithTheSessionToken() throws Exception {
        SignInV7Endpoint.SignInV7Response signedIn = await(() -> client.call(base, NodeApiEndpoints.SIGN_IN_V7, signIn("secret-1"), null));
        String token = signedIn.session.token;
        assertFalse(token.isEmpty(), signedIn.toString());

        assertNotNull(await(() -> client.call(base, NodeApiEndpoints.CHECK_IN, new CheckIn.CheckInRequest(), new SessionToken(token))));

        // A later sign-in of that key with another secret is refused.
        SignInV7Endpoint.SignInV7Response refused = await(() -> client.call(base, NodeApiEndpoints.SIGN_IN_V7, signIn("other"), null));
        assertEquals(CallbackErrorCode.INCORRECT_SECRET, refused.failure);
    }

    @Test
    void checkInWithAnUnknownSessionFailsWithTheControllersError() {
        Exception e = org.junit.jupiter.api.Assertions.assertThrows(Exception.class,
            () -> await(() -> client.call(base, NodeApiEndpoints.CHECK_IN, new CheckIn.CheckInRequest(), new SessionToken("unknown"))));
        RpcErrorException error = assertInstanceOf(RpcErrorException.class, e);
        assertEquals(ErrorResponse.ErrorType.INVALID_SESSION, error.error.getType());
    }
}
