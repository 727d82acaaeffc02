/*
 * Holds either a successful value or a RequestFailure for one request, always together with its
 * ResultContext. The failure factory copies the context from the failure it is given.
 */
package com.torronix.scan.agent.http.client2;

import com.torronix.enterprise.agent.common.InvalidStateAccessException;

public final class RequestResult<T> {

    public final ResultContext context;
    private final RequestFailure failure;
    private final T value;

    private RequestResult(ResultContext context, RequestFailure failure, T value) {
        this.context = context;
        this.failure = failure;
        this.value = value;
    }

    public boolean isFailure() {
        return failure != null;
    }

    public T getValue() {
        // Tests the value rather than the failure. It therefore throws for every failure result,
        // and also for a success built with a null value.
        if (value == null) {
            throw new InvalidStateAccessException();
        } else {
            return value;
        }
    }

    public RequestFailure getFailure() {
        // Throws InvalidStateAccessException on a success, so check isFailure first.
        if (!isFailure()) {
            throw new InvalidStateAccessException();
        } else {
            return failure;
        }
    }

    @Override
    public String toString() {
        return "DevelocityHttpRequestResult{" +
            "context=" + context +
            ", failure=" + failure +
            ", value=" + value +
            '}';
    }

    public static <T> RequestResult<T> success(ResultContext resultContext, T value) {
        return new RequestResult<>(resultContext, null, value);
    }

    public static <T> RequestResult<T> failure(RequestFailure failure) {
        return new RequestResult<>(failure.context, failure, null);
    }

}
