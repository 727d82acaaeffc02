/*
 * Uploads a coverage data file to a server, run as a consumer of a build value. accept checks that
 * the file exists and reads it whole. It wraps the bytes with the scan id taken from the build
 * value and the fixed project details, serializes that as Jackson Smile and gzips it in memory. It
 * then POSTs the result with user-agent, key and project headers, and logs I/O failures instead of
 * throwing them.
 */
package com.torronix.develocity.testselection.coverage;

import com.torronix.enterprise.testselection.common.links.JsonMappers;
import com.torronix.enterprise.testselection.common.model.api.base.InputFingerprint;
import com.torronix.enterprise.testselection.common.model.api.base.UploadPartialCodeCoverage;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.dataformat.smile.databind.SmileMapper;
import com.torronix.scan.agent.transport.http.ConnectionSpec;
import com.torronix.scan.agent.transport.http.HttpRequestExecutor;
import com.torronix.scan.agent.transport.http.request.ByteContent;
import com.torronix.scan.agent.transport.http.request.HttpConnection;
import com.torronix.scan.agent.transport.http.request.HttpRequest;
import com.torronix.scan.agent.transport.http.request.RequestBody;
import com.torronix.scan.plugin.internal.logging.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.zip.GZIPOutputStream;

/**
 * BLD is used only through buildScanIdExtractor, which turns the accepted value into the scan id
 * sent with the upload.
 */
public class CoverageUploadAction<BLD> implements Consumer<BLD> {
    private final File jacocoExecFile;
    private final Function<BLD, String> buildScanIdExtractor;
    private final String projectCoordinates;
    private final String targetPath;
    private final InputFingerprint fingerprint;

    private final ConnectionSpec connectionSpec;
    private final String userAgentName;
    private final String userAgentVersion;
    private final Optional<String> accessKey;
    private final Optional<String> projectId;

    private final Logger logger;

    public CoverageUploadAction(File jacocoExecFile,
                                Function<BLD, String> buildScanIdExtractor,
                                String projectCoordinates,
                                String targetPath,
                                InputFingerprint fingerprint,
                                ConnectionSpec connectionSpec,
                                String userAgentName,
                                String userAgentVersion,
                                Optional<String> accessKey,
                                Optional<String> projectId,
                                Logger logger) {
        this.jacocoExecFile = jacocoExecFile;
        this.buildScanIdExtractor = buildScanIdExtractor;
        this.projectCoordinates = projectCoordinates;
        this.targetPath = targetPath;
        this.fingerprint = fingerprint;

        this.connectionSpec = connectionSpec;
        this.userAgentName = userAgentName;
        this.userAgentVersion = userAgentVersion;
        this.accessKey = accessKey;
        this.projectId = projectId;

        this.logger = logger;
    }

    @Override
    public void accept(BLD buildId) {
        // A missing file is not an error: the method logs at debug level and returns without any
        // network call.
        if (!jacocoExecFile.exists()) {
            logger.debug("Predictive Test Selection: Code coverage merging is enabled, but Jacoco exec file does not exist: " + jacocoExecFile);
            return;
        }

        logger.debug("Predictive Test Selection: Uploading code coverage data to Develocity server.");

        try {
            // The whole file is held in memory, then copied again into the serialized and
            // compressed buffer.
            byte[] coverageFileBytes = Files.readAllBytes(jacocoExecFile.toPath());

            UploadPartialCodeCoverage uploadPartialCodeCoverage = UploadPartialCodeCoverage.create(buildScanIdExtractor.apply(buildId),
                    projectCoordinates,
                    targetPath,
                    fingerprint,
                    coverageFileBytes);

            SmileMapper mapper = JsonMappers.getSmileMapper();

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Closing the gzip stream writes its trailer into bos, so toByteArray below must run
            // after this block; reading the buffer inside the block would give truncated gzip
            // data.
            try (OutputStream os = new GZIPOutputStream(bos)) {
                mapper.writeValue(os, uploadPartialCodeCoverage);
            }

            final ByteContent body = ByteContent.of(bos.toByteArray());

            // The Authorization and X-Project-Id headers are added only when their optional values
            // are present; the User-Agent header is always sent.
            HttpConnection connection = HttpConnection.create(connectionSpec.connectionSettings, headers -> {
                headers.header("User-Agent", userAgentName + "/" + userAgentVersion);

                accessKey.ifPresent(k -> headers.header("Authorization", "Bearer " + k));
                projectId.ifPresent(p -> headers.header("X-Project-Id", p));
            });

            // Splitting the path on "/" gives three segments, the first an empty string from the
            // leading slash, and all three are passed to resolve. The body is labelled Smile with
            // gzip encoding to match the bytes built above. The response is mapped to a fixed
            // string and discarded.
            new HttpRequestExecutor().execute(new HttpRequest<>(connection,
                    connectionSpec.baseUrl.resolve("/predictive-test-selection/coverage".split("/")),
                    HttpRequest.Method.POST,
                    Optional.of(new RequestBody("application/x-jackson-smile", "gzip", body)),
                    res -> "no-content"));

            logger.debug("Predictive Test Selection: Uploaded code coverage data to Develocity server.");
        } catch (IOException ex) {
            // Only IOException is caught and logged here; an unchecked exception from the
            // extractor, serialization or request still reaches the caller.
            logger.error("Predictive Test Selection: Failed to upload code coverage data to Develocity server.", ex);
        }
    }
}
