package com.torronix.enterprise.testdistribution.worker.obfuscated.protocol;

import com.torronix.nullability.Nullable;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * A failure as it travels between the processes: the class name, message and printed stack trace
 * of the throwable.
 */
public final class FailureInfo {
    private final String className;
    @Nullable
    private final String message;
    private final String stackTrace;

    private FailureInfo() {
        this(null, null, null);
    }

    private FailureInfo(String className, @Nullable String message, String stackTrace) {
        this.className = className;
        this.message = message;
        this.stackTrace = stackTrace;
    }

    public static FailureInfo from(Throwable throwable) {
        StringWriter stackTrace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stackTrace));
        return new FailureInfo(throwable.getClass().getName(), throwable.getMessage(), stackTrace.toString());
    }

    public String getClassName() {
        return className;
    }

    @Nullable
    public String getMessage() {
        return message;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    @Override
    public String toString() {
        return message == null ? className : className + ": " + message;
    }
}
