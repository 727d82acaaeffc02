/*
 * Unchecked wrapper the codec throws when writing a payload fails.
 */
package com.torronix.enterprise.edgenode;

public final class RpcSerializationException extends RuntimeException {

    public RpcSerializationException(Throwable cause) {
        super(cause);
    }

}
