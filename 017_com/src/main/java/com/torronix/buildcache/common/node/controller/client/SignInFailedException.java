/*
 * Error given to a non-retryable queued request when signing in fails, wrapping the sign-in error;
 * no stack trace is recorded.
 */
package com.torronix.buildcache.common.node.controller.client;

import com.torronix.obfuscation.KeepNameAndProperties;

@KeepNameAndProperties
public class SignInFailedException extends RuntimeException {
    SignInFailedException(Throwable cause) {
        super("Signing into the controller failed", cause);
    }

    @Override
    public synchronized Throwable fillInStackTrace() {
        return this;
    }
}
