/*
 * Describes a test's outcome: a TestStatus plus an optional ThrowablePlaceholder and two optional
 * stack trace texts, one trimmed and one smart-trimmed.
 */
package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import com.torronix.nullability.Nullable;

import org.immutables.value.Value;

@Value.Immutable
@Value.Style(allParameters = true, typeImmutable = "*Impl")
public interface TestResult {

    Class<? extends TestResult> TYPE = TestResultImpl.class;

    /**
     * Status-only result in which all three optional attributes are null, e.g. a SUCCESSFUL or
     * SKIPPED test.
     */
    static TestResult create(TestStatus status) {
        return create(status, null, null, null);
    }

    static TestResult create(TestStatus status, ThrowablePlaceholder throwable, String trimmedStackTrace, String smartTrimmedStackTrace) {
        return TestResultImpl.of(status, throwable, trimmedStackTrace, smartTrimmedStackTrace);
    }

    TestStatus getStatus();

    @Nullable
    ThrowablePlaceholder getThrowable();

    @Nullable
    String getTrimmedStackTrace();

    @Nullable
    String getSmartTrimmedStackTrace();

    enum TestStatus {

        /**
         * Test is successful.
         */
        SUCCESSFUL,

        /**
         * Test was skipped.
         */
        SKIPPED,

        /**
         * Test failed.
         */
        FAILED,

        /**
         * Test was aborted.
         */
        ABORTED,

        /**
         * Test was not selected.
         */
        NOT_SELECTED

    }

}
