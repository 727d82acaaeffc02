/*
 * An unchecked exception that skips stack trace capture, which makes it cheap to throw;
 * PREALLOCATED is one shared, message-less instance for reuse.
 */
package com.torronix.enterprise.edgenode;

public final class LightweightException extends RuntimeException {

    public static final Exception PREALLOCATED = new LightweightException();

    private LightweightException() {
        super();
    }

    public LightweightException(String message) {
        super(message);
    }

    // No stack trace is captured.
    @Override
    public synchronized Throwable fillInStackTrace() {
        return this;
    }
}
