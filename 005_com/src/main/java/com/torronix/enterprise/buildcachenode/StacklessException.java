/*
 * A single shared unchecked exception that records no stack trace, because fillInStackTrace
 * returns the instance unchanged, so throwing INSTANCE repeatedly costs no stack capture.
 */
package com.torronix.enterprise.buildcachenode;

public final class StacklessException extends RuntimeException {
    public static final Exception INSTANCE = new StacklessException();

    private StacklessException() {}

    @Override
    @SuppressWarnings("sync-override")
    public synchronized Throwable fillInStackTrace() {
        return this;
    }
}
