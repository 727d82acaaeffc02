// Stand-in for the outside server the build agents talk to (the real one can't be had here),
// written from the callers in this repo: 016 HttpCompatibilityChecker, RpcRegistrar and the
// agent's HttpRpcClient (Smile bodies, millisecond durations).
package com.torronix.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.smile.SmileFactory;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Test distribution agents: GET distribution/agent/version-compatibility/{version} accepts every
 * well-formed version (digits and dots, with an optional -suffix); POST distribution/agent/register/v3
 * registers an agent whose key is an access key made by this server and answers the broker address
 * (this server), a fresh token and a 10 minute refresh interval; the broker and its file store
 * accept only tokens made here.
 */
final class AgentRegistration implements HttpHandler {

    private static final String SMILE = "application/x-jackson-smile";
    private static final ObjectMapper MAPPER = new ObjectMapper(new SmileFactory());
    private static final long REFRESH_MILLIS = 10 * 60 * 1000;

    private final AccessKeys accessKeys;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    AgentRegistration(AccessKeys accessKeys) {
        this.accessKeys = accessKeys;
    }

    boolean isToken(String token) {
        return tokens.contains(token);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String compatibility = "/distribution/agent/version-compatibility/";
        if (path.startsWith(compatibility) && "GET".equals(exchange.getRequestMethod())) {
            String version = path.substring(compatibility.length());
            Map<String, Object> answer = new HashMap<>();
            answer.put("rejectionReason", version.matches("\\d+(\\.\\d+)*(-[\\w.]+)?") ? null : "Unrecognised agent version '" + version + "'.");
            Http.sendJson(exchange, 200, "application/json", answer);
        } else if ("/distribution/agent/register/v3".equals(path) && "POST".equals(exchange.getRequestMethod())) {
            JsonNode request = MAPPER.readTree(Http.body(exchange));
            Map<String, Object> answer = new HashMap<>();
            boolean known = accessKeys.isIssued(request.path("key").asText());
            answer.put("rejectionMessage", known ? null : "The agent key was not issued by this server.");
            answer.put("distributionBrokerUri", known ? Http.base(exchange) + "/" : null);
            String token = ScanRoutes.randomId() + ScanRoutes.randomId();
            answer.put("token", known ? token : null);
            answer.put("refreshInterval", known ? REFRESH_MILLIS : null);
            if (known) {
                tokens.add(token);
                System.out.println("Test distribution agent '" + request.path("name").asText("") + "' registered");
            }
            Http.send(exchange, 200, SMILE, MAPPER.writeValueAsBytes(answer));
        } else {
            Http.send(exchange, 404, "text/plain", Http.utf8("No such route"));
        }
    }
}
