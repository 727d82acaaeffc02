package com.torronix.scan.agent.http.response;

import com.torronix.nullability.Nullable;

/**
 * Status and headers kept from a response to describe a failure.
 */
public final class ResponseInfo {

    private final int status;

    @Nullable
    private final String contentType;

    @Nullable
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

    /**
     * The server header, used to determine if the response came from Varnish
     */
    @Nullable
    public String getServerHeader() {
        return serverHeader;
    }

    private boolean isVarnish() {
        // Matches only a Server header equal to "varnish" ignoring case, not one that merely
        // contains it.
        return serverHeader != null && "varnish".equals(serverHeader.toLowerCase());
    }

    /**
     * Whether the response came from Varnish and is not an authentication rejection
     */
    public boolean isVarnishRetryable() {
        // Any Varnish response counts here except 401 and 403, whatever its status.
        return isVarnish() && !isAuthRejected();
    }

    /**
     * Whether Varnish rejected the request with status 401 or 403
     */
    public boolean isAuthRejected() {
        return isVarnish() && (status == 401 || status == 403);
    }
}
