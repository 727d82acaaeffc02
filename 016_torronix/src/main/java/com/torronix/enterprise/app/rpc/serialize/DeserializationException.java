/*
 * Unchecked wrapper around a cause; RpcHandler turns it into an INVALID_REQUEST RPC error.
 */
package com.torronix.enterprise.app.rpc.serialize;

@SuppressWarnings("serial")
public final class DeserializationException extends RuntimeException {

    public DeserializationException(Throwable cause) {
        super(cause);
    }

}
