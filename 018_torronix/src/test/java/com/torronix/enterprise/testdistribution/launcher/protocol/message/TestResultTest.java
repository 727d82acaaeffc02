/*
 * Checks that a TestResult built from a status alone keeps that status and leaves the throwable
 * and both trimmed stack traces null.
 */
package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class TestResultTest {

    @Test
    void resultFromStatusAloneHasNoFailureDetails() {
        TestResult result = TestResult.create(TestResult.TestStatus.SUCCESSFUL);

        assertEquals(TestResult.TestStatus.SUCCESSFUL, result.getStatus());
        assertNull(result.getThrowable());
        assertNull(result.getTrimmedStackTrace());
        assertNull(result.getSmartTrimmedStackTrace());
    }
}
