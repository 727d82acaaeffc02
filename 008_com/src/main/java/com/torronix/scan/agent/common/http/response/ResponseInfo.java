/*
 * Summarises a response's status, content type and Server header, and classifies responses whose
 * Server header equals VARNISH_SERVER, ignoring case.
 */
package com.torronix.scan.agent.common.http.response;

import com.torronix.nullability.Nullable;

public final class ResponseInfo {

    public static final String VARNISH_SERVER = "varnish";

    private final int status;
    private final String contentType;
    private final String serverHeader;

    public ResponseInfo(int status, @Nullable String contentType, @Nullable String serverHeader) {
        this.status = status;
        this.contentType = contentType;
        this.serverHeader = serverHeader;
    }

    public int getStatus() {
        return status;
    }

    @Nullable
    public String getContentType() {
        return contentType;
    }

    @Nullable
    public String getServerHeader() {
        return serverHeader;
    }

    private boolean isVarnish() {
        // The whole header must match after lower-casing: an upper-case form of the constant
        // matches, but the constant followed by a version does not.
        return serverHeader != null && VARNISH_SERVER.equals(serverHeader.toLowerCase());
    }

    public boolean isVarnishTransient() {
        // Example: from such a server, status 503 is transient and 403 is an auth failure; the two
        // checks never both hold.
        return isVarnish() && !isVarnishAuthFailure();
    }

    public boolean isVarnishAuthFailure() {
        return isVarnish() && (status == 401 || status == 403);
    }

}
