/*
 * Turns a publish response into either a PublishedScan or a Rejection. parse picks the branch from
 * the exact content type, reads the JSON body as a string map, and throws the response's
 * unexpected-response exception for any other type. Malformed acks throw IllegalStateException,
 * while unknown rejection reasons are kept as raw text.
 */
package com.torronix.scan.agent.common.scan.api;

import com.torronix.scan.agent.common.http.response.HttpResponse;

import java.io.IOException;
import java.util.Map;
import java.util.Optional;

public final class PublishResult {

    private final PublishedScan published;
    private final Rejection rejection;

    public PublishResult(PublishedScan published, Rejection rejection) {
        this.published = published;
        this.rejection = rejection;
    }

    public boolean isRejected() {
        // Rejected means no published scan, so a result built with both values null reports
        // rejected with a null rejection.
        return published == null;
    }

    public PublishedScan getPublished() {
        return published;
    }

    public Rejection getRejection() {
        return rejection;
    }

    public static PublishResult published(PublishedScan ack) {
        return new PublishResult(ack, null);
    }

    public static PublishResult rejected(Rejection rejection) {
        return new PublishResult(null, rejection);
    }

    public static PublishResult parse(HttpResponse response) throws IOException {
        // A missing content type becomes the text null, because a switch on a null string throws
        // NullPointerException; that text then falls to the default branch.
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

    private static PublishResult parseAck(HttpResponse response) throws IOException {
        return fromAckMap(response.parseMap());
    }

    private static PublishResult fromAckMap(Map<String, String> map) {
        String scanId = map.get("id");
        // id and scanUrl are required and message is optional; a missing key throws
        // IllegalStateException rather than producing a rejection.
        if (scanId == null) {
            throw new IllegalStateException("Response did not include 'id' key");
        }
        String scanUrl = map.get("scanUrl");
        if (scanUrl == null) {
            throw new IllegalStateException("Response did not include 'scanUrl' key");
        }
        return published(new PublishedScan(scanId, scanUrl, map.get("message")));
    }

    private static PublishResult parseRejection(HttpResponse response) throws IOException {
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
            // valueOf needs an exact, case-sensitive constant name: KEY_REJECTED maps to a Reason,
            // while key_rejected or any other name is kept as unknown reason text.
            Rejection.Reason reason = Rejection.Reason.valueOf(reasonText);
            return rejected(Rejection.of(reason, message));
        } catch (IllegalArgumentException e) {
            return rejected(Rejection.ofUnknownReason(reasonText, message));
        }
    }

}
