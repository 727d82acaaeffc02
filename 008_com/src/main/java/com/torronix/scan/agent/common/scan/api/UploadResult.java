/*
 * Reads an upload response as success or as a failure with a message and a retry flag; a null
 * failure means success. parse picks the branch from the exact content type and throws the
 * response's unexpected-response exception for any other type.
 */
package com.torronix.scan.agent.common.scan.api;

import com.torronix.scan.agent.common.http.response.HttpResponse;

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

    public static UploadResult parse(HttpResponse response) throws IOException {
        // A missing content type becomes the text null, so the switch falls to its default instead
        // of throwing NullPointerException.
        String contentType = Optional.ofNullable(response.getContentType()).orElse("null");
        switch (contentType) {
            case ApiConstants.UPLOAD_ACK_MEDIA_TYPE:
                return parseAck(response);
            case ApiConstants.UPLOAD_FAILURE_MEDIA_TYPE:
                return parseFailure(response);
            default:
                break;
        }
        throw response.unexpectedResponse();
    }

    private static UploadResult parseAck(HttpResponse response) throws IOException {
        // The ack body must be an empty JSON object; a body with any key throws
        // IllegalStateException.
        if (!response.parseMap().isEmpty()) {
            throw new IllegalStateException("Response is not empty");
        }
        return success();
    }

    private static UploadResult parseFailure(HttpResponse response) throws IOException {
        Map<String, Object> map = response.parseObjectMap();

        // message must be a JSON string or absent. retry must be a JSON boolean, since a missing
        // or non-boolean value fails the cast or the unboxing.
        String message = (String) map.get("message");
        boolean retry = (Boolean) map.get("retry");

        return failed(new UploadFailure(message, retry));
    }

}
