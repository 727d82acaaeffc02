/*
 * Times each discovered test and records the duration through HistoricalExecutionTimeService,
 * always passing every event to the wrapped listener first. Discovered ids come from the finished
 * discovery event. A started test that was not discovered shares the timing entry of its parent,
 * so its failure marks that entry. A duration is recorded only when the discovered test completes
 * with no FAILED result from itself or from any tracked descendant that completed before it.
 */
package com.torronix.enterprise.testdistribution.client.launcher;

import com.torronix.enterprise.testdistribution.obfuscated.executor.PartitionExecution;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestCompletedMessage;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestId;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestResult;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestStarted;

import java.time.Duration;
import java.time.Instant;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DurationRecordingListener extends DelegatingListener {

    /**
     * Keys are discovered ids plus their started descendants, all pointing at one shared entry; a
     * grandchild finds its parent's key, which already points to the discovered ancestor.
     */
    private final Map<TestId, TestExecution> testExecutions = new HashMap<>();
    private final Set<TestId> discoveredTestIds = new HashSet<>();
    private final HistoricalExecutionTimeService durationService;
    private final TestLaunchRequest request;

    DurationRecordingListener(TestEventListener delegate, HistoricalExecutionTimeService service, TestLaunchRequest request) {
        super(delegate);
        this.durationService = service;
        this.request = request;
    }

    @Override
    public void onDiscoveryFinished(DiscoveryFinishedEvent event) {
        super.onDiscoveryFinished(event);
        if (event.getTestPlan() != null) {
            discoveredTestIds.addAll(event.getTestPlan().getTestIds());
        }
    }

    @Override
    public void onEvent(PartitionExecution partition, TestStarted event) {
        super.onEvent(partition, event);

        // Example: discovered class C starts and gets an entry; its method m, not discovered, has
        // parent C and is mapped to C's entry; m's own parent lookup is skipped if C never
        // started.
        if (discoveredTestIds.contains(event.getTestId())) {
            testExecutions.put(event.getTestId(), new TestExecution(event.getTestId(), event.getInstant()));
        } else if (event.getTestInfo().getParentId() != null) {
            TestExecution parentExecution = testExecutions.get(event.getTestInfo().getParentId());
            if (parentExecution != null) {
                testExecutions.put(event.getTestId(), parentExecution);
            }
        }
    }

    @Override
    public void onEvent(PartitionExecution partition, TestCompletedMessage event) {
        super.onEvent(partition, event);

        // Removing by the completed id drops only that key; a child's completion leaves the
        // ancestor's key in place.
        final TestExecution execution = this.testExecutions.remove(event.getTestId());
        if (execution != null) {
            if (event.getTestResult().getStatus() == TestResult.Status.FAILED) {
                execution.failed = true;
            }
            // Only the discovered test's own completion records a duration, and the id leaves
            // discoveredTestIds, so a second start of the same id is no longer treated as
            // discovered.
            if (execution.testId.equals(event.getTestId())) {
                this.discoveredTestIds.remove(execution.testId);
                if (!execution.failed) {
                    // Both instants come from the events, not the local clock: a start at 1.2 s
                    // and a completion at 4.0 s from the same origin record 2.8 s.
                    this.durationService.recordDuration(request, event.getTestId(), Duration.between(execution.startInstant, event.getInstant()));
                }
            }
        }
    }

    private static class TestExecution {

        final TestId testId;

        final Instant startInstant;

        /**
         * Set by any completion mapped to this entry, including a descendant's, and never cleared.
         */
        boolean failed;

        TestExecution(TestId parentTestId, Instant start) {
            this.testId = parentTestId;
            this.startInstant = start;
        }

    }

}
