/*
 * Times tests named by discovery and records, with the HistoricalDurationService, the duration of
 * each one whose whole subtree passed. Every callback is forwarded to the delegate first.
 * onDiscovery fills the set of ids to track, onTestStarted opens an entry for such an id or shares
 * its open parent's entry with a child, and onTestFinished closes entries and records durations.
 * Ids must be discovered before their tests start.
 */
package com.torronix.enterprise.testdistribution.client.listener;

import com.torronix.enterprise.testdistribution.protocol.message.test.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.protocol.message.test.TestId;
import com.torronix.enterprise.testdistribution.protocol.message.test.TestResult;
import com.torronix.enterprise.testdistribution.protocol.message.test.TestStartedEvent;
import com.torronix.enterprise.testdistribution.client.model.DiscoveryResult;
import com.torronix.enterprise.testdistribution.client.model.ExecutionRequest;
import com.torronix.enterprise.testdistribution.client.model.HistoricalDurationService;
import com.torronix.enterprise.testdistribution.client.session.TestExecution;

import java.time.Duration;
import java.time.Instant;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TestDurationListener extends DelegatingTestListener {

    /**
     * Children map to the same object as their tracked ancestor, so a failure anywhere in the
     * subtree marks it.
     */
    private final Map<TestId, TrackedExecution> executions = new HashMap<>();
    private final Set<TestId> trackedTestIds = new HashSet<>();

    private final HistoricalDurationService service;
    private final ExecutionRequest request;

    public TestDurationListener(TestListener delegate, HistoricalDurationService service, ExecutionRequest request) {
        super(delegate);
        this.service = service;
        this.request = request;
    }

    @Override
    public void onDiscovery(DiscoveryResult discovered) {
        super.onDiscovery(discovered);
        // A null id list is skipped, and ids accumulate across discoveries.
        if (discovered.getTestIds() != null) {
            trackedTestIds.addAll(discovered.getTestIds());
        }
    }

    @Override
    public void onTestStarted(TestExecution execution, TestStartedEvent testStarted) {
        super.onTestStarted(execution, testStarted);
        if (trackedTestIds.contains(testStarted.getTestId())) {
            executions.put(testStarted.getTestId(), new TrackedExecution(testStarted.getTestId(), testStarted.getInstant()));
        } else if (testStarted.getTestInfo().getParentId() != null) {
            // Nested tests share the entry of their tracked parent
            TrackedExecution parentExecution = executions.get(testStarted.getTestInfo().getParentId());
            // A grandchild joins too, since its own parent was linked to the shared entry; a child
            // of an untracked parent is ignored.
            if (parentExecution != null) {
                executions.put(testStarted.getTestId(), parentExecution);
            }
        }
    }

    @Override
    public void onTestFinished(TestExecution execution, TestFinishedEvent testFinished) {
        super.onTestFinished(execution, testFinished);
        TrackedExecution control = executions.remove(testFinished.getTestId());
        if (control != null) {
            if (testFinished.getTestResult().getStatus() == TestResult.Status.FAILED) {
                control.failed = true;
            }
            // A duration is only recorded for a tracked test whose whole subtree passed
            if (control.testId.equals(testFinished.getTestId())) {
                // Example: tracked A starts at 10s, child B fails, and A finishes at 25s, so
                // nothing is recorded; had B passed, 15s would be recorded. Dropping A from the
                // set means a later restart of A is not timed unless A is discovered again.
                trackedTestIds.remove(control.testId);
                if (!control.failed) {
                    service.recordDuration(request, testFinished.getTestId(), Duration.between(control.startInstant, testFinished.getInstant()));
                }
            }
        }
    }

    /**
     * Holds the start time and failure flag shared by a tracked test and its nested tests.
     */
    private static class TrackedExecution {
        final TestId testId;
        final Instant startInstant;
        boolean failed;

        TrackedExecution(TestId parentTestId, Instant start) {
            this.testId = parentTestId;
            this.startInstant = start;
        }
    }

}
