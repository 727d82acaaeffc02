package org.build.internal.operations;

/**
 * Carries the failure of a build operation's work.
 */
public class BuildOperationException extends RuntimeException {

    public BuildOperationException(String message, Throwable cause) {
        super(message, cause);
    }
}
