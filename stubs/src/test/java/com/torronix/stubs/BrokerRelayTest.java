// Test of the stand-in for the outside server (the real one can't be had here): an agent and a
// build connected to its broker by websocket, speaking the program's own protocol classes.
package com.torronix.stubs;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.smile.SmileFactory;
import com.torronix.enterprise.testdistribution.agent.obfuscated.descriptors.JobDescriptor;
import com.torronix.enterprise.testdistribution.agent.obfuscated.descriptors.SubscriptionId;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages.AgentInfo;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages.DownloadInputFileFromBrokerCommand;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages.RequiredFilesStatus;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages.StartWorkerCommand;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages.StopWorkerCommand;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages2.AcquireAgentsCommand;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages2.AgentAssignedMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages2.ClientRegistrationMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages2.ReleaseAgentMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.ChannelId;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.ChannelIdSerializer;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.Content;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.FileHash;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.Protocol;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.ProtocolVersion;
import com.torronix.enterprise.testdistribution.agent.obfuscated.transfer.SerializerRegistry;
import com.torronix.enterprise.testdistribution.agent.obfuscated.worker2.WorkerMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.model.AgentCapability;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.WebSocket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

class BrokerRelayTest {

    private static final ChannelIdSerializer CHANNELS = ChannelIdSerializer.forVersion(ProtocolVersion.V2);
    private static final ChannelId BROKER = ChannelId.of(0);

    private final HttpClient client = HttpClient.newHttpClient();

    @Test
    void handsAPartitionToAnAgentAndItsResultBack(@TempDir Path dataDir) throws Exception {
        try (BrokerFront server = StubServer.serve(0, dataDir, true)) {
            String base = "http://127.0.0.1:" + server.getPort();
            Map<?, ?> init = Http.JSON.readValue(send(base + "/provision-access-key/init/maven/1.0/host", "POST", new byte[0]), Map.class);
            String key = (String) Http.JSON.readValue(send(base + init.get("fetch"), "POST", new byte[0]), Map.class).get("key");
            ObjectMapper smile = new ObjectMapper(new SmileFactory());
            String token = (String) smile.readValue(send(base + "/distribution/agent/register/v3", "POST",
                smile.writeValueAsBytes(Map.of("key", key, "name", "agent-1"))), Map.class).get("token");
            FileHash workerJar = FileHash.of("abc123");

            Peer agent = new Peer(base.replace("http", "ws") + "/distribution-broker/agent/1.0", "Authorization", "Bearer " + token);
            agent.send(BROKER, SerializerRegistry.agentSerializer(ProtocolVersion.V2), AgentInfo.create("agent-1", "host-1", Set.of(AgentCapability.of("os=linux")), null));
            Peer build = new Peer(base.replace("http", "ws") + "/distribution-broker/build/gradle/example/8.10",
                "X-User-Access-Key", Base64.getEncoder().withoutPadding().encodeToString(key.getBytes(StandardCharsets.UTF_8)));
            SubscriptionId subscription = SubscriptionId.of("s1");
            Protocol<com.torronix.enterprise.testdistribution.agent.obfuscated.messages2.Message> brokerProtocol = SerializerRegistry.messageSerializer(ProtocolVersion.V2);
            build.send(BROKER, brokerProtocol, AcquireAgentsCommand.create(JobDescriptor.create("app", subscription), 1, Set.of("os=linux"), workerJar));

            StartWorkerCommand start = assertInstanceOf(StartWorkerCommand.class, agent.next(BROKER, SerializerRegistry.agentSerializer(ProtocolVersion.V2)));
            assertEquals(workerJar, start.getWorkerJarHash());
            AgentAssignedMessage assigned = assertInstanceOf(AgentAssignedMessage.class, build.next(BROKER, brokerProtocol));
            agent.send(BROKER, SerializerRegistry.agentSerializer(ProtocolVersion.V2), RequiredFilesStatus.create(Set.of(workerJar), Set.of()));
            ClientRegistrationMessage upload = assertInstanceOf(ClientRegistrationMessage.class, build.next(BROKER, brokerProtocol));
            send(base + "/distribution-broker/files/gradle/abc123", "PUT", new byte[]{1, 2, 3}, "Authorization", "Bearer " + upload.getToken());
            assertInstanceOf(DownloadInputFileFromBrokerCommand.class, agent.next(BROKER, SerializerRegistry.agentSerializer(ProtocolVersion.V2)));
            assertArrayEquals(new byte[]{1, 2, 3}, send(base + "/distribution-broker/files/gradle/abc123", "GET", null, "Authorization", "Bearer " + token));

            build.send(assigned.getAgentChannelId(), SerializerRegistry.eventSerializer(ProtocolVersion.V2), WorkerMessage.create(Content.of(new byte[]{7})));
            WorkerMessage partition = (WorkerMessage) agent.next(SerializerRegistry.ONE_ID, SerializerRegistry.eventSerializer(ProtocolVersion.V2));
            assertArrayEquals(new byte[]{7}, partition.getPayload().getBytes());
            agent.send(SerializerRegistry.ONE_ID, SerializerRegistry.eventSerializer(ProtocolVersion.V2), WorkerMessage.create(Content.of(new byte[]{8})));
            WorkerMessage result = (WorkerMessage) build.next(assigned.getAgentChannelId(), SerializerRegistry.eventSerializer(ProtocolVersion.V2));
            assertArrayEquals(new byte[]{8}, result.getPayload().getBytes());

            build.send(BROKER, brokerProtocol, ReleaseAgentMessage.create(subscription, assigned.getAgentId(), false));
            assertInstanceOf(StopWorkerCommand.class, agent.next(BROKER, SerializerRegistry.agentSerializer(ProtocolVersion.V2)));
        }
    }

    private byte[] send(String url, String method, byte[] body, String... headers) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(url))
            .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofByteArray(body));
        if (headers.length > 0) {
            request.headers(headers);
        }
        HttpResponse<byte[]> response = client.send(request.build(), HttpResponse.BodyHandlers.ofByteArray());
        assertEquals(2, response.statusCode() / 100, url);
        return response.body();
    }

    /** One websocket side: sends channel id + message, takes whole binary messages as they come. */
    private final class Peer implements WebSocket.Listener {

        private final BlockingQueue<ByteBuffer> received = new LinkedBlockingQueue<>();
        private final ByteArrayOutputStream partial = new ByteArrayOutputStream();
        private final WebSocket socket;

        Peer(String uri, String header, String value) {
            socket = client.newWebSocketBuilder().header(header, value).buildAsync(URI.create(uri), this).join();
        }

        <T> void send(ChannelId channel, Protocol<T> protocol, T message) {
            socket.sendBinary(protocol.writeTo(message, CHANNELS.toBytes(channel)), true).join();
        }

        <T> T next(ChannelId channel, Protocol<T> protocol) throws InterruptedException {
            ByteBuffer message = received.poll(10, TimeUnit.SECONDS);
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
    }
}
