/*
 * Carries one chunk of a test's console output from a fork, tied to the test's descriptor;
 * onStdErr separates standard error from standard output.
 */
package com.torronix.maven.scan.extension.test.event;

import com.torronix.maven.scan.extension.test.event.internal.TestDescriptor;

public final class TestOutputEvent extends BaseTestOutputEvent {

    public final TestDescriptor testDescriptor;
    public final String message;
    public final boolean onStdErr;

    public TestOutputEvent(long eventTime, TestDescriptor testDescriptor, String message, boolean onStdErr) {
        super(eventTime);
        this.testDescriptor = testDescriptor;
        this.message = message;
        this.onStdErr = onStdErr;
    }

}
