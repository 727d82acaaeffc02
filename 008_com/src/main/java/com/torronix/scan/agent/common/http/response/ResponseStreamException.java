package com.torronix.scan.agent.common.http.response;

import java.io.IOException;

/**
 * An I/O failure while reading a response body, carried out of stream methods that can't throw it.
 */
public final class ResponseStreamException extends RuntimeException {

    public final IOException ioException;

    public ResponseStreamException(IOException cause) {
        super(cause);
        this.ioException = cause;
    }
}
