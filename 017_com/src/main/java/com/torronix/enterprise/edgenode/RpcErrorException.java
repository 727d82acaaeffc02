/*
 * Unchecked client failure that carries the server's ErrorResponse; RpcClientException.isRetryable
 * reads its error type to decide on retries.
 */
package com.torronix.enterprise.edgenode;

public final class RpcErrorException extends RpcClientException {
    public final ErrorResponse error;

    public RpcErrorException(ErrorResponse.ErrorType type, String errorMessage) {
        this(ErrorResponse.create(type, errorMessage));
    }

    public RpcErrorException(ErrorResponse error) {
        super(error.message);
        this.error = error;
    }

    /**
     * True only when e is an RpcErrorException whose type is INVALID_SESSION; null or any other
     * throwable gives false.
     */
    public static boolean isInvalidSession(Throwable e) {
        return e instanceof RpcErrorException &&
            ((RpcErrorException) e).error.getType() == ErrorResponse.ErrorType.INVALID_SESSION;
    }
}
