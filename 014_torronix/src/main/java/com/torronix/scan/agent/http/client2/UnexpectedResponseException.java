/*
 * Unchecked exception carrying the UnexpectedResponse built by HttpResponse2. It sets no message
 * and no cause.
 */
package com.torronix.scan.agent.http.client2;

public final class UnexpectedResponseException extends RuntimeException {

    private final UnexpectedResponse response;

    public UnexpectedResponseException(UnexpectedResponse response) {
        this.response = response;
    }

    public UnexpectedResponse getResponse() {
        return response;
    }

}
