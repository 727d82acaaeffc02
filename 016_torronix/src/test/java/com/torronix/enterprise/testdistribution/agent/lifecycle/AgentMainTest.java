/*
 * Runs the agent's startup against an in-process HTTP server with two handlers: one answers the
 * version-compatibility check and one refuses registration. The test parses command-line options
 * pointing at that server, builds the runner through AgentMain.createRunner and checks three
 * things: running fails with the server's refusal message, the agent asked about its own version
 * first, and it sent its API key.
 */
package com.torronix.enterprise.testdistribution.agent.lifecycle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.smile.SmileFactory;
import com.sun.net.httpserver.HttpServer;
import com.torronix.enterprise.testdistribution.agent.obfuscated.cli.AgentOptions;
import com.torronix.enterprise.testdistribution.agent.obfuscated.worker.ShutdownController;
import com.torronix.enterprise.testdistribution.agent.registration.RegistrationRejectedException;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AgentMainTest {

    private static final ObjectMapper SMILE = new ObjectMapper(new SmileFactory());

    @Test
    void agentChecksItsVersionThenRegistersWithItsKeyAndStopsWhenTheServerRejectsIt(@TempDir Path cacheDir) throws Exception {
        AtomicReference<String> checkedVersionPath = new AtomicReference<>();
        AtomicReference<JsonNode> registration = new AtomicReference<>();
        // Port 0 lets the OS pick a free port, which is read back through getAddress to build the
        // --server URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A context prefix matches every path below it, so the handler records the full path with
        // the agent's version appended. The JSON body has a null rejectionReason, which answers
        // the check without refusing.
        server.createContext("/distribution/agent/version-compatibility/", exchange -> {
            checkedVersionPath.set(exchange.getRequestURI().getPath());
            byte[] body = "{\"rejectionReason\":null}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/distribution/agent/register/v3", exchange -> {
            // The registration body arrives Smile-encoded (binary JSON), so it is parsed with the
            // same Smile mapper that writes the refusal below.
            registration.set(SMILE.readTree(exchange.getRequestBody().readAllBytes()));
            // A HashMap is used because Map.of rejects null values, and the answer needs explicit
            // nulls for broker URI, token and refresh interval next to the rejection message.
            Map<String, Object> answer = new HashMap<>();
            answer.put("rejectionMessage", "Unknown agent key");
            answer.put("distributionBrokerUri", null);
            answer.put("token", null);
            answer.put("refreshInterval", null);
            byte[] body = SMILE.writeValueAsBytes(answer);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            AgentOptions options = AgentOptions.parse(new String[]{
                "--server", "http://127.0.0.1:" + server.getAddress().getPort(), "--api-key", "some-key", "--name", "agent-1", "--cache-dir", cacheDir.toString()
            }, System.out).orElseThrow();

            AgentRunner runner = AgentMain.createRunner(options, new ShutdownController());

            // The refusal comes out wrapped: the thrown RuntimeException has a
            // RegistrationRejectedException as its cause, whose message is the server's
            // rejectionMessage.
            RuntimeException failure = assertThrows(RuntimeException.class, runner::run);
            assertEquals("Unknown agent key", assertInstanceOf(RegistrationRejectedException.class, failure.getCause()).getMessage());
            // The version segment must be digits in dot-separated parts, e.g.
            // "/distribution/agent/version-compatibility/3.1.2". The recorded path doubles as the
            // assertion message.
            assertTrue(checkedVersionPath.get().matches("/distribution/agent/version-compatibility/\\d+(\\.\\d+)*"), checkedVersionPath.get());
            assertEquals("some-key", registration.get().path("key").asText());
        } finally {
            // A delay of 0 stops the server at once, whether or not the assertions passed.
            server.stop(0);
        }
    }
}
