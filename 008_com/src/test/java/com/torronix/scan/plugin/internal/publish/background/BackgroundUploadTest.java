/*
 * Runs the background upload end to end against a local HTTP server. The helper writes a pending
 * scan file, builds an UploadSpec pointing at the server's /upload path and forks the upload. The
 * Content-Type of the server's answer picks the outcome: an acknowledgement must deliver the scan
 * bytes and leave no failure log, while a failure answer must put its message into the failure
 * log.
 */
package com.torronix.scan.plugin.internal.publish.background;

import com.sun.net.httpserver.HttpServer;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.scan.agent.common.http.ConnectionMode;
import com.torronix.scan.agent.common.http.ConnectionSpec;
import com.torronix.scan.agent.common.scan.api.ApiConstants;
import com.torronix.scan.plugin.internal.logging.PrintStreamScanLogger;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

// The plugin forks the embedded background upload JVM (Main), which reads the spec on stdin and uploads the payload.
class BackgroundUploadTest {

    @TempDir
    Path dir;

    @Test
    void theForkedJvmUploadsThePayload() throws Exception {
        CompletableFuture<String> received = new CompletableFuture<>();
        // Waits up to 30 seconds for the request body, which must be exactly the "scan-bytes"
        // written into the pending scan file.
        File failureLog = fork(ApiConstants.UPLOAD_ACK_MEDIA_TYPE, "{}", received);
        assertEquals("scan-bytes", received.get(30, TimeUnit.SECONDS));
        assertFalse(failureLog.exists());
    }

    @Test
    void aRefusedUploadIsWrittenToTheFailureLog() throws Exception {
        File failureLog = fork(ApiConstants.UPLOAD_FAILURE_MEDIA_TYPE, "{\"message\":\"scan storage full\",\"retry\":false}", new CompletableFuture<>());
        // Polls up to 300 times at 100 ms, about 30 seconds in all, until the failure log exists
        // and holds the server's message. If the message never arrives, the assertion below
        // reports the failure.
        for (int i = 0; i < 300 && !(failureLog.exists() && Files.readString(failureLog.toPath()).contains("scan storage full")); i++) {
            Thread.sleep(100);
        }
        assertTrue(Files.readString(failureLog.toPath()).contains("scan storage full"));
    }

    private File fork(String contentType, String answer, CompletableFuture<String> received) throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress to build the
        // upload URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/upload", exchange -> {
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", contentType);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            // Completes the future with the request body; only the first test waits on it.
            received.complete(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.close();
        });
        server.start();
        PendingUploadFiles files = PendingUploadFiles.createInDataDir(dir.toFile());
        Files.writeString(files.scanFile().toPath(), "scan-bytes");
        File failureLog = dir.resolve("upload-failure.log").toFile();
        String address = "http://localhost:" + server.getAddress().getPort();
        UploadSpec spec = new UploadSpec(files, failureLog,
            BuildAgentToolVersion.gradle(BuildToolVersion.parse("8.10.2"), BuildAgentVersion.parse("3.6.2")),
            new ConnectionSpec(ConnectionMode.parse(address), Collections.emptyList(), false, false, null),
            address + "/upload", "token", new byte[64]);
        try {
            assertTrue(BackgroundUpload.forkUpload(new PrintStreamScanLogger(System.out), failureLog, dir.toFile(), spec));
            // After a successful fork, waits up to about 30 seconds while the pending log file
            // still exists. The server is stopped only afterwards, in the finally block.
            for (int i = 0; i < 300 && files.logFile().exists(); i++) {
                Thread.sleep(100);
            }
        } finally {
            server.stop(0);
        }
        return failureLog;
    }
}
