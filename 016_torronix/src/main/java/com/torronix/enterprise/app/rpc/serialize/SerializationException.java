/*
 * Unchecked exception whose only content is the cause it wraps.
 */
package com.torronix.enterprise.app.rpc.serialize;

@SuppressWarnings("serial")
public final class SerializationException extends RuntimeException {

    public SerializationException(Throwable cause) {
        super(cause);
    }

}
