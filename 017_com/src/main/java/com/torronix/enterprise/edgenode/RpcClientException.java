package com.torronix.enterprise.edgenode;

/**
 * Client side RPC exceptions.
 */
public abstract class RpcClientException extends RuntimeException {
    RpcClientException(String message) {
        super(message);
    }

    RpcClientException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Checked in order: non-retryable first, then anything that is not an RPC error, and last the
     * error type's own flag.
     */
    static boolean isRetryable(RpcClientException e) {
        // never retry non-retryable failures
        if (e instanceof NonRetryableRpcException) {
            return false;
        }

        // retry all non RPC errors
        if (!(e instanceof RpcErrorException)) {
            // Network, HTTP and other client failures all land here and count as retryable.
            return true;
        }

        // retry RPC errors if the error type allows it
        return ((RpcErrorException) e).error.getType().isRetryable;
    }
}
