/*
 * Holds the server's acknowledgement of a new scan: its id, viewing URL, upload URL and token, and
 * an optional message.
 */
package com.torronix.scan.agent.api;

import com.torronix.nullability.Nullable;

import java.net.MalformedURLException;
import java.net.URL;

public final class ScanAck {

    public final String scanId;
    public final String viewUrl;
    public final URL uploadUrl;
    public final String uploadToken;
    public final String message;

    public ScanAck(String scanId, String viewUrl, String uploadUrl, String uploadToken, @Nullable String message) {
        this.scanId = scanId;
        this.viewUrl = viewUrl;
        this.uploadToken = uploadToken;
        this.message = message;

        // The upload URL is parsed once here, so a malformed value fails construction with
        // IllegalArgumentException instead of failing at upload time.
        try {
            this.uploadUrl = new URL(uploadUrl);
        } catch (MalformedURLException ex) {
            throw new IllegalArgumentException("Malformed URL: " + uploadUrl);
        }
    }
}
