package com.torronix.maven.scan.extension.test.event.internal;

import com.torronix.nullability.Nullable;

import java.io.Serializable;
import java.util.List;

/**
 * A test failure as sent from the test JVM: the exception's class and its annotation types,
 * message, stack trace, cause and suppressed exceptions.
 */
public final class TestExceptionData implements Serializable {

    private static final long serialVersionUID = 1L;

    public final String className;
    public final List<String> annotationTypes;
    @Nullable
    public final String message;
    public final StackTraceElement[] stackTrace;
    @Nullable
    public final TestExceptionData cause;
    public final List<TestExceptionData> suppressed;

    public TestExceptionData(String className, List<String> annotationTypes, @Nullable String message, StackTraceElement[] stackTrace,
                             @Nullable TestExceptionData cause, List<TestExceptionData> suppressed) {
        this.className = className;
        this.annotationTypes = annotationTypes;
        this.message = message;
        this.stackTrace = stackTrace;
        this.cause = cause;
        this.suppressed = suppressed;
    }
}
