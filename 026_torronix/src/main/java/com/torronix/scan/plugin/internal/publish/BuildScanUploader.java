/*
 * Uploads a build payload to the server's upload URL as a POST with a 30-second timeout and
 * headers that carry the payload checksum and the upload token. Network-level retries are left to
 * the RequestExecutor, which reports them through onRetry. On top of that, upload repeats the
 * whole request when the server answers with a failure it marks as retryable, up to two more
 * times.
 */
package com.torronix.scan.plugin.internal.publish;

import com.torronix.scan.agent.client.http.ConnectionSpec;
import com.torronix.scan.agent.client.http.EndpointUrl;
import com.torronix.scan.agent.client.http.RequestExecutor;
import com.torronix.scan.agent.client.http.request.Payload;
import com.torronix.scan.agent.client.http.request.Request;
import com.torronix.scan.agent.client.http.request.RequestBody;
import com.torronix.scan.agent.client.http.request.RequestOptions;
import com.torronix.scan.agent.client.http.result.RequestResult;
import com.torronix.scan.agent.client.publish.protocol.UploadResponse;
import com.torronix.scan.plugin.internal.logging.BuildLogger;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.Optional;

public final class BuildScanUploader implements Uploader {

    /**
     * Padding is dropped, so a 64-byte SHA-512 checksum encodes to 86 characters instead of 88.
     */
    private static final Base64.Encoder ENCODER = Base64.getEncoder().withoutPadding();

    private final BuildLogger logger;

    public BuildScanUploader(BuildLogger logger) {
        this.logger = logger;
    }

    @Override
    public RequestResult<UploadResponse> upload(ConnectionSpec connectionSpec, EndpointUrl uploadUrl, String uploadToken, byte[] sha512Checksum, Payload payload) {
        int maxRetries = 2;
        return uploadWithRetries(connectionSpec, uploadUrl, uploadToken, sha512Checksum, payload, maxRetries);
    }

    private RequestResult<UploadResponse> uploadWithRetries(ConnectionSpec connectionSpec, EndpointUrl uploadUrl, String uploadToken, byte[] sha512Checksum, Payload payload, int maxRetries) {
        // A new executor and request are built for each attempt, and the same payload is written
        // again each time.
        RequestResult<UploadResponse> uploadResult = new RequestExecutor().execute(
            new Request<>(
                withLoggingAndTimeout(connectionSpec, uploadToken, sha512Checksum),
                uploadUrl,
                Request.Method.POST,
                Optional.of(new RequestBody("application/vnd.gradle.scan", payload)),
                UploadResponse::parse
            )
        );

        // Example: a retryable failure on the first attempt logs "2 retries remaining" and
        // recurses with 1, a second logs "1 retry remaining" and recurses with 0, and the third
        // result is returned whatever it is.
        if (maxRetries > 0 && isRetryable(uploadResult)) {
            logRetry(uploadResult.getValue().getFailure().message, maxRetries);
            return uploadWithRetries(connectionSpec, uploadUrl, uploadToken, sha512Checksum, payload, maxRetries - 1);
        }

        return uploadResult;
    }

    private void logRetry(String failureMessage, int maxRetries) {
        String retryWord = maxRetries == 1 ? "retry" : "retries";
        logger.log(String.format("Publishing build scan failed due to '%s' (%s %s remaining)...", failureMessage, maxRetries, retryWord));
    }

    private static boolean isRetryable(RequestResult<UploadResponse> uploadResult) {
        // Only a request that succeeded at the HTTP level but whose server response is a failure
        // flagged retryable qualifies; transport failures are not retried here.
        return !uploadResult.isFailure() && uploadResult.getValue().isFailure() && uploadResult.getValue().getFailure().retryable;
    }

    private RequestOptions withLoggingAndTimeout(ConnectionSpec connectionSpec, String uploadToken, byte[] sha512Checksum) {
        return RequestOptions.create(builder ->
            builder
                .connection(connectionSpec)
                .timeout(Duration.ofSeconds(30))
                .header("X-Payload-Sha512", ENCODER.encodeToString(sha512Checksum))
                .header("X-Upload-Token", ENCODER.encodeToString((uploadToken).getBytes(StandardCharsets.UTF_8)))
                .onRetry((error, remainingRetries) -> {
                    String retryWord = remainingRetries == 1 ? "retry" : "retries";
                    logger.log(String.format("Publishing build scan failed due to network error '%s' (%s %s remaining)...", error, remainingRetries, retryWord));
                })
        );
    }

}
