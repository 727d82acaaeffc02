// The agent as AgentMain wires it, against the stand-in server (the real one can't be had here),
// with a build side that speaks the program's own protocol classes.
package com.torronix.enterprise.testdistribution.agent.lifecycle;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.torronix.enterprise.testdistribution.agent.obfuscated.cli.AgentOptions;
import com.torronix.enterprise.testdistribution.agent.obfuscated.descriptors.JobDescriptor;
import com.torronix.enterprise.testdistribution.agent.obfuscated.descriptors.SubscriptionId;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages2.AcquireAgentsCommand;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages2.AgentAssignedMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages2.ClientRegistrationMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages2.Message;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages2.ReleaseAgentMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.ChannelId;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.ChannelIdSerializer;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.Content;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.FileHash;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.Protocol;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.ProtocolVersion;
import com.torronix.enterprise.testdistribution.agent.obfuscated.transfer.ArchiveExtractor;
import com.torronix.enterprise.testdistribution.agent.obfuscated.transfer.SerializerRegistry;
import com.torronix.enterprise.testdistribution.agent.obfuscated.worker.ShutdownController;
import com.torronix.enterprise.testdistribution.agent.obfuscated.worker2.WorkerMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.worker2.WorkerReadyMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RetryConfig;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RetryProgress;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFilters;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestPlan2;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestResult.TestStatus;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestRunCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.SessionId;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TypeRegistry;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.ExecutePartitionCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.ForkOptions;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.OpenSessionRemotelyCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.OpenSessionRemotelySucceeded;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.WorkspaceOptions;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.WorkspaceRoot;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.CloseSessionCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.CloseSessionSuccess;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.JavaVersion;
import com.torronix.stubs.BrokerFront;
import com.torronix.stubs.StubServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.WebSocket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

class AgentWorkerTest implements WebSocket.Listener {

    private static final ChannelIdSerializer CHANNELS = ChannelIdSerializer.forVersion(ProtocolVersion.V2);
    private static final ChannelId BROKER = ChannelId.of(0);
    private static final Protocol<Message> BROKER_PROTOCOL = SerializerRegistry.messageSerializer(ProtocolVersion.V2);
    private static final Protocol<com.torronix.enterprise.testdistribution.agent.obfuscated.worker2.Message> WORKER_PROTOCOL =
        SerializerRegistry.eventSerializer(ProtocolVersion.V2);

    private final HttpClient client = HttpClient.newHttpClient();
    private final BlockingQueue<ByteBuffer> received = new LinkedBlockingQueue<>();
    private final ByteArrayOutputStream partial = new ByteArrayOutputStream();
    private WebSocket build;
    private ChannelId worker;

    @Test
    void agentRunsTheUploadedWorkerForABuildAndStopsItWhenReleased(@TempDir Path dir) throws Exception {
        try (BrokerFront server = StubServer.serve(0, dir.resolve("data"), true)) {
            String base = "http://127.0.0.1:" + server.getPort();
            ObjectMapper json = new ObjectMapper();
            Map<?, ?> init = json.readValue(send(base + "/provision-access-key/init/gradle/1.0/host", "POST", new byte[0]), Map.class);
            String key = (String) json.readValue(send(base + init.get("fetch"), "POST", new byte[0]), Map.class).get("key");
            ShutdownController shutdown = new ShutdownController();
            AgentRunner runner = AgentMain.createRunner(AgentOptions.parse(new String[]{
                "--server", base, "--api-key", key, "--name", "agent-1", "--cache-dir", dir.resolve("cache").toString()}, System.out).orElseThrow(), shutdown);
            Thread agent = new Thread(() -> {
                try {
                    runner.run();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            agent.start();

            build = client.newWebSocketBuilder().header("X-User-Access-Key", Base64.getEncoder().encodeToString(key.getBytes(StandardCharsets.UTF_8)))
                .buildAsync(URI.create(base.replace("http", "ws") + "/distribution-broker/build/gradle/example/8.10"), this).join();
            FileHash workerJar = FileHash.of(new String(resource("/worker-jar-hash.txt").readAllBytes(), StandardCharsets.UTF_8).trim());
            SubscriptionId subscription = SubscriptionId.of("s1");
            sendToBroker(AcquireAgentsCommand.create(JobDescriptor.create("test", subscription), 1, Set.of(), workerJar));
            AgentAssignedMessage assigned = assertInstanceOf(AgentAssignedMessage.class, next(BROKER, BROKER_PROTOCOL));
            worker = assigned.getAgentChannelId();

            ClientRegistrationMessage upload = assertInstanceOf(ClientRegistrationMessage.class, next(BROKER, BROKER_PROTOCOL));
            Path jar = dir.resolve("test-distribution-worker.jar");
            Files.copy(resource("/test-distribution-worker.jar"), jar);
            ArchiveExtractor.writeTarGz(jar, Files.newOutputStream(dir.resolve("worker.tgz")));
            send(base + "/distribution-broker/files/gradle/" + workerJar.getValue(), "PUT", Files.readAllBytes(dir.resolve("worker.tgz")),
                "Authorization", "Bearer " + upload.getToken());
            assertInstanceOf(WorkerReadyMessage.class, next(worker, WORKER_PROTOCOL));

            WorkspaceOptions workspace = WorkspaceOptions.create(Collections.singletonList(WorkspaceRoot.create("project", dir.toString())),
                Collections.emptyList(), Collections.emptyList(), Collections.emptyList());
            ForkOptions fork = ForkOptions.create(JavaVersion.create(Runtime.version().feature()), dir.toString(),
                new ArrayList<>(Arrays.asList(System.getProperty("java.class.path").split(File.pathSeparator))), Collections.emptyList(),
                Collections.emptyList(), Collections.emptyMap(), "#", Duration.ofSeconds(30));
            sendToWorker(OpenSessionRemotelyCommand.create(SessionId.of(UUID.randomUUID()), workspace, fork));
            assertInstanceOf(OpenSessionRemotelySucceeded.class, nextFromWorker());
            TestId sample = TestId.create("[engine:junit-jupiter]/[class:" + Sample.class.getName() + "]");
            TestFilters noFilters = TestFilters.create(Set.of(), Set.of(), Set.of(), Set.of(), Set.of(), Set.of());
            sendToWorker(ExecutePartitionCommand.create(1, TestRunCommand.create(
                TestPlan2.valid(new LinkedHashSet<>(Set.of(sample))), noFilters, RetryConfig.normalized(0, 0), Map.of(), false)));
            Map<String, TestStatus> results = new HashMap<>();
            TestMessage message;
            while (!((message = nextFromWorker()) instanceof RetryProgress)) {
                if (message instanceof TestFinishedEvent finished) {
                    results.put(finished.getTestId().getValue().replaceAll(".*/", ""), finished.getTestResult().getStatus());
                }
            }
            assertFalse(((RetryProgress) message).isPassed());
            assertEquals(TestStatus.SUCCESSFUL, results.get("[method:passes()]"));
            assertEquals(TestStatus.FAILED, results.get("[method:fails()]"));
            sendToWorker(CloseSessionCommand.create());
            assertInstanceOf(CloseSessionSuccess.class, nextFromWorker());

            // released, the agent stops its worker and reports itself idle, so it can be acquired again
            sendToBroker(ReleaseAgentMessage.create(subscription, assigned.getAgentId(), false));
            sendToBroker(AcquireAgentsCommand.create(JobDescriptor.create("test", SubscriptionId.of("s2")), 1, Set.of(), workerJar));
            assertInstanceOf(AgentAssignedMessage.class, next(BROKER, BROKER_PROTOCOL));

            build.sendClose(WebSocket.NORMAL_CLOSURE, "").join();
            shutdown.shutdown("test over");
            agent.join(30_000);
            assertFalse(agent.isAlive());
        }
    }

    private static InputStream resource(String name) {
        return AgentWorkerTest.class.getResourceAsStream(name);
    }

    private byte[] send(String url, String method, byte[] body, String... headers) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(url)).method(method, HttpRequest.BodyPublishers.ofByteArray(body));
        if (headers.length > 0) {
            request.headers(headers);
        }
        HttpResponse<byte[]> response = client.send(request.build(), HttpResponse.BodyHandlers.ofByteArray());
        assertEquals(2, response.statusCode() / 100, url);
        return response.body();
    }

    private void sendToBroker(Message message) {
        build.sendBinary(BROKER_PROTOCOL.writeTo(message, CHANNELS.toBytes(BROKER)), true).join();
    }

    private void sendToWorker(TestMessage message) {
        build.sendBinary(WORKER_PROTOCOL.writeTo(WorkerMessage.create(Content.of(TypeRegistry.types.serialize(message))), CHANNELS.toBytes(worker)), true).join();
    }

    private TestMessage nextFromWorker() throws InterruptedException {
        return TypeRegistry.types.deserialize(((WorkerMessage) next(worker, WORKER_PROTOCOL)).getPayload().getBytes());
    }

    private <T> T next(ChannelId channel, Protocol<T> protocol) throws InterruptedException {
        ByteBuffer message = received.poll(60, TimeUnit.SECONDS);
        assertEquals(channel, CHANNELS.readChannelId(message));
        return protocol.parse(message);
    }

    @Override
    public CompletionStage<?> onBinary(WebSocket webSocket, ByteBuffer data, boolean last) {
        byte[] bytes = new byte[data.remaining()];
        data.get(bytes);
        partial.writeBytes(bytes);
        if (last) {
            received.add(ByteBuffer.wrap(partial.toByteArray()));
            partial.reset();
        }
        webSocket.request(1);
        return null;
    }

    /**
     * Run in the forked launcher JVM only (nested classes are not picked up by the build's test run).
     */
    static class Sample {
        @Test
        void passes() {
            assertEquals(4, 2 + 2);
        }

        @Test
        void fails() {
            assertEquals(1, 3 - 1);
        }
    }
}
