/*
 * Turns a remote test failure into a local exception whose message and stack trace come from a
 * ThrowablePlaceholder.
 */
package com.torronix.enterprise.testdistribution.launcher;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.ThrowablePlaceholder;

public class RemoteTestException extends RuntimeException {

    private final ThrowablePlaceholder cause;

    public RemoteTestException(ThrowablePlaceholder causePlaceholder) {
        this.cause = causePlaceholder;
    }

    public ThrowablePlaceholder getCausePlaceholder() {
        return cause;
    }

    /**
     * Both overrides read through to the placeholder instead of using this exception's own message
     * or stack trace.
     */
    @Override
    public String getMessage() {
        return cause.getMessage().getValue();
    }

    @Override
    public StackTraceElement[] getStackTrace() {
        return cause.getStackTraceAsArray();
    }
}
