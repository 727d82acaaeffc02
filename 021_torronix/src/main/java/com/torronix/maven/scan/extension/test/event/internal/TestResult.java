/*
 * Serializable outcome of one test: one of four result types, plus exception data when there is
 * any.
 */
package com.torronix.maven.scan.extension.test.event.internal;

import com.torronix.nullability.Nullable;

import java.io.Serializable;

public interface TestResult extends Serializable {

    ResultType getResultType();

    @Nullable
    TestExceptionData getException();

    enum ResultType {
        SUCCESS,
        FAILURE,
        SKIPPED,
        ABORTED
    }

}
