/*
 * Unchecked wrapper for any throwable; its message is the cause's toString().
 */
package com.torronix.enterprise.edgenode;

public final class RpcWrapperException extends RuntimeException {
    public RpcWrapperException(Throwable cause) {
        super(cause);
    }
}
