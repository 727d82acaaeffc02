// Stand-in for the outside server the build agents talk to (the real one can't be had here),
// written from the callers in this repo: 041 RemoteTestSelector, 006 RemoteTestSelector,
// 026 TestSelectionClient (requests and answers in gzip Smile).
package com.torronix.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.smile.SmileFactory;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/**
 * Predictive test selection: POST predictive-test-selection/{gradle|maven}[-debug]-select-tests[/v2].
 * The rule: must-run tests are always selected (reason 9, "Met must-run criteria"); the candidate
 * tests are all selected when the test target's inputs (testTargetInputs) differ from those of the
 * previous request for the same project and target path, or when there was none; when the inputs
 * are the same as last time, the candidates whose class failed in the last scan that ran it are
 * selected (reason 2, "Failed in the previous build") and no other.
 */
final class TestSelection implements HttpHandler {

    private static final String SMILE = "application/x-jackson-smile";
    private static final ObjectMapper MAPPER = new ObjectMapper(new SmileFactory());

    private final AccessKeys accessKeys;
    private final TestOutcomes testOutcomes;
    private final Map<String, JsonNode> lastInputs = new ConcurrentHashMap<>();

    TestSelection(AccessKeys accessKeys, TestOutcomes testOutcomes) {
        this.accessKeys = accessKeys;
        this.testOutcomes = testOutcomes;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (!"POST".equals(exchange.getRequestMethod()) || !path.matches("/predictive-test-selection/(gradle|maven)(-debug)?-select-tests(/v\\d+)?")) {
            Http.send(exchange, 404, "text/plain", Http.utf8("No such route"));
        } else if (authorization != null && !accessKeys.isIssued(authorization.replaceFirst("^Bearer ", ""))) {
            exchange.getResponseHeaders().set("WWW-Authenticate", "Bearer");
            Http.send(exchange, 401, "text/plain", Http.utf8("The access key was not issued by this server."));
        } else if (!SMILE.equals(Http.contentType(exchange))) {
            problem(exchange, "Expected " + SMILE);
        } else {
            JsonNode request;
            try {
                request = MAPPER.readTree(Http.body(exchange));
            } catch (IOException e) {
                problem(exchange, "Unreadable request: " + e.getMessage());
                return;
            }
            Http.send(exchange, 200, SMILE, MAPPER.writeValueAsBytes(select(request)));
        }
    }

    private Map<String, Object> select(JsonNode request) {
        String target = request.path("projectCoordinates").asText() + " " + request.path("targetPath").asText();
        JsonNode inputs = request.path("testTargetInputs");
        boolean changed = !inputs.equals(lastInputs.put(target, inputs));

        Map<String, Object> selected = new HashMap<>();
        Map<String, Object> notSelected = new HashMap<>();
        Map<String, String> selectedReasons = new HashMap<>();
        Map<String, String> notSelectedReasons = new HashMap<>();
        List<Map<String, Long>> mustRun = tests(request.path("mustRunTests"));
        if (!mustRun.isEmpty()) {
            selected.put("9", mustRun);
            selectedReasons.put("9", "Met must-run criteria");
        }
        List<Map<String, Long>> candidates = tests(request.path("candidateTests"));
        if (!candidates.isEmpty() && changed) {
            selected.put("1", candidates);
            selectedReasons.put("1", "Test inputs changed since the previous selection");
        } else if (!candidates.isEmpty()) {
            Map<Boolean, List<Map<String, Long>>> failedLastTime = candidates.stream()
                .collect(Collectors.partitioningBy(test -> testOutcomes.failedLastTime(test.get("classNameHash"))));
            List<Map<String, Long>> failed = failedLastTime.get(true);
            List<Map<String, Long>> unchanged = failedLastTime.get(false);
            if (!failed.isEmpty()) {
                selected.put("2", failed);
                selectedReasons.put("2", "Failed in the previous build");
            }
            if (!unchanged.isEmpty()) {
                notSelected.put("1", unchanged);
                notSelectedReasons.put("1", "Test inputs unchanged since the previous selection");
            }
        }
        return Map.of(
            "resultType", "SELECT_TESTS",
            "selectedTests", selected,
            "notSelectedTests", notSelected,
            "selectionReasonDescriptions", selectedReasons,
            "nonSelectionReasonDescriptions", notSelectedReasons);
    }

    /** Class name hashes are sent as numbers (or, from older clients, as {"value": n}). */
    private static List<Map<String, Long>> tests(JsonNode hashes) {
        List<Map<String, Long>> tests = new ArrayList<>();
        for (JsonNode hash : hashes) {
            tests.add(Map.of("classNameHash", hash.isObject() ? hash.path("value").asLong() : hash.asLong()));
        }
        return tests;
    }

    private static void problem(HttpExchange exchange, String detail) throws IOException {
        Http.sendJson(exchange, 400, "application/problem+json",
            Map.of("type", "urn:gradle:enterprise:pts:badRequest", "title", "Bad request", "status", 400, "detail", detail));
    }
}
