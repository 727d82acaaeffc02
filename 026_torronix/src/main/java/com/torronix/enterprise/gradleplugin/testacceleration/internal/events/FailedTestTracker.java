/*
 * Tracks test outcomes to tell whether every test that failed later passed, and whether the
 * selection result held zero tests. onTestResult adds the ids of failed tests to a set and removes
 * them again on success. hasFailed separately records that any failure happened at all, and
 * allFailuresRecovered combines the two.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.events;

import com.torronix.enterprise.testacceleration.client.descriptors.TestExecutionContext;
import com.torronix.enterprise.testacceleration.client.listener.AbstractTestAccelerationListener;
import com.torronix.enterprise.testacceleration.client.selection.SelectionResult;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestResultMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestResult;

import java.util.HashSet;
import java.util.Set;

public class FailedTestTracker extends AbstractTestAccelerationListener {
    /**
     * Tests which have failed and have not had a successful execution since.
     */
    private final Set<TestId> failedTestIds;

    /**
     * Indicates failures were present at any point
     */
    private boolean hasFailed = false;

    /**
     * Indicates whether a selection was present and empty.
     */
    private boolean selectionEmpty;

    public FailedTestTracker() {
        this.failedTestIds = new HashSet<>();
    }

    @Override
    public void onSelectionResult(SelectionResult selection) {
        // A missing selection counts as not empty. Each call overwrites the earlier value, so only
        // the last selection result counts.
        selectionEmpty = selection.getSelection() != null && selection.getSelection().getTestCount() == 0;
    }

    @Override
    public void onTestResult(TestExecutionContext context, TestResultMessage message) {
        // Statuses other than FAILED and SUCCESSFUL change nothing.
        if (message.getTestResult().getStatus() == TestResult.Status.FAILED) {
            markFailed(message.getTestId());
        } else if (message.getTestResult().getStatus() == TestResult.Status.SUCCESSFUL) {
            markPassed(message.getTestId());
        }
    }

    private void markFailed(TestId testId) {
        this.hasFailed = true;
        this.failedTestIds.add(testId);
    }

    private void markPassed(TestId testId) {
        this.failedTestIds.remove(testId);
    }

    /**
     * True only if something failed and every failed id has passed since. For example, test A
     * failing and then passing gives true, while a run with no failures at all gives false.
     */
    public boolean allFailuresRecovered() {
        return this.hasFailed && this.failedTestIds.isEmpty();
    }

    public boolean isSelectionEmpty() {
        return this.selectionEmpty;
    }
}
