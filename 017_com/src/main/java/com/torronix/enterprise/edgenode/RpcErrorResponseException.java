/*
 * Carries a ready ErrorResponse that RpcErrorHandler renders unchanged; the constructor throws
 * IllegalStateException for SERVER_ERROR, leaving that type to the handler's own path.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.edgenode.ErrorResponse.ErrorType;

public class RpcErrorResponseException extends RuntimeException {

    final ErrorResponse response;

    public RpcErrorResponseException(ErrorResponse.ErrorType errorType, String message) {
        super(message);
        if (errorType == ErrorType.SERVER_ERROR) {
            throw new IllegalStateException("cannot be used for SERVER_ERROR");
        }
        this.response = ErrorResponse.create(errorType, message);
    }

}
