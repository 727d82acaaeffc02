// Test of the stand-in for the outside server (the real one can't be had here): the scan publish
// flow as the clients in this repo send it, through plain HTTP (their classes are not in the build).
package com.torronix.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.Base64;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

class ScanPublishTest {

    private final HttpClient client = HttpClient.newHttpClient();

    @Test
    void keepsAPayloadSentWithItsTokenAndHash(@TempDir Path dataDir) throws Exception {
        HttpServer server = StubServer.start(0, dataDir, false);
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeShort(10437);
            out.writeShort(2);
            out.writeShort(21);
            out.writeUTF("MAVEN");
            out.writeUTF("3.8.7");
            out.writeUTF("1.2.3");
            out.write(new byte[]{31, -117, 8, 0});
            byte[] payload = bytes.toByteArray();

            JsonNode ack = post(base + "/scans/publish/maven/1.2.3/token",
                ("{\"buildToolType\":\"maven\",\"buildToolVersion\":\"3.8.7\",\"buildAgentVersion\":\"1.2.3\",\"providedBuildId\":\"b1\",\"payloadSize\":" + payload.length + "}").getBytes(StandardCharsets.UTF_8), ScanRoutes.ACK, "Content-Type", ScanRoutes.TOKEN_REQUEST);
            String uploadUrl = ack.get("scanUploadUrl").asText();
            String token = Base64.getEncoder().withoutPadding().encodeToString(ack.get("scanUploadToken").asText().getBytes(StandardCharsets.UTF_8));

            String sha512 = Base64.getEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-512").digest(payload));
            JsonNode wrongHash = post(uploadUrl, payload, ScanRoutes.UPLOAD_FAILURE, "Content-Type", ScanRoutes.SCAN, "X-Upload-Token", token, "X-Payload-Sha512", "AAAA");
            assertEquals(true, wrongHash.get("retry").asBoolean());
            assertEquals(0, post(uploadUrl, payload, ScanRoutes.UPLOAD_ACK, "Content-Type", ScanRoutes.SCAN, "X-Upload-Token", token, "X-Payload-Sha512", sha512).size());

            assertArrayEquals(payload, Files.readAllBytes(dataDir.resolve(ack.get("id").asText() + ".scan")));
            HttpResponse<byte[]> view = client.send(HttpRequest.newBuilder(URI.create(ack.get("scanUrl").asText())).build(), HttpResponse.BodyHandlers.ofByteArray());
            JsonNode header = Http.JSON.readTree(view.body()).path("received").path("header");
            assertEquals("MAVEN 3.8.7 1.2.3", header.get("toolType").asText() + " " + header.get("toolVersion").asText() + " " + header.get("agentVersion").asText());
        } finally {
            server.stop(0);
        }
    }

    private JsonNode post(String url, byte[] body, String expectedType, String... headers) throws Exception {
        HttpResponse<byte[]> response = client.send(HttpRequest.newBuilder(URI.create(url))
            .headers(headers)
            .POST(HttpRequest.BodyPublishers.ofByteArray(body)).build(), HttpResponse.BodyHandlers.ofByteArray());
        assertEquals(expectedType, response.headers().firstValue("Content-Type").orElse(""));
        return Http.JSON.readTree(response.body());
    }
}
