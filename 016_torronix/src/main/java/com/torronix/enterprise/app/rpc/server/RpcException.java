/*
 * Unchecked RPC failure carrying a ready ErrorResponse built from its type and message, which
 * RpcErrorHandler renders unchanged; SERVER_ERROR is refused, leaving that type for unexpected
 * throwables.
 */
package com.torronix.enterprise.app.rpc.server;

import com.torronix.enterprise.testdistribution.agent.obfuscated.endpoint.ErrorResponse;
import com.torronix.enterprise.testdistribution.agent.obfuscated.endpoint.ErrorResponse.ErrorType;

final class RpcException extends RuntimeException {

    final ErrorResponse details;

    RpcException(ErrorType type, String message) {
        super(message);
        if (type == ErrorType.SERVER_ERROR) {
            throw new IllegalStateException("cannot be used for SERVER_ERROR");
        }

        this.details = ErrorResponse.create(type, message);
    }

}
