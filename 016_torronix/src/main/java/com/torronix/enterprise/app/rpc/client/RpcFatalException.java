/*
 * An RpcException that isRetryable always reports as not retryable.
 */
package com.torronix.enterprise.app.rpc.client;

public final class RpcFatalException extends RpcException {
    public RpcFatalException(String message, Throwable cause) {
        super(message, cause);
    }
}
