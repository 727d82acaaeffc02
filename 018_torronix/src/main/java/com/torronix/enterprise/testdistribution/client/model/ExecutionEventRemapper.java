/*
 * Each partition's events are forwarded to the delegate, and the remapper keeps two pieces of
 * state. rootTestId is set by progress events. remappedTestIds maps the original id of each
 * running top-level test to its derived id. A progress event must come before any top-level test,
 * output-free finish or partition-finished event, because getRootTestId throws until rootTestId is
 * set. Start events register mappings and finish events remove them. Output is sent on as untagged
 * work events.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.distribution.executors.PartitionEventListener;
import com.torronix.enterprise.distribution.executors.TestPartitionDescriptor;
import com.torronix.enterprise.testdistribution.client.executors.ExecutionEventListener;
import com.torronix.enterprise.testing.distribution.executors.events.PartitionFinishedEvent;
import com.torronix.enterprise.testing.distribution.executors.events.PartitionProgressEvent;
import com.torronix.enterprise.testdistribution.testexecutor.TestExecutionFailure;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestInfo;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestOutput;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestResult;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFailure;
import com.torronix.enterprise.testing.messages.OutputMessage;
import com.torronix.enterprise.testing.messages.OutputMessageValue;
import com.torronix.scan.eventmodel.Nullable;

import java.time.Clock;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Wraps a per-execution event stream so that its top-level tests appear as children of the
 * execution's root test, which is opened when the partition starts and closed on its outcome.
 */
public final class ExecutionEventRemapper implements PartitionEventListener {

    private final ExecutionEventListener delegate;
    private final Clock clock;
    /**
     * An entry is added when a top-level test starts and removed when it finishes.
     */
    private final Map<TestId, TestId> remappedTestIds = new HashMap<>();

    @Nullable
    private TestId rootTestId;

    public ExecutionEventRemapper(ExecutionEventListener delegate, Clock clock) {
        this.delegate = delegate;
        this.clock = clock;
    }

    @Override
    public void onEvent(TestPartitionDescriptor execution, PartitionProgressEvent event) {
        // The progress event is forwarded before the root test's start event.
        delegate.onExecutionProgress(execution, event);

        // Every progress event, not only the first, sets the root id and reports a start for it.
        this.rootTestId = execution.getTestId();
        TestInfo suiteInfo = execution.getPartitionEvent();
        TestEvent startEvent = TestEvent.create(clock.instant(), getRootTestId(), suiteInfo);

        delegate.onTestStarted(execution, startEvent);
    }

    @Override
    public void onEvent(TestPartitionDescriptor execution, TestEvent event) {
        TestId testId = event.getTestId();
        TestInfo testInfo = event.getTestInfo();
        // A null parent marks a test as top-level within the partition.
        if (testInfo.getParentId() == null) {
            // Top-level tests get a remapped id and are re-parented under the execution's root test.
            TestId newTestId = execution.deriveTestId(testId);
            TestInfo newTestInfo = TestInfo.create(testInfo.getType(), testInfo.getTechnicalName(), testInfo.getDisplayName(), getRootTestId());
            TestEvent newStartEvent = TestEvent.create(event.getInstant(), newTestId, newTestInfo);

            delegate.onTestStarted(execution, newStartEvent);
            // Stored after forwarding, so children that start later can find their parent's
            // derived id.
            remappedTestIds.put(testId, newTestId);
        } else if (remappedTestIds.containsKey(testInfo.getParentId())) {
            TestInfo newTestInfo = TestInfo.create(testInfo.getType(), testInfo.getTechnicalName(), testInfo.getDisplayName(), remappedTestIds.get(testInfo.getParentId()));
            TestEvent newStartEvent = TestEvent.create(event.getInstant(), testId, newTestInfo);

            delegate.onTestStarted(execution, newStartEvent);
        } else {
            delegate.onTestStarted(execution, event);
        }
    }

    @Override
    public void onEvent(TestPartitionDescriptor execution, TestOutput event) {
        TestId newTestId = remappedTestIds.get(event.getTestId());
        TestOutput reportedEvent = newTestId == null
            ? event
            : TestOutput.create(event.getInstant(), newTestId, event.getDestination(), event.getMessage());
        // The execution listener takes output as a work event, which carries no test id.
        delegate.onWorkEvent(OutputMessageValue.create(reportedEvent.getInstant(), OutputMessage.Destination.valueOf(reportedEvent.getDestination().name()), reportedEvent.getMessage()));
    }

    @Override
    public void onEvent(TestPartitionDescriptor execution, TestFinishedEvent event) {
        // Removing the entry frees the mapping. A finish for an id that never started, or that
        // already finished, is forwarded unchanged.
        TestId newTestId = remappedTestIds.remove(event.getTestId());
        TestFinishedEvent reportedEvent = newTestId == null
            ? event
            : TestFinishedEvent.create(event.getInstant(), newTestId, event.getTestResult());
        delegate.onTestFinished(execution, reportedEvent);
    }

    @Override
    public void onEvent(TestPartitionDescriptor execution, PartitionFinishedEvent event) {
        // The root finish is stamped with the current clock time and forwarded before the
        // execution status.
        TestFinishedEvent finishedEvent = TestFinishedEvent.create(clock.instant(), getRootTestId(), toResultMessage(event.getResult()));

        delegate.onTestFinished(execution, finishedEvent);
        delegate.onExecutionStatus(execution, event);
    }

    /**
     * INCOMPLETE maps to SKIPPED. Any other status besides SUCCESS and INCOMPLETE maps to FAILED,
     * with failure info where available and two null fields.
     */
    private static TestResult toResultMessage(PartitionFinishedEvent.Result result) {
        switch (result.getStatus()) {
            // A partition that ran maps to SUCCESSFUL for the root test even when its tests
            // failed; only an error is reported as FAILED.
            case SUCCESS:
                return TestResult.create(TestResult.TestStatus.SUCCESSFUL);
            case INCOMPLETE:
                return TestResult.create(TestResult.TestStatus.SKIPPED);
            default:
                return TestResult.create(
                    TestResult.TestStatus.FAILED,
                    toFailureInfo(result.getFailure()),
                    null,
                    null);
        }
    }

    @Nullable
    private static TestFailure toFailureInfo(@Nullable Throwable throwable) {
        // A TestExecutionFailure is unwrapped to its own failure cause. A null throwable gives
        // null, and any other throwable is converted with TestFailure.from.
        if (throwable instanceof TestExecutionFailure) {
            TestExecutionFailure failure = (TestExecutionFailure) throwable;
            return failure.getFailureCause();
        }
        return throwable == null
            ? null
            : TestFailure.from(throwable);
    }

    private TestId getRootTestId() {
        // Throws NullPointerException if no progress event has been seen yet.
        return Objects.requireNonNull(rootTestId);
    }
}
