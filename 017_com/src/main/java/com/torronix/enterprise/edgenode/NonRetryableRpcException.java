package com.torronix.enterprise.edgenode;

/**
 * RPC failure that is never retried.
 */
public final class NonRetryableRpcException extends RpcClientException {
    /**
     * isRetryable checks for this type first, so it beats every other rule.
     */
    public NonRetryableRpcException(String message, Throwable cause) {
        super(message, cause);
    }
}
