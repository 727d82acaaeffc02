/*
 * Times selected tests and reports each passing one's duration to TestDurationService under the
 * request given at construction. IDs become selected when an ExecutionOutcome lists them;
 * onTestFailure opens a record with the event's instant, and onTestOutput closes it and measures
 * to its own instant. Nested tests share their selected ancestor's record, so a failure below
 * marks the ancestor failed. Each callback is forwarded to the delegate first.
 */
package com.torronix.enterprise.testdistribution.obfuscated.listener;

import com.torronix.enterprise.testdistribution.client.execution.ExecutionOutcome;
import com.torronix.enterprise.testdistribution.client.execution.TestDistributionRequest;
import com.torronix.enterprise.testdistribution.client.execution.TestDurationService;
import com.torronix.enterprise.testdistribution.client.executor.TestExecution;
import com.torronix.enterprise.testdistribution.obfuscated.model.Outcome;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestFailure;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestId;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestOutput;

import java.time.Duration;
import java.time.Instant;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ExecutionTimingListener extends DelegatingListener {

    /**
     * Open records by test ID; a nested test maps to the same object as its selected ancestor.
     */
    private final Map<TestId, TestRecord> executions = new HashMap<>();
    private final Set<TestId> selectedTests = new HashSet<>();
    private final TestDurationService service;
    private final TestDistributionRequest request;

    public ExecutionTimingListener(CompositeListener2 delegate, TestDurationService service, TestDistributionRequest request) {
        super(delegate);
        this.service = service;
        this.request = request;
    }

    @Override
    public void onExecutionOutcome(ExecutionOutcome event) {
        super.onExecutionOutcome(event);
        // A null ID list is skipped; IDs accumulate across events and leave the set only when
        // their own record closes.
        if (event.getTestIds() != null) {
            this.selectedTests.addAll(event.getTestIds());
        }
    }

    @Override
    public void onTestFailure(TestExecution partition, TestFailure event) {
        super.onTestFailure(partition, event);
        // A selected test opens a fresh record, replacing any left under the same ID.
        if (selectedTests.contains(event.getTestId())) {
            executions.put(event.getTestId(), new TestRecord(event.getTestId(), event.getInstant()));
        } else if (event.getTestInfo().getParentId() != null) {
            // Nested tests share the record of their selected ancestor
            TestRecord parentExecution = executions.get(event.getTestInfo().getParentId());
            if (parentExecution != null) {
                executions.put(event.getTestId(), parentExecution);
            }
        }
    }

    @Override
    public void onTestOutput(TestExecution partition, TestOutput event) {
        super.onTestOutput(partition, event);
        TestRecord record = executions.remove(event.getTestId());
        if (record != null) {
            if (event.getTestResult().getStatus() == Outcome.Status.FAILED) {
                record.failed = true;
            }
            // Only the record's owner reports time. Example: selected P starts at 0 s and nested C
            // shares its record; C ends FAILED at 3 s, so P's output at 5 s records nothing; had C
            // passed, 5 s would be recorded.
            if (record.testId.equals(event.getTestId())) {
                selectedTests.remove(record.testId);
                if (!record.failed) {
                    service.recordDuration(request, event.getTestId(), Duration.between(record.startTime, event.getInstant()));
                }
            }
        }
    }

    private static class TestRecord {

        final TestId testId;
        final Instant startTime;
        /**
         * Set by any test sharing this record whose output is FAILED, and never reset.
         */
        boolean failed;

        TestRecord(TestId testId, Instant startTime) {
            this.testId = testId;
            this.startTime = startTime;
        }
    }
}
