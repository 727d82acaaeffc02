/*
 * Client error that reports HTTP 422 for parse, conversion and validation failures; its
 * constructors are package-private.
 */
package com.torronix.enterprise.edgenode;

import io.netty.handler.codec.http.HttpResponseStatus;

import jakarta.validation.ConstraintViolationException;

import ratpack.exec.Promise;
import ratpack.func.Function;
import ratpack.handling.Context;
import ratpack.http.ClientErrorException;

public final class UnprocessableEntityException extends ClientErrorException {

    UnprocessableEntityException(String message) {
        super(message);
    }

    UnprocessableEntityException(String message, Throwable cause) {
        super(message, cause);
    }

    @Override
    public int getClientErrorCode() {
        return HttpResponseStatus.UNPROCESSABLE_ENTITY.code();
    }

    /**
     * A promise operator that rethrows a wrapped ConstraintViolationException as itself and any
     * other 422 unchanged, so the BeanValidator.promiseValidator operator applied next sees the
     * original constraint violations rather than the wrapper.
     */
    public static <T> Function<Promise<T>, Promise<T>> unwrapConstraintViolations(Context ctx) {
        return promise -> promise.onError(UnprocessableEntityException.class, e -> {
                Throwable cause = e.getCause();
                if (cause instanceof ConstraintViolationException cve) {
                    throw cve;
                } else {
                    throw e;
                }
            })
            .apply(BeanValidator.promiseValidator(ctx));
    }

}
