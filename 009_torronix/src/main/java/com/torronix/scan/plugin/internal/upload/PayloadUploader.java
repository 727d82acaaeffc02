/*
 * Sends event payloads to the upload URL as HTTP POSTs. Transport retries are handled by the HTTP
 * client, which reports them through the listener. On top of that, a response the server marks as
 * failed and retryable is resent recursively, at most twice.
 */
package com.torronix.scan.plugin.internal.upload;

import com.torronix.scan.agent.client.http.ConnectionSpec;
import com.torronix.scan.agent.client.http.HttpClient;
import com.torronix.scan.agent.http.request.ClientConfig;
import com.torronix.scan.agent.client.http.request.HttpRequest;
import com.torronix.scan.agent.http.request.RequestBody;
import com.torronix.scan.agent.client.http.request.RequestPayload;
import com.torronix.scan.agent.client.http.response.ApiResult;
import com.torronix.scan.agent.api.UploadResult;
import com.torronix.scan.plugin.internal.logging.BuildLogger;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.Optional;

public final class PayloadUploader implements Uploader {

    /**
     * No padding is used, so a 64-byte SHA-512 digest encodes to 86 characters rather than 88.
     */
    private static final Base64.Encoder BASE64_ENCODER = Base64.getEncoder().withoutPadding();

    private final BuildLogger logger;

    public PayloadUploader(BuildLogger logger) {
        this.logger = logger;
    }

    @Override
    public ApiResult<UploadResult> upload(ConnectionSpec connectionSpec, URL uploadUrl, String uploadToken, byte[] sha512Checksum, RequestPayload payload) {
        // A budget of 2 allows up to three POSTs in total; the payload must be re-writable because
        // each attempt calls writeTo again.
        return uploadWithRetries(connectionSpec, uploadUrl, uploadToken, sha512Checksum, payload, 2);
    }

    private ApiResult<UploadResult> uploadWithRetries(ConnectionSpec connectionSpec, URL uploadUrl, String uploadToken, byte[] sha512Checksum, RequestPayload payload, int retries) {
        ApiResult<UploadResult> result = new HttpClient().send(new HttpRequest<>(ClientConfig.build(builder -> builder
                .connectionSpec(connectionSpec)
                .readTimeout(Duration.ofSeconds(30))
                .header("X-Payload-Sha512", BASE64_ENCODER.encodeToString(sha512Checksum))
                .header("X-Upload-Token", BASE64_ENCODER.encodeToString(uploadToken.getBytes(StandardCharsets.UTF_8)))
                .retryListener((exception, retriesRemaining) -> {
                    String retryOrRetries = retriesRemaining == 1 ? "retry" : "retries";
                    logger.lifecycle(String.format("Publishing build scan failed due to network error '%s' (%s %s remaining)...", exception, retriesRemaining, retryOrRetries));
                })), uploadUrl, HttpRequest.Method.POST, Optional.of(new RequestBody("application/vnd.gradle.scan", payload)), UploadResult::fromResponse));

        // Only retryable server-reported failures are repeated; HTTP or transport errors are
        // returned at once. The log shows the budget before it is decremented, so the attempts
        // read "2 retries remaining" and then "1 retry remaining".
        if (retries > 0 && isRetryable(result)) {
            logRetry(result.value().getFailure().message, retries);
            retries--;
            return uploadWithRetries(connectionSpec, uploadUrl, uploadToken, sha512Checksum, payload, retries);
        } else {
            return result;
        }
    }

    private void logRetry(String message, int retriesRemaining) {
        String retryOrRetries = retriesRemaining == 1 ? "retry" : "retries";
        logger.lifecycle(String.format("Publishing build scan failed due to '%s' (%s %s remaining)...", message, retriesRemaining, retryOrRetries));
    }

    private static boolean isRetryable(ApiResult<UploadResult> response) {
        // Short-circuit order matters: value() is read only for non-error results, and
        // getFailure() only when the result is failed.
        return !response.isError() && response.value().isFailed() && response.value().getFailure().retry;
    }

}
