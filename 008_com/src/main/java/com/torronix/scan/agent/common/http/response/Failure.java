/*
 * Holds the reason a request failed together with its request context. Instances come only from
 * the two factories, each of which sets one reason and leaves the others null. Neither factory
 * sets rejection, so it stays null on every instance built here.
 */
package com.torronix.scan.agent.common.http.response;

import com.torronix.nullability.Nullable;
import com.torronix.scan.agent.common.scan.api.Rejection;

/**
 * Why a request failed: a network error, a response that wasn't understood, or a rejection by the
 * server. Exactly one is set.
 */
public final class Failure {

    public final RequestContext context;
    @Nullable
    public final NetworkError networkError;
    @Nullable
    public final ResponseInfo unexpectedResponse;
    @Nullable
    public final Rejection rejection;

    private Failure(RequestContext context, @Nullable NetworkError networkError, @Nullable ResponseInfo unexpectedResponse, @Nullable Rejection rejection) {
        this.context = context;
        this.networkError = networkError;
        this.unexpectedResponse = unexpectedResponse;
        this.rejection = rejection;
    }

    public static Failure networkError(RequestContext context, Exception exception) {
        return new Failure(context, new NetworkError(exception), null, null);
    }

    public static Failure unexpectedResponse(RequestContext context, ResponseInfo response) {
        return new Failure(context, null, response, null);
    }

    @Override
    public String toString() {
        // Prints the wrapped exception and the rejection message rather than the wrappers, and
        // shows any absent part as null.
        return "Failure{networkError=" + (networkError == null ? null : networkError.exception) + ", unexpectedResponse=" + unexpectedResponse + ", rejection=" + (rejection == null ? null : rejection.message) + '}';
    }

    /**
     * A separate holder, so a caller finds a network error with a null check on the field, as
     * HttpClient's retry loop does.
     */
    public static final class NetworkError {
        public final Exception exception;

        NetworkError(Exception exception) {
            this.exception = exception;
        }
    }
}
