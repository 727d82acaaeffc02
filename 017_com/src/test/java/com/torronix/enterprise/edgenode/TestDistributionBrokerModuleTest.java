/*
 * Runs the edge node's HTTP server with the Test Distribution broker module and drives it over
 * HTTP and WebSockets. Both broker endpoints answer 503 until a broker config is set and
 * TEST_DISTRIBUTION is granted. After that, an agent without a token gets 401, and an agent
 * registered with a signed pool token is handed to a build that asks for one agent. node assembles
 * the injector with fixed bindings, open connects a socket and queues its decoded inbound
 * messages, and frame prefixes each outbound message with its channel id. The server starts and
 * stops on the test's ExecController, and both sockets close before it stops.
 */
package com.torronix.enterprise.edgenode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.google.inject.Injector;
import com.linecorp.armeria.client.WebClient;
import com.linecorp.armeria.client.websocket.WebSocketClient;
import com.linecorp.armeria.client.websocket.WebSocketSession;
import com.linecorp.armeria.common.HttpMethod;
import com.linecorp.armeria.common.RequestHeaders;
import com.linecorp.armeria.common.websocket.WebSocket;
import com.linecorp.armeria.common.websocket.WebSocketFrame;
import com.linecorp.armeria.common.websocket.WebSocketFrameType;
import com.linecorp.armeria.common.websocket.WebSocketWriter;
import com.torronix.edge.edge2controller.v1.Feature;
import com.torronix.enterprise.testdistribution.agent.obfuscated.broker.StatusEndpoint;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages.AgentMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.model.AgentCapability;
import com.torronix.enterprise.testdistribution.broker.protocol.model.PoolId;
import com.torronix.ratpack.http.client.HttpClientConfig;

import io.netty.buffer.ByteBufAllocator;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import ratpack.exec.ExecController;
import ratpack.exec.Promise;
import ratpack.exec.internal.DefaultExecController;

class TestDistributionBrokerModuleTest {

    /**
     * The V2 codec is shared by both directions: frame writes a channel id ahead of each outbound
     * message, and open reads one off each inbound binary frame.
     */
    private static final ChannelIdCodec CHANNELS = ChannelIdCodec.forVersion(ProtocolVersion2.V2);

    @Test
    void brokerRefusesUntilGrantedThenHandsABuildAnAgentOfThePool(@TempDir Path dataDir) throws Exception {
        // An EC key on secp256r1 (P-256). Its private half signs the agent token with ECDSA256,
        // and its public half is what the fake controller client registers under key id k1.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        KeyPair agentKeys = generator.generateKeyPair();
        try (ExecController exec = new DefaultExecController(2)) {
            Injector injector = node(exec, dataDir, (ECPublicKey) agentKeys.getPublic());
            HttpServer server = injector.getInstance(HttpServer.class);
            // The server has started before the client is built from httpPort().
            BuildCacheHandlerModuleTest.run(exec, server.start());
            try {
                // h1c is Armeria's scheme for cleartext HTTP/1.1.
                WebClient client = WebClient.of("h1c://127.0.0.1:" + server.httpPort());
                // As with the stand-in, which grants nothing: builds and agents are turned away.
                assertEquals(503, client.get("/distribution-broker/build/gradle/com.torronix.develocity/4.0").aggregate().join().status().code());
                assertEquals(503, client.get("/distribution-broker/agent/1.0").aggregate().join().status().code());

                // Behind the gate: the server grants Test Distribution; an agent without a token is refused.
                injector.getInstance(EdgeNodeConfigHolder.class).setConfig(ActivationServiceTest.brokerConfig());
                BuildCacheHandlerModuleTest.run(exec, injector.getInstance(LicenseEntitlementService.class)
                    .updateEntitlements(FeatureSelection.fromFeatureValues(List.of(Feature.TEST_DISTRIBUTION_VALUE))));
                // This is now 401 rather than 503, since the broker is active and this request
                // sends no Authorization header.
                assertEquals(401, client.get("/distribution-broker/agent/1.0").aggregate().join().status().code());

                // An agent of a pool registers with the token the server issued it; a build asks for one agent.
                PoolId pool = PoolId.random();
                // The k1 key id matches the key that fetchRegistration returns, and poolId carries
                // the pool that agent-1 registers in below. The token expires 600,000 ms (ten
                // minutes) after it is built.
                String token = JWT.create().withKeyId("k1").withSubject("Distribution Agent").withAudience("Distribution Server")
                    .withIssuer("http://127.0.0.1:5071").withClaim("tokenVersion", 2).withClaim("location", "edge-1")
                    .withClaim("poolId", pool.getValue()).withExpiresAt(new Date(System.currentTimeMillis() + 600_000))
                    .sign(Algorithm.ECDSA256(null, (ECPrivateKey) agentKeys.getPrivate()));
                WebSocketClient sockets = WebSocketClient.of("ws://127.0.0.1:" + server.httpPort());
                // Agent-side inbound frames are decoded with the agent message protocol and polled
                // below for the StartWorkerCommand.
                BlockingQueue<AgentMessage> agent = new LinkedBlockingQueue<>();
                WebSocketWriter agentSocket = open(sockets, "/distribution-broker/agent/1.0", "Authorization", "Bearer " + token, agent,
                    ConnectionEvents.agentMessageProtocol(ProtocolVersion2.V2)::fromByteBuffer);
                // Registration goes on the agent channel: agent-1 on host, with capability
                // os=linux, in the token's pool.
                agentSocket.write(frame(ConnectionEvents.AGENT_CHANNEL, ConnectionEvents.agentMessageProtocol(ProtocolVersion2.V2)
                        .toBytes(RegisterAgentCommand.create("agent-1", "host", Set.of(AgentCapability.of("os=linux")), pool))));
                BlockingQueue<JobSpec> build = new LinkedBlockingQueue<>();
                // The build connects on the v2 path with an access key header, and its inbound
                // frames decode as job specs.
                WebSocketWriter buildSocket = open(sockets, "/distribution-broker/build/v2/gradle/com.torronix.develocity/4.0", "X-User-Access-Key", "key-1", build,
                    ConnectionEvents.jobSpecProtocol(ProtocolVersion2.V2)::fromByteBuffer);
                // The job asks on the messages channel for one agent with requirement os=linux,
                // which agent-1 offers.
                buildSocket.write(frame(ConnectionEvents.MESSAGES, ConnectionEvents.jobSpecProtocol(ProtocolVersion2.V2).toBytes(JobRequest.create(
                        JobDescriptor.create("root", SubscriptionId.create("s1")), 1, Set.of("os=linux"), FileHash.of("abc123")))));

                // Each poll waits up to ten seconds and gives null on timeout. Null fails
                // assertInstanceOf here, and in the next line the cast of null throws at getName.
                assertInstanceOf(StartWorkerCommand.class, agent.poll(10, TimeUnit.SECONDS));
                assertEquals("agent-1", ((AgentConnection) build.poll(10, TimeUnit.SECONDS)).getName());
                // Both leave before the server stops, which waits for open connections.
                agentSocket.close();
                buildSocket.close();
            } finally {
                // The server stops in finally, so it stops even when an assertion fails.
                BuildCacheHandlerModuleTest.run(exec, server.stop());
            }
        }
    }

    /**
     * The broker module as the launcher installs it, on the server modules and the launcher's bindings; the server
     * authorizes the build's key and registers the broker with the key that signs agent tokens.
     */
    private static Injector node(ExecController exec, Path dataDir, ECPublicKey agentTokenKey) throws Exception {
        // The settings use the temporary data directory, and the same settings supply
        // NodeConfigPaths and the identity loader below.
        EdgeNodeSettings context = ActivationServiceTest.context(dataDir);
        // Config is loaded from an empty parameter map.
        ConfigProvider config = ConfigLoader.load(JacksonSetup.objectMapper(), ConfigParams.fromMap(Map.of()));
        // The lambda adds the bindings the broker module needs beside the server modules;
        // EntryStore gets the value from ArtifactCacheRoutesTest.unused.
        return BuildCacheHandlerModuleTest.node(exec, ArtifactCacheRoutesTest.unused(EntryStore.class), new EdgeTestDistributionModule(), binder -> {
            binder.install(new LifecycleEventsModule());
            ExecutionEvent.declareListenerSet(binder, FeaturesChangedEvent.class);
            binder.bind(ConfigProvider.class).toInstance(config);
            binder.bind(EdgeNodeSettings.class).toInstance(context);
            binder.bind(NodeConfigPaths.class).toInstance(context.dataDirs());
            binder.bind(EdgeNodeIdentityLoader.class).toInstance(EdgeNodeIdentityLoader.create(context));
            binder.bind(HttpClientConfig.class).toInstance(BuildableValue.defaultInstance(HttpClientConfig.class));
            binder.bind(ByteBufAllocator.class).toInstance(ByteBufAllocator.DEFAULT);
            // The bound Enablable answers false on every call.
            binder.bind(Enablable.class).toInstance(() -> false);
            // This controller client answers from fixed values without any network call: a
            // registration holding the test's agent token key, and an empty pool list.
            binder.bind(BrokerControllerClient.class).toInstance(new BrokerControllerClient() {
                @Override
                public String describe() {
                    return "server";
                }

                @Override
                public Promise<Optional<RegistrationResult>> fetchRegistration() {
                    // The map key and the entry both use k1, the same key id as in the token's
                    // header.
                    return Promise.value(Optional.of(new RegistrationResult(Map.of("k1", new RegistrationResult.PublicKeyEntry("k1", agentTokenKey)))));
                }

                @Override
                public Promise<List<StatusEndpoint.AgentPoolsConfig.AgentPoolConfig>> fetchAgentPools(StatusEndpoint.StatusResponse status) {
                    return Promise.value(List.of());
                }
            });
        });
    }

    /**
     * Connects with a single header and puts unbounded demand on inbound frames. Each binary frame
     * loses its channel id, and the rest is decoded into received. Non-binary frames, errors and
     * completion are ignored. The returned streaming writer is the session's outbound side.
     */
    private static <T> WebSocketWriter open(WebSocketClient sockets, String path, String header, String value, BlockingQueue<T> received, Function<ByteBuffer, T> reader) {
        // join blocks until the WebSocket handshake finishes.
        WebSocketSession session = sockets.connect(path, RequestHeaders.of(HttpMethod.GET, path, header, value)).join();
        session.inbound().subscribe(new Subscriber<>() {
            @Override
            public void onSubscribe(Subscription subscription) {
                // Long.MAX_VALUE demand means frames are never held back waiting for request
                // calls.
                subscription.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(WebSocketFrame frame) {
                if (frame.type() == WebSocketFrameType.BINARY) {
                    ByteBuffer bytes = ByteBuffer.wrap(frame.array());
                    // Reading the channel id moves the buffer's position to the message bytes, and
                    // the id itself is discarded.
                    CHANNELS.read(bytes);
                    received.add(reader.apply(bytes));
                }
            }

            @Override
            public void onError(Throwable error) {
            }

            @Override
            public void onComplete() {
            }
        });
        WebSocketWriter out = WebSocket.streaming();
        // Frames the caller writes to out go to the server from here on.
        session.setOutbound(out);
        return out;
    }

    /**
     * The frame holds the channel id followed by the message bytes, the layout open's reader
     * expects.
     */
    private static WebSocketFrame frame(ChannelId channel, byte[] message) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CHANNELS.write(channel, bytes);
        bytes.writeBytes(message);
        return WebSocketFrame.ofBinary(bytes.toByteArray());
    }
}
