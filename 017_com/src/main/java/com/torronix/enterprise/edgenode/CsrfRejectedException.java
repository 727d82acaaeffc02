/*
 * Client error raised when CSRF verification fails, reported with HTTP status 400 through
 * getClientErrorCode.
 */
package com.torronix.enterprise.edgenode;

import io.netty.handler.codec.http.HttpResponseStatus;

import ratpack.http.ClientErrorException;

public final class CsrfRejectedException extends ClientErrorException {

    public CsrfRejectedException() {
        super("CSRF token verification");
    }

    @Override
    public int getClientErrorCode() {
        return HttpResponseStatus.BAD_REQUEST.code();
    }

    /**
     * True for any throwable, null included, that is not a CsrfRejectedException.
     */
    public static boolean isNotCsrfError(Throwable throwable) {
        return !(throwable instanceof CsrfRejectedException);
    }
}
