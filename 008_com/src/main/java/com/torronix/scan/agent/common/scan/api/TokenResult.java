/*
 * Turns a token response into either a ScanUploadToken or a Rejection. parse picks the branch from
 * the exact content type, reads the JSON body as a string map, and throws the response's
 * unexpected-response exception for any other type. An ack needs four keys and may carry a
 * message, and rejections are read the same way as for publishing.
 */
package com.torronix.scan.agent.common.scan.api;

import com.torronix.scan.agent.common.http.response.HttpResponse;

import java.io.IOException;
import java.util.Map;
import java.util.Optional;

public final class TokenResult {

    private final ScanUploadToken tokenAck;
    private final Rejection rejection;

    public TokenResult(ScanUploadToken tokenAck, Rejection rejection) {
        this.tokenAck = tokenAck;
        this.rejection = rejection;
    }

    public boolean isRejected() {
        // Rejected means no token, so a result built with both values null reports rejected with a
        // null rejection.
        return tokenAck == null;
    }

    public ScanUploadToken getTokenAck() {
        return tokenAck;
    }

    public Rejection getRejection() {
        return rejection;
    }

    public static TokenResult tokenAck(ScanUploadToken ack) {
        return new TokenResult(ack, null);
    }

    public static TokenResult rejected(Rejection rejection) {
        return new TokenResult(null, rejection);
    }

    public static TokenResult parse(HttpResponse response) throws IOException {
        // A missing content type becomes the text null, because a switch on a null string throws
        // NullPointerException; that text falls to the default branch.
        String contentType = Optional.ofNullable(response.getContentType()).orElse("null");
        switch (contentType) {
            case ApiConstants.ACK_MEDIA_TYPE:
                return parseAck(response);
            case ApiConstants.REJECTION_MEDIA_TYPE:
                return parseRejection(response);
            default:
                break;
        }
        throw response.unexpectedResponse();
    }

    private static TokenResult parseAck(HttpResponse response) throws IOException {
        return fromAckMap(response.parseMap());
    }

    private static TokenResult fromAckMap(Map<String, String> map) {
        // id, scanUrl, scanUploadUrl and scanUploadToken are all required and are checked in that
        // order; the first one missing throws IllegalStateException.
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
        // The ScanUploadToken constructor parses the upload URL, so a malformed value throws
        // IllegalArgumentException here.
        return tokenAck(new ScanUploadToken(scanId, scanUrl, scanUploadUrl, scanUploadToken, map.get("message")));
    }

    private static TokenResult parseRejection(HttpResponse response) throws IOException {
        Map<String, String> map = response.parseMap();

        String reasonText = map.get("reason");
        String message = map.get("message");

        // Without a reason, the rejection carries only the message, or nothing at all.
        if (reasonText == null) {
            if (message == null) {
                return rejected(Rejection.ofNoDetails());
            } else {
                return rejected(Rejection.ofMessage(message));
            }
        }

        try {
            // An exact, case-sensitive match is needed; any other text is kept as unknown reason
            // text along with the message.
            Rejection.Reason reason = Rejection.Reason.valueOf(reasonText);
            return rejected(Rejection.of(reason, message));
        } catch (IllegalArgumentException e) {
            return rejected(Rejection.ofUnknownReason(reasonText, message));
        }
    }

}
