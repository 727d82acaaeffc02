/*
 * Turns the server's reply to a scan acknowledgement request into either an accepted ScanAck or a
 * Rejection, choosing the parser by the response's content type. An ack body must carry id,
 * scanUrl, scanUploadUrl and scanUploadToken, with message optional; a missing key throws
 * IllegalStateException. A rejection body gives an optional reason and message. A reason naming a
 * known RejectionReason constant becomes that constant, and any other reason is kept as text. Any
 * other content type raises an UnexpectedResponseException.
 */
package com.torronix.scan.agent.upload.response;

import com.torronix.scan.agent.http.client2.HttpResponse2;

import java.io.IOException;
import java.util.Map;
import java.util.Optional;

public final class ScanAckResult {

    private final ScanAck ack;
    private final Rejection rejection;

    private ScanAckResult(ScanAck ack, Rejection rejection) {
        this.ack = ack;
        this.rejection = rejection;
    }

    public boolean isRejected() {
        // True whenever ack is null, which is how ofRejection builds the result.
        return ack == null;
    }

    public ScanAck getAck() {
        return ack;
    }

    public Rejection getRejection() {
        return rejection;
    }

    public static ScanAckResult ofAck(ScanAck ack) {
        return new ScanAckResult(ack, null);
    }

    public static ScanAckResult ofRejection(Rejection rejection) {
        return new ScanAckResult(null, rejection);
    }

    public static ScanAckResult fromResponse(HttpResponse2 response) throws IOException{
        // A missing content type is mapped to the text "null" because switching on a null string
        // throws. Matching is exact, so a type with a charset parameter falls through to default.
        switch(Optional.ofNullable(response.getContentType()).orElse("null")) {
            case "application/vnd.gradle.scan-ack+json":
                return parseAck(response);
            case "application/vnd.gradle.scan-rejection+json":
                return parseRejection(response);
            default:
                throw response.toUnexpectedResponseException();
        }
    }

    private static ScanAckResult parseAck(HttpResponse2 response) throws IOException {
        return ackFromMap(response.readStringMap());
    }

    private static ScanAckResult ackFromMap(Map<String, String> map) {
        String id = map.get("id");
        if (id == null ) {
            throw new IllegalStateException("Response did not include 'id' key");
        }

        String url = map.get("scanUrl");
        if (url == null) {
            throw new IllegalStateException("Response did not include 'scanUrl' key");
        }

        String uploadUrl = map.get("scanUploadUrl");
        if (uploadUrl == null) {
            throw new IllegalStateException("Response did not include 'scanUploadUrl' key");
        }

        String uploadToken = map.get("scanUploadToken");
        if (uploadToken == null) {
            throw new IllegalStateException("Response did not include 'scanUploadToken' key");
        }

        String message = map.get("message");
        // ScanAck takes the upload token before the upload URL, the reverse of the order in which
        // they are read above.
        return ofAck(new ScanAck(id, url, uploadToken, uploadUrl, message));
    }

    private static ScanAckResult parseRejection(HttpResponse2 response) throws IOException {
        Map<String, String> responseMap = response.readStringMap();
        String reason = responseMap.get("reason");
        String message = responseMap.get("message");

        // With no reason, the message alone decides: neither present gives an empty rejection, and
        // a message alone gives a message-only rejection.
        if (reason == null) {
            if (message == null) {
                return ofRejection(Rejection.empty());
            } else {
                return ofRejection(Rejection.withMessage(message));
            }
        } else {
            try {
                // valueOf needs the exact constant name, so a reason spelled in a different case
                // also takes the text fallback.
                Rejection.RejectionReason reasonValue = Rejection.RejectionReason.valueOf(reason);
                return ofRejection(Rejection.withReason(reasonValue, message));
            } catch (IllegalArgumentException e) {
                return ofRejection(Rejection.withReason(reason, message));
            }
        }
    }

}
