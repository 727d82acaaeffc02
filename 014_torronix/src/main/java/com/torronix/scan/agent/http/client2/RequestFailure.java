/*
 * Describes why a request failed as one of three cases: a network error, an unexpected response,
 * or an internal exception, each together with the request's context. Each factory sets exactly
 * one of the three fields and leaves the other two null. asThrowable then builds or returns a
 * throwable from whichever field is set.
 */
package com.torronix.scan.agent.http.client2;

public final class RequestFailure {

    public final ResultContext context;
    public final ClassifiedException networkError;
    public final UnexpectedResponse unexpectedResponse;
    public final Exception internalException;

    private RequestFailure(
        ResultContext context,
        ClassifiedException networkError,
        UnexpectedResponse unexpectedResponse,
        Exception internalException
    ) {
        this.context = context;
        this.networkError = networkError;
        this.unexpectedResponse = unexpectedResponse;
        this.internalException = internalException;
    }

    public static RequestFailure ofNetworkError(ResultContext resultContext, ClassifiedException networkError) {
        return new RequestFailure(resultContext, networkError, null, null);
    }

    public static RequestFailure ofUnexpectedResponse(ResultContext resultContext, UnexpectedResponse unexpectedResponse) {
        return new RequestFailure(resultContext, null, unexpectedResponse, null);
    }

    public static RequestFailure ofException(ResultContext resultContext, Exception internalException) {
        return new RequestFailure(resultContext, null, null, internalException);
    }

    public Throwable asThrowable() {
        // Checked in this order: unexpected response, then network error, then internal exception.
        // A 503 response, for example, yields a new Throwable whose message contains 503.
        if (unexpectedResponse != null) {
            return new Throwable("Received unexpected HTTP response " + unexpectedResponse.getStatus() + " from Develocity server");
        } else if (networkError != null) {
            // Returns the classified exception itself, not a wrapper around it.
            return networkError.exception;
        } else {
            return internalException;
        }
    }

    @Override
    public String toString() {
        return "DevelocityHttpRequestFailure{" +
            "context=" + context +
            ", networkError=" + networkError +
            ", unexpectedResponse=" + unexpectedResponse +
            ", internalException=" + internalException +
            '}';
    }

}
