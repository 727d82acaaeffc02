/*
 * Wraps a listener for a single execution unit and presents the whole execution as a synthetic
 * suite test. The suite test is started right after the execution start and finished right before
 * the execution end, with a result derived from the execution outcome. Root tests reported by the
 * executor get new ids from execution.mapTestId and are re-parented under the suite; their direct
 * children keep their ids but point to the new parent id. Output and finish events for roots are
 * rewritten through the same id map. onExecutionStarted must run first, because it sets the suite
 * id that the other callbacks use.
 */
package com.torronix.enterprise.test.execution;

import com.torronix.enterprise.distribution.execution.executor.ExecutionEventListener;
import com.torronix.enterprise.distribution.execution.executor.ExecutionUnit;
import com.torronix.enterprise.executor.event.ExecutionEvent;
import com.torronix.enterprise.distribution.execution.executor.event.ExecutionStartedEvent;
import com.torronix.enterprise.testdistribution.TestFailureException;
import com.torronix.enterprise.distribution.testing.model.protocol.TestFailure;
import com.torronix.enterprise.distribution.testing.model.protocol.TestFinishedEvent;
import com.torronix.enterprise.distribution.testing.model.protocol.TestId;
import com.torronix.enterprise.distribution.testing.model.protocol.TestInfo;
import com.torronix.enterprise.distribution.testing.model.protocol.TestOutputEvent;
import com.torronix.enterprise.distribution.testing.model.protocol.TestResult;
import com.torronix.enterprise.distribution.testing.model.protocol.TestStartedEvent;
import com.torronix.scan.eventmodel.Nullable;

import java.time.Clock;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

final class TestEventTranslator implements ExecutionEventListener {
    private final ExecutionEventListener delegate;
    private final Clock clock;
    /**
     * Maps each running root test's original id to its mapped id; an entry is removed when that
     * test finishes.
     */
    private final Map<TestId, TestId> executionIds = new HashMap<>();

    @Nullable
    private TestId suiteTestId;

    TestEventTranslator(ExecutionEventListener delegate, Clock clock) {
        this.delegate = delegate;
        this.clock = clock;
    }

    @Override
    public void onExecutionStarted(ExecutionUnit execution, ExecutionStartedEvent event) {
        // The delegate sees the execution start before the suite test start.
        delegate.onExecutionStarted(execution, event);
        suiteTestId = execution.getSuiteTestId();

        TestInfo suiteInfo = execution.getSuiteInfo();
        delegate.onTestStarted(execution, TestStartedEvent.create(clock.instant(), getSuiteTestId(), suiteInfo));
    }

    // Root tests are re-parented under the suite of the execution.
    @Override
    public void onTestStarted(ExecutionUnit execution, TestStartedEvent event) {
        TestId testId = event.getTestId();
        TestInfo testInfo = event.getTestInfo();
        // A test with no parent is a root of this execution.
        if (testInfo.getParentId() == null) {
            TestId newTestId = execution.mapTestId(testId);
            TestInfo newTestInfo = TestInfo.create(testInfo.getType(), testInfo.getTechnicalName(), testInfo.getDisplayName(), getSuiteTestId());
            TestStartedEvent newStartEvent = TestStartedEvent.create(event.getInstant(), newTestId, newTestInfo);
            delegate.onTestStarted(execution, newStartEvent);
            executionIds.put(testId, newTestId);
        } else if (executionIds.containsKey(testInfo.getParentId())) {
            TestInfo newTestInfo = TestInfo.create(testInfo.getType(), testInfo.getTechnicalName(), testInfo.getDisplayName(), executionIds.get(testInfo.getParentId()));
            TestStartedEvent newStartEvent = TestStartedEvent.create(event.getInstant(), testId, newTestInfo);
            delegate.onTestStarted(execution, newStartEvent);
        } else {
            delegate.onTestStarted(execution, event);
        }
    }

    @Override
    public void onTestOutput(ExecutionUnit execution, TestOutputEvent event) {
        // Output without a test id goes to the suite, and output for a root uses its mapped id;
        // output for any other test, or output that arrives before the suite id is set, passes
        // through unchanged.
        TestId newTestId = event.getTestId() == null ? suiteTestId : executionIds.get(event.getTestId());
        if (newTestId == null) {
            delegate.onTestOutput(execution, event);
        } else {
            TestOutputEvent newOutputEvent = TestOutputEvent.create(event.getInstant(), newTestId, event.getDestination(), event.getMessage());
            delegate.onTestOutput(execution, newOutputEvent);
        }
    }

    @Override
    public void onTestFinished(ExecutionUnit execution, TestFinishedEvent event) {
        // Removing the entry keeps the map limited to roots that are still running.
        TestId newTestId = executionIds.remove(event.getTestId());
        if (newTestId == null) {
            delegate.onTestFinished(execution, event);
        } else {
            delegate.onTestFinished(execution, TestFinishedEvent.create(event.getInstant(), newTestId, event.getTestResult()));
        }
    }

    @Override
    public void onExecutionFinished(ExecutionUnit execution, ExecutionEvent event) {
        // The suite test finishes before the delegate hears that the execution finished.
        delegate.onTestFinished(execution, TestFinishedEvent.create(clock.instant(), getSuiteTestId(), toTestStatus(event.getOutcome())));
        delegate.onExecutionFinished(execution, event);
    }

    /**
     * PASSED and NOT_PASSED both give SUCCESSFUL for the suite, INCOMPLETE gives SKIPPED, and any
     * other status gives FAILED with the outcome's error.
     */
    private static TestResult toTestStatus(ExecutionEvent.Outcome result) {
        switch(result.getStatus()) {
            case PASSED:
            case NOT_PASSED:
                return TestResult.create(TestResult.Status.SUCCESSFUL);
            case INCOMPLETE:
                return TestResult.create(TestResult.Status.SKIPPED);
            default:
                return TestResult.create(TestResult.Status.FAILED, toFailure(result.getError()), null, null);
        }
    }

    @Nullable
    private static TestFailure toFailure(@Nullable Throwable throwable) {
        // A TestFailureException already carries a TestFailure; other throwables are converted,
        // and null gives null.
        if (throwable instanceof TestFailureException) {
            return ((TestFailureException) throwable).getFailure();
        }
        return throwable == null ? null : TestFailure.from(throwable);
    }

    public TestId getSuiteTestId() {
        // Throws NullPointerException if called before onExecutionStarted.
        return Objects.requireNonNull(suiteTestId);
    }
}
