/*
 * Wraps another execution listener and rewrites the event stream so that a partition's tests
 * appear inside a synthetic suite node. When a partition starts, the suite id is taken from the
 * execution context and a start event for it is emitted; top-level test starts are then
 * re-parented under that suite with qualified ids, and later events for those tests are translated
 * through a map. On completion a finished event closes the suite before the completion itself is
 * forwarded. The map and current suite id are mutable state, so one instance must receive its
 * events from one thread, with each partition start before the events that rely on it.
 */
package com.torronix.enterprise.testdistribution.obfuscated.dispatch;

import com.torronix.enterprise.testdistribution.client.executor.ExecutionMessageListener;
import com.torronix.enterprise.testdistribution.client.executor.event.ExecutionCompletion;
import com.torronix.enterprise.testdistribution.client.executor.event.PartitionStartedEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.TestExecutionFailure;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecutionMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.PartitionMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.PartitionResultMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SkipReason;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestInfo;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ThrowablePlaceholder;
import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestExecutionContext;

import java.time.Clock;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
final class ExecutionEventRewriter implements ExecutionMessageListener {
    private final ExecutionMessageListener delegate;
    private final Clock clock;

    /**
     * Maps original ids of top-level tests to their qualified ids; entries are added on start and
     * removed on the finishing PartitionMessage, so output messages are remapped only between
     * those two events.
     */
    private final Map<TestId, TestId> remappedTestIds = new HashMap<>();

    /**
     * Set on each PartitionStartedEvent and never cleared; events that need it before the first
     * partition start fail in getCurrentSuiteId.
     */
    private TestId currentSuiteId;

    ExecutionEventRewriter(ExecutionMessageListener delegate, Clock clock) {
        this.delegate = delegate;
        this.clock = clock;
    }

    @Override
    public void onMessage(TestExecutionContext execution, PartitionStartedEvent event) {
        // The original start event is forwarded first, then a start message for the suite itself
        // is synthesized with the current clock time and thread id 0.
        delegate.onMessage(execution, event);
        currentSuiteId = execution.getTestId();
        TestInfo suiteInfo = execution.getTestInfo();
        delegate.onMessage(execution, PartitionResultMessage.create(clock.instant(), getCurrentSuiteId(), suiteInfo, 0L));
    }

    /**
     * Nests top-level test start events within the generated suite scope and re-parents their children accordingly.
     */
    @Override
    public void onMessage(TestExecutionContext execution, PartitionResultMessage event) {
        TestId testId = event.getTestId();
        TestInfo testInfo = event.getTestInfo();

        // A null parent marks a top-level test, which gets a qualified id and the suite as parent.
        // Example: top-level A becomes qualified A' under suite S, and the A to A' mapping lets
        // child B of A be re-parented to A'.
        if (testInfo.getParentId() == null) {
            TestId newTestId = execution.qualifyTestId(testId);
            TestInfo newTestInfo = TestInfo.create(testInfo.getType(), testInfo.getTechnicalName(), testInfo.getDisplayName(), getCurrentSuiteId());
            PartitionResultMessage newStartEvent = PartitionResultMessage.create(event.getInstant(), newTestId, newTestInfo, event.getThreadId());
            delegate.onMessage(execution, newStartEvent);
            remappedTestIds.put(testId, newTestId);
        } else if (remappedTestIds.containsKey(testInfo.getParentId())) {
            TestInfo newTestInfo = TestInfo.create(testInfo.getType(), testInfo.getTechnicalName(), testInfo.getDisplayName(), remappedTestIds.get(testInfo.getParentId()));
            PartitionResultMessage newStartEvent = PartitionResultMessage.create(event.getInstant(), testId, newTestInfo, event.getThreadId());
            delegate.onMessage(execution, newStartEvent);
        } else {
            delegate.onMessage(execution, event);
        }
    }

    @Override
    public void onMessage(TestExecutionContext execution, ExecutionMessage event) {
        // Output messages of a remapped test are rewritten to its qualified id; all others pass
        // unchanged.
        TestId newTestId = remappedTestIds.get(event.getTestId());
        ExecutionMessage reportedEvent = newTestId == null ? event : ExecutionMessage.create(event.getInstant(), newTestId, event.getDestination(), event.getMessage());
        delegate.onMessage(execution, reportedEvent);
    }

    @Override
    public void onMessage(TestExecutionContext execution, PartitionMessage event) {
        // remove both looks up and drops the mapping, so a second finish event for the same test
        // would pass through with its original id.
        TestId newTestId = remappedTestIds.remove(event.getTestId());
        PartitionMessage reportedEvent = newTestId == null ? event : PartitionMessage.create(event.getInstant(), newTestId, event.getTestResult());
        delegate.onMessage(execution, reportedEvent);
    }

    /**
     * This is used to close the generated suite scope created in {@link #onMessage(TestExecutionContext, PartitionStartedEvent)}.
     */
    @Override
    public void onMessage(TestExecutionContext execution, ExecutionCompletion event) {
        // The suite is finished before the completion event is forwarded, so the delegate sees the
        // suite closed within the execution.
        delegate.onMessage(execution, PartitionMessage.create(clock.instant(), getCurrentSuiteId(), toTestResult(event.getResult())));
        delegate.onMessage(execution, event);
    }

    /**
     * INCOMPLETE is reported as skipped; any outcome not listed in the switch falls through to
     * FAILED with the failure converted by toFailure.
     */
    private static SkipReason toTestResult(ExecutionCompletion.PartitionResult result) {
        switch (result.getOutcome()) {
            case PASSED:
            case NOT_PASSED:
                return SkipReason.create(SkipReason.Status.SUCCESSFUL);
            case INCOMPLETE:
                return SkipReason.create(SkipReason.Status.SKIPPED);
        }
        return SkipReason.create(SkipReason.Status.FAILED, toFailure(result.getFailure()), null, null);
    }

    /**
     * A TestExecutionFailure already carries a placeholder, which is reused instead of wrapping
     * the exception again; null stays null and other throwables are converted with
     * ThrowablePlaceholder.from.
     */
    private static ThrowablePlaceholder toFailure(Throwable throwable) {
        if (throwable instanceof TestExecutionFailure) {
            return ((TestExecutionFailure) throwable).getPlaceholder();
        }
        return throwable == null ? null : ThrowablePlaceholder.from(throwable);
    }

    private TestId getCurrentSuiteId() {
        // requireNonNull turns a missing partition start into a NullPointerException instead of
        // emitting events with a null parent.
        return Objects.requireNonNull(currentSuiteId);
    }
}
