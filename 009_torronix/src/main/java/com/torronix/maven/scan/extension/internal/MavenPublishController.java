/*
 * Reads the spooled event payload fully into memory, then talks to the server in two steps.
 * TokenRequestClient asks for an upload token for a payload of that size, and BuildScanUploader2
 * sends the bytes to the address the token names. Each step can fail in transport (a failed
 * Result) or by the server's answer (a rejection or a failed upload). Any of these logs an error
 * and returns false without going further. Both clients share one MavenScanLogger built per call.
 */
package com.torronix.maven.scan.extension.internal;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.maven.extension.api.scan.PublishedBuildScan;
import com.torronix.maven.scan.extension.internal.logging.MavenScanLogger;
import com.torronix.scan.agent.common.http.ConnectionSpec;
import com.torronix.scan.agent.common.http.request.Payload;
import com.torronix.scan.agent.common.http.response.Result;
import com.torronix.scan.agent.common.scan.api.ScanUploadToken;
import com.torronix.scan.agent.common.scan.api.TokenResult;
import com.torronix.scan.agent.common.scan.api.UploadResult;
import com.torronix.scan.plugin.internal.events.spool.SpoolResult;
import com.torronix.scan.plugin.internal.logging.ScanLogger;
import com.torronix.scan.plugin.internal.publish.BuildScanUploader2;
import com.torronix.scan.plugin.internal.publish.PublishController;
import com.torronix.scan.plugin.internal.publish.TokenRequestClient;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Optional;
import java.util.function.Consumer;

import org.codehaus.plexus.logging.Logger;

/**
 * Publishes a scan payload (the build's own at its end, or the one a previous build kept): a token
 * request to the server, then the upload, then the scan address is printed. A rejection or failure
 * is reported and answers false.
 */
public final class MavenPublishController implements PublishController {

    private final Logger logger;
    private final BuildAgentToolVersion toolVersion;
    private final Consumer<? super PublishedBuildScan> publishedListener;

    public MavenPublishController(Logger logger, BuildAgentToolVersion toolVersion, Consumer<? super PublishedBuildScan> publishedListener) {
        this.logger = logger;
        this.toolVersion = toolVersion;
        this.publishedListener = publishedListener;
    }

    @Override
    public boolean upload(ConnectionSpec connection, String buildInvocationId, SpoolResult spoolResult) {
        byte[] payload;
        // All the events are read before the server is contacted, so the token request can give
        // the exact length; a read error ends the call before any request.
        try (InputStream in = spoolResult.getEvents().openStream()) {
            payload = in.readAllBytes();
        } catch (IOException e) {
            logger.error("Publishing build scan failed: " + e, e);
            return false;
        }
        ScanLogger scanLogger = new MavenScanLogger(logger, true);

        logger.info("");
        logger.info("Publishing build scan...");
        // A null access key becomes an empty Optional, so the token request goes out without one.
        Result<TokenResult> token = new TokenRequestClient(scanLogger, toolVersion).upload(connection, buildInvocationId, payload.length, Optional.ofNullable(connection.accessKey));
        if (token.isFailure()) {
            logger.error("Publishing build scan failed: " + token.getFailure());
            return false;
        } else if (token.getValue().isRejected()) {
            String message = token.getValue().getRejection().message;
            logger.error("The build scan was not published: " + (message != null ? message : "the server refused it."));
            return false;
        }
        ScanUploadToken ack = token.getValue().getTokenAck();
        // The checksum is taken from the spooled events, while the body is the in-memory copy read
        // above.
        Result<UploadResult> upload = new BuildScanUploader2(scanLogger).upload(connection, ack.uploadUrl, ack.uploadToken, spoolResult.getEvents().checksum(), Payload.of(payload));
        if (upload.isFailure()) {
            logger.error("Publishing build scan failed: " + upload.getFailure());
            return false;
        } else if (upload.getValue().isFailed()) {
            logger.error("Publishing build scan failed: " + upload.getValue().getFailure().message);
            return false;
        }
        logger.info("");
        logger.info(ack.viewUrl);
        // The listener runs only after both steps succeed, with the scan id and view address from
        // the token answer rather than the upload answer.
        publishedListener.accept(PublishedBuildScan.of(ack.scanId, ack.viewUrl));
        return true;
    }

    static byte[] sha512(byte[] payload) {
        try {
            // A missing algorithm is rethrown unchecked, so callers need no catch.
            return MessageDigest.getInstance("SHA-512").digest(payload);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
