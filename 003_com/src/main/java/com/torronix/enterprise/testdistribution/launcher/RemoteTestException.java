package com.torronix.enterprise.testdistribution.launcher;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoveryFailure;

/**
 * Carries a failure from the forked JVM, taking its message and stack trace from it.
 */
public class RemoteTestException extends RuntimeException {

    private final DiscoveryFailure cause;

    public RemoteTestException(DiscoveryFailure causePlaceholder) {
        this.cause = causePlaceholder;
    }

    public DiscoveryFailure getCausePlaceholder() {
        return cause;
    }

    @Override
    public String getMessage() {
        // The message is read from the failure on each call rather than passed to the superclass.
        return cause.getMessage().getValue();
    }

    @Override
    public StackTraceElement[] getStackTrace() {
        return cause.getStackTraceAsArray();
    }
}
