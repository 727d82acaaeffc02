/*
 * Holds what a token ack grants: the scan id, the view URL, the URL to upload to, the upload token
 * and an optional message.
 */
package com.torronix.scan.agent.common.scan.api;

import com.torronix.nullability.Nullable;

import java.net.MalformedURLException;
import java.net.URL;

public final class ScanUploadToken {

    public final String scanId;
    public final String viewUrl;
    public final URL uploadUrl;
    public final String uploadToken;
    public final String message;

    public ScanUploadToken(String scanId, String viewUrl, String uploadUrl, String uploadToken, @Nullable String message) {
        this.scanId = scanId;
        this.viewUrl = viewUrl;
        this.uploadToken = uploadToken;
        this.message = message;

        try {
            // Parsed last, so a malformed upload URL throws IllegalArgumentException without the
            // MalformedURLException as its cause, and no object is made.
            this.uploadUrl = new URL(uploadUrl);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("Malformed URL: " + uploadUrl);
        }
    }

}
