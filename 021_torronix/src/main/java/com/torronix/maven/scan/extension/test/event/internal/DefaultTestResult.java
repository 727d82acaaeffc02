/*
 * Immutable pair of a result type and optional exception data; TestFinishedEvent's success and
 * skipped factories pass null for the exception, so a failure result is where exception data
 * belongs.
 */
package com.torronix.maven.scan.extension.test.event.internal;

import com.torronix.nullability.Nullable;

public final class DefaultTestResult implements TestResult {

    private final ResultType resultType;
    @Nullable private final TestExceptionData exception;

    public DefaultTestResult(ResultType resultType, @Nullable TestExceptionData exception) {
        this.resultType = resultType;
        this.exception = exception;
    }

    @Override
    public ResultType getResultType() {
        return resultType;
    }

    @Override
    @Nullable
    public TestExceptionData getException() {
        return exception;
    }

}
