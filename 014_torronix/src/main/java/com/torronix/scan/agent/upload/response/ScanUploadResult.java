/*
 * Turns the server's reply to a scan upload into either success, represented by a null failure, or
 * an UploadFailure with a message and a retry flag. The content type picks one of three parsers.
 * An ack must be an empty JSON object. A failure body always yields a failure. A general response
 * is empty for success or holds a message for failure. Anything else raises
 * UnexpectedResponseException.
 */
package com.torronix.scan.agent.upload.response;

import com.torronix.scan.agent.http.client2.HttpResponse2;

import java.io.IOException;
import java.util.Map;
import java.util.Optional;

public final class ScanUploadResult {

    private final UploadFailure failure;

    public ScanUploadResult(UploadFailure failure) {
        this.failure = failure;
    }

    public boolean isFailure() {
        return failure != null;
    }

    public UploadFailure getFailure() {
        return failure;
    }

    public static ScanUploadResult empty() {
        return new ScanUploadResult(null);
    }

    public static ScanUploadResult ofFailure(UploadFailure failure) {
        return new ScanUploadResult(failure);
    }

    public static ScanUploadResult fromResponse(HttpResponse2 response) throws IOException {
        // Uses the same null-to-text mapping as ScanAckResult, since switching on a null string
        // throws.
        switch (Optional.ofNullable(response.getContentType()).orElse("null")) {
            case "application/vnd.gradle.scan-upload-ack+json":
                return parseUploadAck(response);
            case "application/vnd.gradle.scan-upload-failure+json":
                return parseUploadFailure(response);
            case "application/vnd.gradle.scan-upload-response+json":
                return parseUploadResponse(response);
            default:
                throw response.toUnexpectedResponseException();
        }
    }

    private static ScanUploadResult parseUploadResponse(HttpResponse2 response) throws IOException {
        Map<String, Object> map = response.readObjectMap();
        if (map.isEmpty()) {
            return empty();
        } else if (map.containsKey("message")) {
            return failureFromMap(map);
        } else {
            throw new IllegalStateException("Unhandled upload response object: " + map);
        }
    }

    private static ScanUploadResult parseUploadAck(HttpResponse2 response) throws IOException {
        // Any key at all makes the ack invalid: for example, {} succeeds and {"id":"x"} throws.
        if (response.readStringMap().isEmpty()) {
            return empty();
        } else {
            throw new IllegalStateException("Response is not empty");
        }
    }

    private static ScanUploadResult parseUploadFailure(HttpResponse2 response) throws IOException {
        return failureFromMap(response.readObjectMap());
    }

    private static ScanUploadResult failureFromMap(Map<String, Object> map) {
        String message = (String) map.get("message");
        // Unboxing throws NullPointerException when retry is missing and ClassCastException when
        // it is not a JSON boolean. The message may be null.
        boolean retry = (boolean) map.get("retry");

        return ofFailure(new UploadFailure(message, retry));
    }

}
