/*
 * Unchecked failure carrying an ErrorResponse for the client; the constructor refuses
 * SERVER_ERROR, so it represents only other error types.
 */
package com.torronix.enterprise.edgenode;

final class RpcFailureException extends RuntimeException {

    final ErrorResponse error;

    RpcFailureException(ErrorResponse.ErrorType type, String message) {
        super(message);
        if (type == ErrorResponse.ErrorType.SERVER_ERROR) {
            throw new IllegalStateException("cannot be used for SERVER_ERROR");
        }
        this.error = ErrorResponse.create(type, message);
    }

}
