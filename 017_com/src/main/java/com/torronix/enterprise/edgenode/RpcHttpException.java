/*
 * HTTP-level client failure with an optional status code; the two-argument constructor leaves the
 * code empty.
 */
package com.torronix.enterprise.edgenode;

import java.util.Optional;

public final class RpcHttpException extends RpcClientException {
    public final Optional<Integer> statusCode;

    public RpcHttpException(String message, Throwable cause) {
        this(message, cause, Optional.empty());
    }

    public RpcHttpException(String message, Throwable cause, Optional<Integer> statusCode) {
        super(message, cause);
        this.statusCode = statusCode;
    }
}
