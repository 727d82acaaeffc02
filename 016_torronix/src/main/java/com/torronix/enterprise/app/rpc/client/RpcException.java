/*
 * Base of the RPC client's unchecked exceptions. isRetryable decides by subtype: a fatal exception
 * never retries, an error exception follows its ErrorType's isRetryable flag, and any other
 * subtype always retries.
 */
package com.torronix.enterprise.app.rpc.client;

public abstract class RpcException extends RuntimeException {
    RpcException(String message) {
        super(message);
    }

    RpcException(String message, Throwable cause) {
        super(message, cause);
    }

    static boolean isRetryable(RpcException err) {
        if (err instanceof RpcFatalException) {
            return false;
        } else if (err instanceof RpcErrorException) {
            return ((RpcErrorException) err).error.getType().isRetryable;
        } else {
            return true;
        }
    }
}
