/*
 * Mirrors a Throwable as plain serializable data. The cause and the suppressed exceptions nest as
 * further instances, so one failure forms a tree that ends where cause is null and the suppressed
 * list is empty.
 */
package com.torronix.maven.scan.extension.test.event.internal;

import com.torronix.nullability.Nullable;

import java.io.Serializable;
import java.util.List;

/**
 * A test failure in serializable form: the reading side accepts only ArrayList for the lists.
 */
public final class TestExceptionData implements Serializable {

    public final String className;
    public final List<String> classLevelAnnotations;
    @Nullable public final String message;
    /**
     * StackTraceElement is itself Serializable, so the array can be written as it is.
     */
    public final StackTraceElement[] stackTrace;
    @Nullable public final TestExceptionData cause;
    public final List<TestExceptionData> suppressedExceptions;

    public TestExceptionData(String className, List<String> classLevelAnnotations, @Nullable String message, StackTraceElement[] stackTrace, @Nullable TestExceptionData cause, List<TestExceptionData> suppressedExceptions) {
        this.className = className;
        this.classLevelAnnotations = classLevelAnnotations;
        this.message = message;
        this.stackTrace = stackTrace;
        this.cause = cause;
        this.suppressedExceptions = suppressedExceptions;
    }

}
