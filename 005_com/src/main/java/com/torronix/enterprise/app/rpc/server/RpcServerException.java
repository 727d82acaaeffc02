/*
 * Unchecked exception that carries a message and, optionally, an underlying cause.
 */
package com.torronix.enterprise.app.rpc.server;

public class RpcServerException extends RuntimeException {

    public RpcServerException(String message) {
        super(message);
    }

    public RpcServerException(String message, Throwable cause) {
        super(message, cause);
    }

}
