/*
 * Unchecked carrier for an exception, used by HttpResponse2's body stream to rethrow IOExceptions.
 */
package com.torronix.scan.agent.http.client2;

public final class WrappedIOException extends RuntimeException {

    public WrappedIOException(Exception cause) {
        super(cause);
    }

    public Exception getException() {
        // The cast holds because the constructor accepts only an Exception as the cause.
        return (Exception) super.getCause();
    }

    @Override
    public Throwable getCause() {
        return getException();
    }

}
