package com.torronix.enterprise.app.rpc.server;

import com.torronix.enterprise.testdistribution.agent.obfuscated.endpoint.ErrorResponse;

/**
 * Errors thrown by {@link RpcEndpoint}s that are meant to be visible to clients.
 */
final class RpcErrorException extends RuntimeException {

    /**
     * This is the client-facing error body, built from the same type and message as the exception.
     */
    final ErrorResponse error;

    RpcErrorException(ErrorResponse.ErrorType errorType, String message) {
        super(message);
        // Server errors must not be reported through this client-visible type, so constructing one
        // with SERVER_ERROR throws instead.
        if (errorType == ErrorResponse.ErrorType.SERVER_ERROR) {
            throw new IllegalStateException("cannot be used for SERVER_ERROR");
        }
        this.error = ErrorResponse.create(errorType, message);
    }

}
