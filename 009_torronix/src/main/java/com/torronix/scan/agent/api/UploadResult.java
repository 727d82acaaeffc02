/*
 * Turns the server's reply to a scan upload into success or an UploadFailure, choosing the parser
 * by response content type; any other type, or none, throws the response's failure exception. A
 * null failure means success.
 */
package com.torronix.scan.agent.api;

import com.torronix.scan.agent.http.response.HttpResponse2;

import java.io.IOException;
import java.util.Map;
import java.util.Optional;

public final class UploadResult {
    private final UploadFailure failure;

    public UploadResult(UploadFailure failure) {
        this.failure = failure;
    }

    public boolean isFailed() {
        return failure != null;
    }

    public UploadFailure getFailure() {
        return failure;
    }

    public static UploadResult success() {
        return new UploadResult(null);
    }

    public static UploadResult failed(UploadFailure failure) {
        return new UploadResult(failure);
    }

    public static UploadResult fromResponse(HttpResponse2 response) throws IOException {
        String responseContentType = Optional.ofNullable(response.getContentType()).orElse("null");
        switch (responseContentType) {
            case "application/vnd.gradle.scan-upload-ack+json": return parseAck(response);
            case "application/vnd.gradle.scan-upload-failure+json": return parseFailure(response);
            default: throw response.toFailure();
        }
    }

    private static UploadResult parseAck(HttpResponse2 response) throws IOException {
        // expecting an empty response
        if (!response.parseStringMap().isEmpty()) {
            throw new IllegalStateException("Response is not empty");
        }

        return success();
    }

    private static UploadResult parseFailure(HttpResponse2 response) throws IOException {
        // The failure body mixes types, so it is read with parseObject and its message and retry
        // values are cast to String and Boolean.
        Map<String, Object> map = response.parseObject();
        String message = (String) map.get("message");
        boolean retry = (Boolean) map.get("retry");
        return failed(new UploadFailure(message, retry));
    }
}
