/*
 * Error given to a queued request that is dropped at shutdown or after an error it cannot retry;
 * it records no stack trace.
 */
package com.torronix.buildcache.common.node.controller.client;

import com.torronix.obfuscation.KeepNameAndProperties;

@KeepNameAndProperties
public final class RequestCancelledException extends RuntimeException {
    RequestCancelledException(String message) {
        super(message);
    }

    RequestCancelledException(String message, Throwable cause) {
        super(message, cause);
    }

    @Override
    public synchronized Throwable fillInStackTrace() {
        return this;
    }
}
