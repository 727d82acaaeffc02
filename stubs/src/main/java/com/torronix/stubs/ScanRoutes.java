// Stand-in for the outside server the build agents talk to (the real one can't be had here),
// written from the callers in this repo: 008 TokenRequestClient/BuildScanUploader2,
// 026 PublishTokenRequester, 009 TokenRequestClient/PayloadUploader.
package com.torronix.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Build scan publishing: POST scans/publish/{tool}/{agentVersion}/token hands out an upload URL and
 * token; POST scans/publish/upload/{id} (under scans/publish, which the edge node passes on) checks
 * X-Upload-Token and X-Payload-Sha512 and keeps the payload in the data directory as {id}.scan,
 * and the test outcomes it holds for test selection; GET s/{id} shows what was received.
 */
final class ScanRoutes implements HttpHandler {

    static final String TOKEN_REQUEST = "application/vnd.gradle.scan-token-request+json";
    static final String ACK = "application/vnd.gradle.scan-ack+json";
    static final String REJECTION = "application/vnd.gradle.scan-rejection+json";
    static final String SCAN = "application/vnd.gradle.scan";
    static final String UPLOAD_ACK = "application/vnd.gradle.scan-upload-ack+json";
    static final String UPLOAD_FAILURE = "application/vnd.gradle.scan-upload-failure+json";
    /** First short of every payload the scan serializers write, before the gzip part. */
    private static final int PAYLOAD_MAGIC = 10437;

    private static final SecureRandom RANDOM = new SecureRandom();

    private final Path dataDir;
    private final AccessKeys accessKeys;
    private final TestOutcomes testOutcomes;
    private final Map<String, Scan> scans = new ConcurrentHashMap<>();

    ScanRoutes(Path dataDir, AccessKeys accessKeys, TestOutcomes testOutcomes) {
        this.dataDir = dataDir;
        this.accessKeys = accessKeys;
        this.testOutcomes = testOutcomes;
    }

    private static final class Scan {
        final String token;
        final Map<String, Object> request;
        volatile Map<String, Object> received;

        Scan(String token, Map<String, Object> request) {
            this.token = token;
            this.request = request;
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        if (!"POST".equals(exchange.getRequestMethod())) {
            Http.send(exchange, 405, "text/plain", Http.utf8("POST only"));
        } else if (path.length == 6 && "publish".equals(path[2]) && "token".equals(path[5])) {
            token(exchange, path[3], path[4]);
        } else if (path.length == 5 && "publish".equals(path[2]) && "upload".equals(path[3])) {
            upload(exchange, path[4]);
        } else {
            Http.send(exchange, 404, "text/plain", Http.utf8("No such route"));
        }
    }

    private void token(HttpExchange exchange, String tool, String agentVersion) throws IOException {
        if (!TOKEN_REQUEST.equals(Http.contentType(exchange))) {
            Http.send(exchange, 415, "text/plain", Http.utf8("Expected " + TOKEN_REQUEST));
            return;
        }
        JsonNode json = Http.JSON.readTree(Http.body(exchange));
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("tool", tool);
        request.put("agentVersionInPath", agentVersion);
        for (String field : new String[]{"buildToolType", "buildToolVersion", "buildAgentVersion", "providedBuildId", "payloadSize"}) {
            JsonNode value = json.get(field);
            if (value == null || value.isNull()) {
                Http.send(exchange, 400, "text/plain", Http.utf8("Token request lacks '" + field + "'"));
                return;
            }
            request.put(field, value.isNumber() ? (Object) value.asLong() : value.asText());
        }
        JsonNode accessKey = json.get("accessKey");
        if (accessKey != null && !accessKeys.isIssued(accessKey.asText())) {
            Http.sendJson(exchange, 200, REJECTION, Map.of("reason", "KEY_REJECTED", "message", "The access key was not issued by this server."));
            return;
        }
        request.put("authenticated", accessKey != null);
        String id = randomId();
        String uploadToken = randomId() + randomId();
        scans.put(id, new Scan(uploadToken, request));
        String base = Http.base(exchange);
        Http.sendJson(exchange, 200, ACK, Map.of(
            "id", id,
            "scanUrl", base + "/s/" + id,
            "scanUploadUrl", base + "/scans/publish/upload/" + id,
            "scanUploadToken", uploadToken));
    }

    private void upload(HttpExchange exchange, String id) throws IOException {
        Scan scan = scans.get(id);
        byte[] payload = Http.body(exchange);
        byte[] token = base64Header(exchange, "X-Upload-Token");
        byte[] sha512 = sha512(payload);
        if (scan == null || token == null || !scan.token.equals(new String(token, StandardCharsets.UTF_8))) {
            failure(exchange, "Unknown scan or invalid upload token.", false);
        } else if (!SCAN.equals(Http.contentType(exchange))) {
            failure(exchange, "Expected content type " + SCAN + ".", false);
        } else if (!Arrays.equals(sha512, base64Header(exchange, "X-Payload-Sha512"))) {
            // The bytes were damaged on the way: the client may send them again.
            failure(exchange, "Payload does not match its X-Payload-Sha512.", true);
        } else if (((Long) scan.request.get("payloadSize")) != payload.length) {
            failure(exchange, "Payload size " + payload.length + " differs from the announced " + scan.request.get("payloadSize") + ".", true);
        } else {
            Files.createDirectories(dataDir);
            Path file = dataDir.resolve(id + ".scan");
            Files.write(file, payload);
            Map<String, Object> received = new LinkedHashMap<>();
            received.put("file", file.toAbsolutePath().toString());
            received.put("size", payload.length);
            received.put("sha512", HexFormat.of().formatHex(sha512));
            received.put("sha512MatchesHeader", true);
            received.put("header", readHeader(payload));
            scan.received = received;
            testOutcomes.record(payload);
            System.out.println("Scan " + id + " received whole: " + received);
            Http.sendJson(exchange, 200, UPLOAD_ACK, Map.of());
        }
    }

    /** GET s/{id}: the token request and what was received for a scan, as JSON. */
    void view(HttpExchange exchange) throws IOException {
        Scan scan = scans.get(exchange.getRequestURI().getPath().substring("/s/".length()));
        if (scan == null) {
            Http.send(exchange, 404, "text/plain", Http.utf8("No such scan"));
            return;
        }
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("tokenRequest", scan.request);
        view.put("received", scan.received);
        Http.sendJson(exchange, 200, "application/json", view);
    }

    /**
     * The plain header the scan serializers write ahead of the gzip part: magic short, format
     * short, content length short, then tool type, tool version and agent version (writeUTF).
     */
    private static Map<String, Object> readHeader(byte[] payload) {
        Map<String, Object> header = new LinkedHashMap<>();
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(payload))) {
            if (in.readShort() != PAYLOAD_MAGIC) {
                header.put("readable", false);
                return header;
            }
            header.put("formatVersion", in.readShort());
            in.readShort();
            header.put("toolType", in.readUTF());
            header.put("toolVersion", in.readUTF());
            header.put("agentVersion", in.readUTF());
        } catch (IOException e) {
            header.put("readable", false);
        }
        return header;
    }

    private void failure(HttpExchange exchange, String message, boolean retry) throws IOException {
        Http.sendJson(exchange, 200, UPLOAD_FAILURE, Map.of("message", message, "retry", retry));
    }

    /** The clients send both headers as Base64 without padding; null when absent or not Base64. */
    private static byte[] base64Header(HttpExchange exchange, String name) {
        String value = exchange.getRequestHeaders().getFirst(name);
        try {
            return value == null ? null : Base64.getDecoder().decode(value);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static byte[] sha512(byte[] bytes) {
        try {
            return MessageDigest.getInstance("SHA-512").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String randomId() {
        return Long.toString(RANDOM.nextLong() >>> 1, 36);
    }
}
