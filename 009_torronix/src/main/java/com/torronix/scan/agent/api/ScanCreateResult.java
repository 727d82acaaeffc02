/*
 * Turns the server's reply to a scan-creation request into either an accepted ScanAck or a
 * Rejection. fromResponse picks the parser by the response content type and reads the body as a
 * JSON object of string values. The static factories set only one of the two fields, and any other
 * content type, or none, is turned into the response's failure exception and thrown.
 */
package com.torronix.scan.agent.api;

import com.torronix.scan.agent.http.response.HttpResponse2;

import java.io.IOException;
import java.util.Map;
import java.util.Optional;

public final class ScanCreateResult {
    private final ScanAck tokenAck;
    private final Rejection rejection;

    public ScanCreateResult(ScanAck tokenAck, Rejection rejection) {
        this.tokenAck = tokenAck;
        this.rejection = rejection;
    }

    /**
     * Rejection is judged only by the missing acknowledgement, so a result built with both fields
     * null also counts as rejected.
     */
    public boolean isRejected() {
        return tokenAck == null;
    }

    public ScanAck getTokenAck() {
        return tokenAck;
    }

    public Rejection getRejection() {
        return rejection;
    }

    public static ScanCreateResult accepted(ScanAck ack) {
        return new ScanCreateResult(ack, null);
    }

    public static ScanCreateResult rejected(Rejection rejection) {
        return new ScanCreateResult(null, rejection);
    }

    public static ScanCreateResult fromResponse(HttpResponse2 response) throws IOException {
        // A missing content type becomes the text "null", which matches no case and so reaches the
        // default branch instead of throwing NullPointerException in the switch.
        String responseContentType = Optional.ofNullable(response.getContentType()).orElse("null");
        switch (responseContentType) {
            case "application/vnd.gradle.scan-ack+json": return parseAck(response);
            case "application/vnd.gradle.scan-rejection+json": return parseRejection(response);
            default: throw response.toFailure();
        }
    }

    private static ScanCreateResult parseAck(HttpResponse2 response) throws IOException {
        return ackFromMap(response.parseStringMap());
    }

    /**
     * All four keys must be present; only message may be absent, and it is then passed on as null.
     */
    private static ScanCreateResult ackFromMap(Map<String, String> map) {
        String scanId = map.get("id");
        if (scanId == null) {
            throw new IllegalStateException("Response did not include 'id' key");
        }
        String scanUrl = map.get("scanUrl");
        if (scanUrl == null) {
            throw new IllegalStateException("Response did not include 'scanUrl' key");
        }

        String scanUploadUrl = map.get("scanUploadUrl");
        if (scanUploadUrl == null) {
            throw new IllegalStateException("Response did not include 'scanUploadUrl' key");
        }

        String scanUploadToken = map.get("scanUploadToken");
        if (scanUploadToken == null) {
            throw new IllegalStateException("Response did not include 'scanUploadToken' key");
        }

        return accepted(new ScanAck(scanId, scanUrl, scanUploadUrl, scanUploadToken, map.get("message")));
    }

    private static ScanCreateResult parseRejection(HttpResponse2 response) throws IOException {
        Map<String, String> map = response.parseStringMap();
        String reasonText = map.get("reason");
        String message = map.get("message");
        // Without a reason, the message decides between a message-only rejection and an empty one.
        if (reasonText == null) {
            return message == null
                ? rejected(Rejection.empty())
                : rejected(Rejection.ofMessage(message));
        }
        // valueOf needs the exact constant name, e.g. "KEY_REJECTED" maps to the enum, while
        // "key_rejected" or an unlisted reason throws and is kept as raw text via ofUnknownReason.
        try {
            Rejection.RejectionReason reason = Rejection.RejectionReason.valueOf(reasonText);
            return rejected(Rejection.ofReason(reason, message));
        } catch (IllegalArgumentException ex) {
            return rejected(Rejection.ofUnknownReason(reasonText, message));
        }
    }
}
