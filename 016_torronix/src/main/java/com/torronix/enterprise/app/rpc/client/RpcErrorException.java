/*
 * An RpcException that carries a structured ErrorResponse, whose message becomes the exception
 * message. isInvalidSession reports whether a throwable is one of these with type INVALID_SESSION.
 */
package com.torronix.enterprise.app.rpc.client;

import com.torronix.enterprise.testdistribution.agent.obfuscated.endpoint.ErrorResponse;

public final class RpcErrorException extends RpcException {
    public final ErrorResponse error;

    public RpcErrorException(ErrorResponse.ErrorType type, String message) {
        this(ErrorResponse.create(type, message));
    }

    public RpcErrorException(ErrorResponse error) {
        super(error.message);
        this.error = error;
    }

    public static boolean isInvalidSession(Throwable err) {
        // Any other throwable, including null, gives false.
        return err instanceof RpcErrorException && ((RpcErrorException) err).error.getType() == ErrorResponse.ErrorType.INVALID_SESSION;
    }
}
