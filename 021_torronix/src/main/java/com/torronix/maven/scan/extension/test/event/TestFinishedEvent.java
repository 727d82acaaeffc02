/*
 * Reports that a test in a fork has ended, pairing the test's descriptor with its result. The two
 * static factories build the plain outcomes, success and skipped, with no exception data, while
 * the public constructor takes any result.
 */
package com.torronix.maven.scan.extension.test.event;

import com.torronix.maven.scan.extension.test.event.internal.DefaultTestResult;
import com.torronix.maven.scan.extension.test.event.internal.TestDescriptor;
import com.torronix.maven.scan.extension.test.event.internal.TestResult;

public final class TestFinishedEvent extends TestListenerForkEvent {

    public final TestDescriptor testDescriptor;
    /**
     * Final and public like the descriptor, so any replacement result goes into a new event rather
     * than being set on this one.
     */
    public final TestResult testResult;

    public TestFinishedEvent(long eventTime, TestDescriptor testDescriptor, TestResult testResult) {
        super(eventTime);
        this.testDescriptor = testDescriptor;
        this.testResult = testResult;
    }

    /**
     * A successful finish; a failure recorded for the test replaces the result before sending.
     */
    public static TestFinishedEvent init(long eventTime, TestDescriptor testDescriptor) {
        return new TestFinishedEvent(eventTime, testDescriptor, new DefaultTestResult(TestResult.ResultType.SUCCESS, null));
    }

    public static TestFinishedEvent skipped(long eventTime, TestDescriptor testDescriptor) {
        // Same shape as init, but marked SKIPPED, with no exception data attached.
        return new TestFinishedEvent(eventTime, testDescriptor, new DefaultTestResult(TestResult.ResultType.SKIPPED, null));
    }

}
