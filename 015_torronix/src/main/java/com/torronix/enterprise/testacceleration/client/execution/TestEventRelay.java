/*
 * Each execution opens with a synthetic start event for its partition test. It closes with a
 * matching finish event whose result comes from the execution outcome, sent before
 * executionFinished is forwarded. Root test ids are rewritten through the execution and recorded
 * in remappedTestIds. Their messages, finish events and direct children then use the rewritten id,
 * and a finish event removes the mapping. rootTestId is set on each executionStarted and serves as
 * the parent id; findParentTestId fails with a message while it is unset.
 */
package com.torronix.enterprise.testacceleration.client.execution;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.enterprise.testacceleration.client.executor.event.TestExecutionFailure;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestExecutionFinished;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestExecutionStarted;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFailure;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFinishedEvent2;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestInfo;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestResult2;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Relays test events to a delegate, placing the root tests of an execution under the test of its partition.
 */
final class TestEventRelay implements com.torronix.enterprise.testacceleration.client.executor.TestExecutionListener {
    private final com.torronix.enterprise.testacceleration.client.executor.TestExecutionListener delegate;
    /**
     * Maps each original root test id to its adjusted id, from that root test's start until its
     * finish.
     */
    private final Map<com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId, com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId> remappedTestIds = new HashMap<>();
    @com.torronix.annotations.Nullable
    private com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId rootTestId;

    TestEventRelay(com.torronix.enterprise.testacceleration.client.executor.TestExecutionListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void executionStarted(com.torronix.enterprise.testacceleration.client.model.TestExecution execution, com.torronix.enterprise.testacceleration.client.executor.event.ExecutionStartedEvent started) {
        delegate.executionStarted(execution, started);
        // Set before the synthetic start event below, because findParentTestId reads it.
        rootTestId = execution.partitionTestId();

        com.torronix.enterprise.testdistribution.launcher.protocol.message.TestInfo partitionTestInfo = execution.partitionTestInfo();
        // The synthetic event uses the partition test id as its own id, the partition test info as
        // its info, and thread id 0.
        delegate.testStarted(execution, TestExecutionStarted.create(started.instant(), findParentTestId(partitionTestInfo), partitionTestInfo, 0L));
    }

    @Override
    public void testStarted(com.torronix.enterprise.testacceleration.client.model.TestExecution execution, TestExecutionStarted event) {
        com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId originalTestId = event.getTestId();
        com.torronix.enterprise.testdistribution.launcher.protocol.message.TestInfo testInfo = event.getTestInfo();
        if (testInfo.getParentId() == null) {
            // Root tests take the id assigned by the execution and are placed under the partition's test
            com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId adjustedTestId = execution.adjustTestId(originalTestId);
            com.torronix.enterprise.testdistribution.launcher.protocol.message.TestInfo newTestInfo = TestInfo.create(testInfo.getType(), testInfo.getTechnicalName(), testInfo.getDisplayName(), findParentTestId(testInfo));
            TestExecutionStarted newEvent = TestExecutionStarted.create(event.getInstant(), adjustedTestId, newTestInfo, event.getThreadId());
            delegate.testStarted(execution, newEvent);
            // Recorded after forwarding; later events for this test look the mapping up by its
            // original id.
            remappedTestIds.put(originalTestId, adjustedTestId);
        } else if (remappedTestIds.containsKey(testInfo.getParentId())) {
            com.torronix.enterprise.testdistribution.launcher.protocol.message.TestInfo newTestInfo = TestInfo.create(testInfo.getType(), testInfo.getTechnicalName(), testInfo.getDisplayName(), remappedTestIds.get(testInfo.getParentId()));
            TestExecutionStarted newEvent = TestExecutionStarted.create(event.getInstant(), originalTestId, newTestInfo, event.getThreadId());
            delegate.testStarted(execution, newEvent);
        } else {
            delegate.testStarted(execution, event);
        }
    }

    @Override
    public void testMessage(com.torronix.enterprise.testacceleration.client.model.TestExecution execution, com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFinishedEvent2 event) {
        // Messages for a remapped root are forwarded under the adjusted id; all others pass
        // through unchanged.
        com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId adjustedTestId = remappedTestIds.get(event.getTestId());
        TestFinishedEvent2 newEvent = adjustedTestId == null ? event : TestFinishedEvent2.create(event.getInstant(), adjustedTestId, event.getDestination(), event.getMessage());
        delegate.testMessage(execution, newEvent);
    }

    @Override
    public void testFinished(com.torronix.enterprise.testacceleration.client.model.TestExecution execution, com.torronix.enterprise.testdistribution.launcher.protocol.message.TestExecutionFinished event) {
        // remove() both looks up and ends the mapping, so later events for that id are forwarded
        // with their original id.
        com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId adjustedTestId = remappedTestIds.remove(event.getTestId());
        com.torronix.enterprise.testdistribution.launcher.protocol.message.TestExecutionFinished newEvent = adjustedTestId == null ? event : TestExecutionFinished.create(event.getInstant(), adjustedTestId, event.getTestResult());
        delegate.testFinished(execution, newEvent);
    }

    @Override
    public void executionFinished(com.torronix.enterprise.testacceleration.client.model.TestExecution execution, com.torronix.enterprise.testacceleration.client.executor.event.ExecutionFinishedEvent event) {
        // Closes the partition test before forwarding executionFinished, so the delegate sees the
        // partition test finish inside the execution.
        delegate.testFinished(execution, TestExecutionFinished.create(event.instant(), findParentTestId(execution.partitionTestInfo()),
                toTestResult(event.result())
        ));
        delegate.executionFinished(execution, event);
    }

    @Override
    public void executorEvent(com.torronix.enterprise.testacceleration.client.executor.event.ExecutorEvent event) {
        delegate.executorEvent(event);
    }

    private static com.torronix.enterprise.testdistribution.launcher.protocol.message.TestResult2 toTestResult(com.torronix.enterprise.testacceleration.client.executor.event.ExecutionFinishedEvent.Result executionResult) {
        // PASSED and NOT_PASSED both map to SUCCESSFUL for the partition test, and INCOMPLETE and
        // CANCELLED become SKIPPED. Any other outcome becomes FAILED, which needs a non-null
        // failure, otherwise requireNonNull throws.
        switch (executionResult.outcome()) {
            case PASSED:
            case NOT_PASSED:
                return TestResult2.create(TestResult2.Status.SUCCESSFUL);
            case INCOMPLETE:
            case CANCELLED:
                return TestResult2.create(TestResult2.Status.SKIPPED);
            default:
                return TestResult2.create(TestResult2.Status.FAILED, TestFailure.create(toFailureDetails(Objects.requireNonNull(executionResult.failure()))));
        }
    }

    private static com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFailure2 toFailureDetails(Throwable t) {
        // A TestExecutionFailure already carries failure details, which are used as they are;
        // other throwables are converted with TestFailure2.from.
        if (t instanceof TestExecutionFailure) {
            return ((TestExecutionFailure) t).getFailure();
        } else {
            return com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFailure2.from(t);
        }
    }

    private com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId findParentTestId(com.torronix.enterprise.testdistribution.launcher.protocol.message.TestInfo testInfo) {
        // The testInfo argument only feeds the error message. The result is always rootTestId,
        // whatever test is passed.
        return Preconditions.checkNotNull(rootTestId, () -> "Could not find parent for " + testInfo);
    }
}
