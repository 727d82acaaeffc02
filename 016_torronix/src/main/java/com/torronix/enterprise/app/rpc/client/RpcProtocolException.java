/*
 * An RpcException with a cause, which isRetryable treats as retryable.
 */
package com.torronix.enterprise.app.rpc.client;

public final class RpcProtocolException extends RpcException {
    public RpcProtocolException(String message, Throwable cause) {
        super(message, cause);
    }
}
