/*
 * Holds the outcome of a request as either a value or a Failure, with the request context kept in
 * both cases. A non-null failure marks a failed result. Each accessor throws
 * InvalidStateAccessException when called for the other case, so callers check isFailure first.
 */
package com.torronix.scan.agent.common.http.response;

import com.torronix.enterprise.agent.common.InvalidStateAccessException;

public final class Result<T> {

    public final RequestContext context;
    private final Failure failure;
    private final T value;

    private Result(RequestContext resultContext, Failure failure, T value) {
        this.context = resultContext;
        this.failure = failure;
        this.value = value;
    }

    public boolean isFailure() {
        return failure != null;
    }

    public T getValue() {
        if (isFailure()) {
            throw new InvalidStateAccessException();
        }
        return value;
    }

    public Failure getFailure() {
        if (!isFailure()) {
            throw new InvalidStateAccessException();
        }
        return failure;
    }

    @Override
    public String toString() {
        return "GradleEnterpriseHttpRequestResult{" +
            "context=" + context +
            ", failure=" + failure +
            ", value=" + value +
            '}';
    }

    public static <T> Result<T> success(RequestContext resultContext, T value) {
        // A success may hold a null value and still count as success.
        return new Result<>(resultContext, null, value);
    }

    public static <T> Result<T> failure(Failure failure) {
        // The context is taken from the failure itself.
        return new Result<>(failure.context, failure, null);
    }

}
