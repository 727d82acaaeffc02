package com.torronix.scan.plugin.launcher;

import com.sun.net.httpserver.HttpServer;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.scan.agent.common.http.ConnectionMode;
import com.torronix.scan.agent.common.http.ConnectionSpec;
import com.torronix.scan.agent.common.scan.api.ApiConstants;
import com.torronix.scan.plugin.internal.publish.background.PendingUploadFiles;
import com.torronix.scan.plugin.internal.publish.background.UploadSpec;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.jupiter.api.Assertions.*;

// The background upload JVM: the spec comes on stdin, the payload goes to the server.
class MainTest {

    @TempDir
    Path dir;

    @Test
    void uploadsThePayloadFromItsSpec() throws Exception {
        AtomicReference<String> received = new AtomicReference<>();
        File failureLog = run(ApiConstants.UPLOAD_ACK_MEDIA_TYPE, "{}", received);
        assertEquals("scan-bytes", received.get());
        assertFalse(dir.resolve("pending").toFile().list((d, n) -> n.endsWith("upload.scan")).length > 0);
        assertFalse(failureLog.exists() && failureLog.length() > 0);
    }

    @Test
    void aFailedUploadIsWrittenToTheFailureLog() throws Exception {
        File failureLog = run(ApiConstants.UPLOAD_FAILURE_MEDIA_TYPE, "{\"message\":\"scan storage full\",\"retry\":false}", new AtomicReference<>());
        assertTrue(Files.readString(failureLog.toPath()).contains("scan storage full"));
    }

    private File run(String contentType, String answer, AtomicReference<String> received) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/upload", exchange -> {
            received.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", contentType);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            PendingUploadFiles files = PendingUploadFiles.ofDirectory(dir.resolve("pending").toFile(), "1-a-");
            Files.writeString(files.scanFile().toPath(), "scan-bytes");
            Files.createFile(dir.resolve("pending/1-a-upload.log"));
            File failureLog = dir.resolve("failures.log").toFile();
            String address = "http://localhost:" + server.getAddress().getPort();
            UploadSpec spec = new UploadSpec(files, failureLog,
                BuildAgentToolVersion.gradle(BuildToolVersion.parse("8.10.2"), BuildAgentVersion.parse("3.16")),
                new ConnectionSpec(ConnectionMode.parse(address), Collections.emptyList(), false, false, null),
                address + "/upload", "token", new byte[64]);
            Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), Main.class.getName()).redirectErrorStream(true).start();
            try (ObjectOutputStream out = new ObjectOutputStream(process.getOutputStream())) {
                UploadSpec.writeSpec(out, spec);
            }
            String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            assertEquals(0, process.waitFor(), output);
            return failureLog;
        } finally {
            server.stop(0);
        }
    }
}
