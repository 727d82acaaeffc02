/*
 * Unchecked failure for a queued request that failed because signing in to the controller failed.
 */
package com.torronix.buildcache.node.controller.client;

import com.torronix.obfuscation.KeepNameAndProperties;

@KeepNameAndProperties
public class SignInFailedException extends RuntimeException {

    /**
     * Fixed message, with the sign-in error kept as the cause.
     */
    SignInFailedException(Throwable cause) {
        super("Signing into the controller failed", cause);
    }

    @Override
    public synchronized Throwable fillInStackTrace() {
        // no stack trace is captured
        return this;
    }
}
