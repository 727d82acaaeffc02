/*
 * Runtime exception that carries a client-facing ErrorResponse for the error handler to render;
 * construction rejects SERVER_ERROR, which leaves that type to unexpected failures.
 */
package com.torronix.enterprise.app.rpc.server;

import com.torronix.enterprise.testdistribution.agent.obfuscated.endpoint.ErrorResponse;

public class RpcException extends RuntimeException {

    final ErrorResponse error;

    public RpcException(ErrorResponse.ErrorType type, String msg) {
        super(msg);
        if (type == ErrorResponse.ErrorType.SERVER_ERROR) {
            throw new IllegalStateException("cannot be used for SERVER_ERROR");
        }
        error = ErrorResponse.create(type, msg);
    }

}
