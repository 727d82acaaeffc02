package com.torronix.scan.http.response;

import com.torronix.nullability.Nullable;

/**
 * Selected metadata about an HTTP response.
 */
public final class ResponseMetadata {

    private final int statusCode;
    private final String contentType;
    private final String serverHeader;

    public ResponseMetadata(int status, @Nullable String contentType, @Nullable String serverHeader) {
        this.statusCode = status;
        this.contentType = contentType;
        this.serverHeader = serverHeader;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public @Nullable String getContentType() {
        return contentType;
    }

    public @Nullable String getServerHeader() {
        return serverHeader;
    }

    /**
     * Only an exact case-insensitive "varnish" Server header counts; a null header is never
     * Varnish.
     */
    private boolean isVarnish() {
        return serverHeader != null && "varnish".equalsIgnoreCase(serverHeader);
    }

    /**
     * Indicates that the response comes from Varnish but is not a rejection (401 or 403).
     */
    public boolean isVarnishNotRejected() {
        // For a response that is not from Varnish, both this and isRejected are false, so callers
        // need a third branch for that case.
        return isVarnish() && !isRejected();
    }

    /**
     * Indicates that the response is a rejection from Varnish, i.e. a 401 or 403 status.
     */
    public boolean isRejected() {
        return isVarnish() && (statusCode == 401 || statusCode == 403);
    }

}
