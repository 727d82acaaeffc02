package com.torronix.scan.agent.common.http.response;

/**
 * Thrown by a response reader when the response is not one it understands.
 */
public final class UnexpectedResponseException extends RuntimeException {

    public final ResponseInfo response;

    public UnexpectedResponseException(ResponseInfo response) {
        super("Unexpected response (status " + response.getStatus() + ", content type " + response.getContentType() + ")");
        this.response = response;
    }
}
