// The build side's broker connector against the stand-in server (the real one can't be had here),
// with a test-distribution agent as AgentMain wires it.
package com.torronix.enterprise.testdistribution.agent.lifecycle;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.torronix.enterprise.testacceleration.client.connection.BrokerConnection;
import com.torronix.enterprise.testacceleration.client.connection.BrokerConnector;
import com.torronix.enterprise.testacceleration.client.connection.ClientInfo;
import com.torronix.enterprise.testdistribution.agent.obfuscated.cli.AgentOptions;
import com.torronix.enterprise.testdistribution.agent.obfuscated.client.WebSocketClients;
import com.torronix.enterprise.testdistribution.agent.obfuscated.descriptors.JobDescriptor;
import com.torronix.enterprise.testdistribution.agent.obfuscated.descriptors.SubscriptionId;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages2.AcquireAgentsCommand;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages2.AgentAssignedMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages2.Message;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.FileHash;
import com.torronix.enterprise.testdistribution.agent.obfuscated.worker.ShutdownController;
import com.torronix.enterprise.testdistribution.client.connector.ConnectorOptions;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketLogger;
import com.torronix.enterprise.testdistribution.obfuscated.authfailure.AccessKeyRegistry;
import com.torronix.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.enterprise.version.buildagent.BuildTool;
import com.torronix.stubs.BrokerFront;
import com.torronix.stubs.StubServer;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.Clock;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.eclipse.jetty.websocket.client.WebSocketClient;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BrokerConnectorTest {

    @Test
    void buildConnectsToTheBrokerAndAcquiresAnAgent(@TempDir Path dir) throws Exception {
        try (BrokerFront server = StubServer.serve(0, dir.resolve("data"), true)) {
            String base = "http://127.0.0.1:" + server.getPort();
            String key = provisionKey(base);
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

            WebSocketClient webSocketClient = WebSocketClients.createWebSocketClient(new org.eclipse.jetty.client.HttpClient());
            webSocketClient.start();
            BrokerConnector connector = connector(base, key, webSocketClient);
            BrokerConnection connection = connector.connect().get(30, TimeUnit.SECONDS);
            BlockingQueue<Message> received = new LinkedBlockingQueue<>();
            connection.getBrokerChannel().addListener(received::add);
            FileHash workerJar = FileHash.of(new String(getClass().getResourceAsStream("/worker-jar-hash.txt").readAllBytes(), StandardCharsets.UTF_8).trim());
            assertTrue(connection.getBrokerChannel().send(AcquireAgentsCommand.create(JobDescriptor.create("test", SubscriptionId.of("s1")), 1, Set.of(), workerJar)));
            connection.getBrokerChannel().flush();
            AgentAssignedMessage assigned = assertInstanceOf(AgentAssignedMessage.class, received.poll(60, TimeUnit.SECONDS));
            assertEquals(SubscriptionId.of("s1"), assigned.getSubscriptionId());
            assertEquals("agent-1", assigned.getName());

            // a key the server did not make is refused at the upgrade, and the connect fails with the broker's reason
            BrokerConnector refused = connector(base, "not-a-key", webSocketClient);
            ExecutionException failure = assertThrows(ExecutionException.class, () -> refused.connect().get(30, TimeUnit.SECONDS));
            assertTrue(failure.getCause().getMessage().contains("KEY_REJECTED The access key was not issued by this server."), failure.getCause().getMessage());

            refused.close();
            connector.close();
            shutdown.shutdown("test over");
            agent.join(30_000);
        }
    }

    private static BrokerConnector connector(String base, String key, WebSocketClient webSocketClient) {
        return new BrokerConnector(ConnectorOptions.create(URI.create(base), key, false, AccessKeyRegistry.EMPTY),
            ClientInfo.create(BuildTool.MAVEN, "maven-extension", BuildAgentVersion.parse("1.0")), webSocketClient, new WebSocketLogger(Clock.systemUTC()));
    }

    static String provisionKey(String base) throws Exception {
        ObjectMapper json = new ObjectMapper();
        Map<?, ?> init = json.readValue(post(base + "/provision-access-key/init/maven/1.0/host"), Map.class);
        return (String) json.readValue(post(base + init.get("fetch")), Map.class).get("key");
    }

    private static byte[] post(String url) throws Exception {
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url)).POST(HttpRequest.BodyPublishers.noBody()).build(),
            HttpResponse.BodyHandlers.ofByteArray()).body();
    }
}
