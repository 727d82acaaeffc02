/*
 * Extends a delegating listener to time tracked tests by pairing each result message, treated as a
 * start, with the partition message of the same id, treated as an end. Selection updates add ids
 * to track, and descendants started under a tracked test share its record so that their failures
 * veto the report. It keeps plain hash collections with no locking, so concurrent calls need
 * outside serialization.
 */
package com.torronix.enterprise.testdistribution.obfuscated.listeners;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.PartitionMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.PartitionResultMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SkipReason;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestExecutionContext;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.ExecutionRequest;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.ExecutionTimeHistory;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.SelectionEvent;

import java.time.Duration;
import java.time.Instant;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Records the execution time of selected tests, attributing descendant tests to their tracked ancestor.
 * A duration is only reported when neither the tracked test nor any of its finished descendants failed.
 */
public class TestDurationTracker extends DelegatingListener {

    /**
     * Keys are the tracked test and each started descendant; descendants map to the very same
     * record object, so a failure set through any key is seen by the tracked test.
     */
    private final Map<TestId, TestExecution> testExecutions = new HashMap<>();
    private final Set<TestId> toTrack = new HashSet<>();
    private final ExecutionTimeHistory reporter;
    private final ExecutionRequest request;

    public TestDurationTracker(ExecutionEventListener delegate, ExecutionTimeHistory reporterService, ExecutionRequest request) {
        super(delegate);
        this.reporter = reporterService;
        this.request = request;
    }

    @Override
    public void onSelectionUpdate(SelectionEvent event) {
        // The delegate sees the event first; a null test id list adds nothing.
        super.onSelectionUpdate(event);
        if (event.getTestIds() != null) {
            toTrack.addAll(event.getTestIds());
        }
    }

    @Override
    public void onMessage(TestExecutionContext testExecutionContext, PartitionResultMessage message) {
        super.onMessage(testExecutionContext, message);
        if (toTrack.contains(message.getTestId())) {
            TestExecution testExecution = new TestExecution(message.getTestId(), message.getInstant());
            testExecutions.put(message.getTestId(), testExecution);
        } else if (message.getTestInfo().getParentId() != null) {
            // A child is attached only if its parent already has a record, so the parent's start
            // must arrive first; grandchildren resolve through the child's entry.
            TestExecution testExecution = testExecutions.get(message.getTestInfo().getParentId());
            if (testExecution != null) {
                testExecutions.put(message.getTestId(), testExecution);
            }
        }
    }

    @Override
    public void onMessage(TestExecutionContext testExecutionContext, PartitionMessage message) {
        super.onMessage(testExecutionContext, message);
        // Removing first means each id is handled once; a finish for an unknown id does nothing.
        TestExecution execution = testExecutions.remove(message.getTestId());
        if (execution != null) {
            if (message.getTestResult().getStatus() == SkipReason.Status.FAILED) {
                execution.failed = true;
            }
            // Only the tracked test's own finish reports: started at 10s and finished at 15s with
            // no failed descendant, it records 5s.
            if (execution.testId.equals(message.getTestId())) {
                toTrack.remove(execution.testId);
                if (!execution.failed) {
                    reporter.recordExecutionTime(request, message.getTestId(), Duration.between(execution.startTime, message.getInstant()));
                }
            }
        }
    }

    private static class TestExecution {
        final TestId testId;
        final Instant startTime;
        boolean failed;

        TestExecution(TestId parentTestId, Instant start) {
            this.testId = parentTestId;
            this.startTime = start;
        }
    }
}
