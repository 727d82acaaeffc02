/*
 * Client error thrown when CSRF verification fails, answered with HTTP 400.
 */
package com.torronix.ratpack.csrf;

import io.netty.handler.codec.http.HttpResponseStatus;

import ratpack.http.ClientErrorException;

public final class CsrfTokenException extends ClientErrorException {

    public CsrfTokenException() {
        super("CSRF token verification");
    }

    @Override
    public int getClientErrorCode() {
        return HttpResponseStatus.BAD_REQUEST.code();
    }

    /**
     * True for every other throwable and for null, so callers can filter out CSRF failures.
     */
    public static boolean isNotCsrfFailure(Throwable e) {
        return !(e instanceof CsrfTokenException);
    }
}
