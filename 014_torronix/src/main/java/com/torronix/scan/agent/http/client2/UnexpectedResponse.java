/*
 * Holds the status, content type and Server header of a response the client did not accept. For
 * responses whose Server header matches the value checked in isVarnish, it also classifies the
 * response as retryable or as an auth failure.
 */
package com.torronix.scan.agent.http.client2;

public final class UnexpectedResponse {

    private final int status;
    private final String contentType;
    private final String serverHeader;

    public UnexpectedResponse(int status, String contentType, String serverHeader) {
        this.status = status;
        this.contentType = contentType;
        this.serverHeader = serverHeader;
    }

    public int getStatus() {
        return status;
    }

    public String getContentType() {
        return contentType;
    }

    public String getServerHeader() {
        return serverHeader;
    }

    private boolean isVarnish() {
        // The whole header must match, ignoring case, so a header with a version suffix does not
        // match.
        return serverHeader != null
            && "varnish".equalsIgnoreCase(serverHeader);
    }

    public boolean isRetryableVarnish() {
        // For a matching header, a 503 is retryable while a 401 or 403 is not.
        return isVarnish() && !isVarnishAuthFailure();
    }

    public boolean isVarnishAuthFailure() {
        return isVarnish() && (status == 401 || status == 403);
    }

    @Override
    public String toString() {
        return "DevelocityHttpUnexpectedResponse{" +
            "status=" + status +
            ", contentType='" + contentType + '\'' +
            ", serverHeader='" + serverHeader + '\'' +
            '}';
    }

}
