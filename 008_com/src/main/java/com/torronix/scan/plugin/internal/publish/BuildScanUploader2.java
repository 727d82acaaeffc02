/*
 * Sends a build scan payload to the server by POST, with a SHA-512 checksum header and an
 * upload-token header, both Base64-encoded. Network errors are retried inside HttpClient, and each
 * of those retries is logged by the retry listener. A separate loop works at the application
 * level: when the server's parsed answer is a failure flagged for retry, uploadWithRetries calls
 * itself with one fewer retry. The first response that is not retryable, or the response once the
 * counter reaches zero, is returned unchanged.
 */
package com.torronix.scan.plugin.internal.publish;

import com.torronix.scan.agent.common.http.ConnectionSpec;
import com.torronix.scan.agent.common.http.HttpClient;
import com.torronix.scan.agent.common.http.request.Payload;
import com.torronix.scan.agent.common.http.request.Request;
import com.torronix.scan.agent.common.http.request.RequestConfig;
import com.torronix.scan.agent.common.http.request.TypedPayload;
import com.torronix.scan.agent.common.http.response.Result;
import com.torronix.scan.agent.common.scan.api.UploadResult;
import com.torronix.scan.plugin.internal.logging.ScanLogger;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.Optional;

import static com.torronix.scan.agent.common.http.request.Request.Method.POST;

/**
 * Uploads build scan payload data to the build scan server.
 */
public final class BuildScanUploader2 implements PayloadUploader {

    /**
     * Padding is dropped, so a 64-byte SHA-512 checksum becomes 86 characters with no trailing '='
     * (21 full 3-byte groups give 84 characters, and the last byte gives 2 more).
     */
    private static final Base64.Encoder base64Encoder = Base64.getEncoder().withoutPadding();

    /**
     * Maximum number of retries to attempt on upload failure.
     */
    private static final int defaultRetries = 2;

    private final ScanLogger logger;

    public BuildScanUploader2(ScanLogger logger) {
        this.logger = logger;
    }

    @Override
    public Result<UploadResult> upload(ConnectionSpec connectionSpec, URL uploadUrl, String uploadToken, byte[] sha512Checksum, Payload payload) {
        // Starts with two application-level retries, so the server sees at most three upload
        // requests, not counting any network retries inside HttpClient.
        return uploadWithRetries(connectionSpec, uploadUrl, uploadToken, sha512Checksum, payload, BuildScanUploader2.defaultRetries);
    }

    /**
     * Builds and runs a new request on every call, with a 30-second read timeout, then decides
     * from the parsed UploadResult whether to recurse.
     */
    private Result<UploadResult> uploadWithRetries(ConnectionSpec connectionSpec, URL uploadUrl, String uploadToken, byte[] sha512Checksum, Payload payload, int retries) {
        Result<UploadResult> result = new HttpClient().execute(
            new Request<>(
                RequestConfig.create(builder -> builder
                    .withConnectionSpec(connectionSpec)
                    .readTimeout(Duration.ofSeconds(30))
                    .header("X-Payload-Sha512", base64Encoder.encodeToString(sha512Checksum))
                    .header("X-Upload-Token", base64Encoder.encodeToString(uploadToken.getBytes(StandardCharsets.UTF_8)))
                    .retryListener((exception, retriesRemaining) -> {
                        // Chooses singular or plural wording for the log line, for example "1
                        // retry" but "2 retries".
                        String retryOrRetries = (retriesRemaining == 1) ? "retry" : "retries";
                        logger.info(String.format("Publishing build scan failed due to network error '%s' (%s %s remaining)...", exception, retriesRemaining, retryOrRetries));
                    })),
                uploadUrl,
                POST,
                Optional.of(new TypedPayload("application/vnd.gradle.scan", payload)),
                UploadResult::parse
            )
        );
        // The counter is checked first so recursion stops at zero even if the server keeps asking
        // for a retry.
        if (retries > 0 && shouldRetry(result)) {
            // This line is reached only when shouldRetry found a failed upload value, so the
            // failure's message is the one that is logged.
            logRetryWarning(result.getValue().getFailure().message, retries);
            // With the default of 2, the counter goes 2, then 1, then 0, and the third response is
            // returned whatever it says.
            return uploadWithRetries(connectionSpec, uploadUrl, uploadToken, sha512Checksum, payload, retries - 1);
        } else {
            return result;
        }
    }

    private void logRetryWarning(String message, int retriesRemaining) {
        String retryOrRetries = retriesRemaining == 1 ? "retry" : "retries";
        this.logger.info(String.format("Publishing build scan failed due to '%s' (%s %s remaining)...", message, retriesRemaining, retryOrRetries));
    }

    /**
     * True only when the HTTP exchange produced a value (the Result is not a failure) and that
     * UploadResult reports a failure whose retry flag is set; transport-level failures are not
     * retried here.
     */
    private static boolean shouldRetry(Result<UploadResult> response) {
        return !response.isFailure() && response.getValue().isFailed() && response.getValue().getFailure().retry;
    }

}
