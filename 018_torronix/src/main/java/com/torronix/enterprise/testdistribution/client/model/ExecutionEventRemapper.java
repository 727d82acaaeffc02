package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.client.execution.TestExecution;
import com.torronix.enterprise.testdistribution.client.executor.ExecutionContextListener;
import com.torronix.enterprise.testdistribution.client.executor.event.ExecutionEvent2;
import com.torronix.enterprise.testdistribution.client.executor.event.ExecutorEstimate;
import com.torronix.enterprise.testdistribution.client.executor.event.TestExecutionFailure;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFinished;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestInfo;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestOutputReported;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestResult2;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestStarted;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ThrowablePlaceholder;
import com.torronix.scan.eventmodel.Nullable;

import java.time.Clock;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Wraps a per-execution event stream so that its top-level tests appear as children of the
 * execution's root test, which is opened on the estimate and closed on the execution outcome.
 */
final class ExecutionEventRemapper implements ExecutionContextListener {

    private final ExecutionContextListener delegate;
    private final Clock clock;
    /**
     * Keyed by the original id of each top-level test and removed on its finish event, so only
     * tests still running stay in the map.
     */
    private final Map<TestId, TestId> remappedTestIds = new HashMap<>();

    @Nullable
    private TestId rootTestId;

    ExecutionEventRemapper(ExecutionContextListener delegate, Clock clock) {
        this.delegate = delegate;
        this.clock = clock;
    }

    @Override
    public void handleEvent(TestExecution execution, ExecutorEstimate event) {
        delegate.handleEvent(execution, event);

        // Must be set before any other event arrives; getRootTestId throws NullPointerException if
        // a start, finish or outcome event comes first.
        this.rootTestId = execution.getRootTestId();
        TestInfo suiteInfo = execution.getSuiteInfo();
        TestStarted startEvent = TestStarted.create(clock.instant(), getRootTestId(), suiteInfo);

        delegate.handleEvent(execution, startEvent);
    }

    @Override
    public void handleEvent(TestExecution execution, TestStarted event) {
        TestId testId = event.getTestId();
        TestInfo testInfo = event.getTestInfo();
        if (testInfo.getParentId() == null) {
            // Top-level tests get a remapped id and are re-parented under the execution's root test.
            TestId newTestId = execution.remapTestId(testId);
            TestInfo newTestInfo = TestInfo.create(testInfo.getType(), testInfo.getTechnicalName(), testInfo.getDisplayName(), getRootTestId());
            TestStarted newStartEvent = TestStarted.create(event.getInstant(), newTestId, newTestInfo);

            delegate.handleEvent(execution, newStartEvent);
            // Recorded after forwarding, so a child start for this test can only be re-parented
            // once its parent's start has been handled.
            remappedTestIds.put(testId, newTestId);
        } else if (remappedTestIds.containsKey(testInfo.getParentId())) {
            TestInfo newTestInfo = TestInfo.create(testInfo.getType(), testInfo.getTechnicalName(), testInfo.getDisplayName(), remappedTestIds.get(testInfo.getParentId()));
            TestStarted newStartEvent = TestStarted.create(event.getInstant(), testId, newTestInfo);

            delegate.handleEvent(execution, newStartEvent);
        } else {
            // Tests whose parent was never remapped pass through unchanged.
            delegate.handleEvent(execution, event);
        }
    }

    @Override
    public void handleEvent(TestExecution execution, TestOutputReported event) {
        TestId newTestId = remappedTestIds.get(event.getTestId());
        TestOutputReported reportedEvent = newTestId == null
            ? event
            : TestOutputReported.create(event.getInstant(), newTestId, event.getDestination(), event.getMessage());
        delegate.handleEvent(execution, reportedEvent);
    }

    @Override
    public void handleEvent(TestExecution execution, TestFinished event) {
        // Removing here means output or a finish event after this point for the same id passes
        // through under its original id.
        TestId newTestId = remappedTestIds.remove(event.getTestId());
        TestFinished reportedEvent = newTestId == null
            ? event
            : TestFinished.create(event.getInstant(), newTestId, event.getTestResult());
        delegate.handleEvent(execution, reportedEvent);
    }

    @Override
    public void handleEvent(TestExecution execution, ExecutionEvent2 event) {
        // The synthetic root finish is sent before the execution outcome so listeners see the root
        // test closed first.
        TestFinished finishedEvent = TestFinished.create(clock.instant(), getRootTestId(), toResultMessage(event.getOutcome()));

        delegate.handleEvent(execution, finishedEvent);
        delegate.handleEvent(execution, event);
    }

    private static TestResult2 toResultMessage(ExecutionEvent2.TestOutcome result) {
        switch (result.getKind()) {
            // NOT_PASSED still maps to SUCCESSFUL for the root test; only the remaining kinds are
            // reported as FAILED.
            case PASSED:
            case NOT_PASSED:
                return TestResult2.create(TestResult2.TestStatus.SUCCESSFUL);
            case INCOMPLETE:
                return TestResult2.create(TestResult2.TestStatus.SKIPPED);
            default:
                return TestResult2.create(
                    TestResult2.TestStatus.FAILED,
                    toFailureInfo(result.getThrowable()),
                    null,
                    null);
        }
    }

    @Nullable
    private static ThrowablePlaceholder toFailureInfo(@Nullable Throwable throwable) {
        // An existing placeholder is reused rather than wrapping the failure again; a null
        // throwable yields a failure with no details.
        if (throwable instanceof TestExecutionFailure) {
            TestExecutionFailure failure = (TestExecutionFailure) throwable;
            return failure.getPlaceholder();
        }
        return throwable == null
            ? null
            : ThrowablePlaceholder.from(throwable);
    }

    private TestId getRootTestId() {
        return Objects.requireNonNull(rootTestId);
    }
}
