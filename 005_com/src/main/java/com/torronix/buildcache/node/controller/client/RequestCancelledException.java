/*
 * Unchecked failure given to queued requests cancelled at shutdown, while stopping, or after
 * non-transient errors.
 */
package com.torronix.buildcache.node.controller.client;

import com.torronix.obfuscation.KeepNameAndProperties;

@KeepNameAndProperties
public final class RequestCancelledException extends RuntimeException {

    RequestCancelledException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying error as the cause.
     */
    RequestCancelledException(String message, Throwable cause) {
        super(message, cause);
    }

    @Override
    public synchronized Throwable fillInStackTrace() {
        // no stack trace is captured
        return this;
    }
}
