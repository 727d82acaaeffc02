/*
 * Carries a process exit code through exception flow; BaseCommand.execute catches it, prints any
 * message and returns the code. The factories use 1 for general failures and 2 for usage errors.
 */
package com.torronix.enterprise.edgenode;

public final class ExitException extends RuntimeException {

    public final int exitCode;

    public ExitException(int exitCode, @Nullable String message) {
        super(message);
        this.exitCode = exitCode;
    }

    public ExitException(int exitCode, @Nullable String message, Throwable cause) {
        super(message, cause);
        this.exitCode = exitCode;
    }

    public static ExitException withMessage(String message) {
        return create(1, message);
    }

    public static ExitException create(int exitCode, String message) {
        return new ExitException(exitCode, message);
    }

    public static ExitException withDefaultExitCode() {
        return withExitCode(1);
    }

    public static ExitException withExitCode(int exitCode) {
        return new ExitException(exitCode, null);
    }

    public static ExitException usageError(String message) {
        return create(2, message);
    }

    /**
     * Returning this skips stack capture, so throwing is cheap and the trace is empty.
     */
    @Override
    public Throwable fillInStackTrace() {
        return this;
    }

}
