/*
 * Collects the exact content types that the parse methods of PublishResult, TokenResult and
 * UploadResult switch on, plus two header names. A response type matches only when it equals one
 * of these strings.
 */
package com.torronix.scan.agent.common.scan.api;

public final class ApiConstants {

    public static final String TOKEN_REQUEST_MEDIA_TYPE = "application/vnd.gradle.scan-token-request+json";
    public static final String ACK_MEDIA_TYPE = "application/vnd.gradle.scan-ack+json";
    public static final String REJECTION_MEDIA_TYPE = "application/vnd.gradle.scan-rejection+json";
    public static final String SCAN_MEDIA_TYPE = "application/vnd.gradle.scan";
    public static final String UPLOAD_ACK_MEDIA_TYPE = "application/vnd.gradle.scan-upload-ack+json";
    public static final String UPLOAD_FAILURE_MEDIA_TYPE = "application/vnd.gradle.scan-upload-failure+json";

    public static final String PAYLOAD_SHA512_HEADER = "X-Payload-Sha512";
    public static final String UPLOAD_TOKEN_HEADER = "X-Upload-Token";

    private ApiConstants() {}
}
