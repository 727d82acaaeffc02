/*
 * Wraps a listener so each execution looks to the delegate like a test of its own. On execution
 * start it sends a started event for the execution id, and it re-parents the execution's top-level
 * tests under that id. On execution finish it sends a matching finished event built from the
 * execution result. A map from reported top-level test ids to their mapped ids lets later output
 * and finish events be rewritten. onExecutionStarted must run before the other callbacks, since
 * they need the current execution id.
 */
package com.torronix.enterprise.testacceleration.client.scheduling;

import com.torronix.enterprise.testacceleration.client.executor.ExecutionEventListener;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutionFinishedEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutionStartedEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.TestExecutionFailure;
import com.torronix.enterprise.testacceleration.client.session.TestExecution;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFailure;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestInfo;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestOutputEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestResult;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestStartedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ThrowableDescriptor;
import com.torronix.scan.eventmodel.Nullable;

import java.time.Clock;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
final class TestEventMapper implements ExecutionEventListener {

    private final ExecutionEventListener delegate;
    private final Clock clock;
    /**
     * An entry is added when a root test starts and removed when it finishes, so the map holds
     * only roots that are still running.
     */
    private final Map<TestId, TestId> mappedTestIds = new HashMap<>();

    @Nullable
    private TestId currentExecutionId;

    TestEventMapper(ExecutionEventListener delegate, Clock clock) {
        this.delegate = delegate;
        this.clock = clock;
    }

    @Override
    public void onExecutionStarted(TestExecution execution, ExecutionStartedEvent event) {
        // The delegate sees the real execution start before the test-started event made for it.
        delegate.onExecutionStarted(execution, event);

        this.currentExecutionId = execution.getExecutionId();
        TestInfo executionInfo = execution.getExecutionInfo();
        // The synthetic event uses thread id 0 and the execution's own info.
        delegate.onTestStarted(execution, TestStartedEvent.create(clock.instant(), currentExecutionIdOrFail(), executionInfo, 0L));

    }

    @Override
    public void onTestStarted(TestExecution execution , TestStartedEvent event) {
        TestId testId = event.getTestId();
        TestInfo testInfo = event.getTestInfo();
        // A test with no parent is a root. It gets the id from execution.mapTestId and becomes a
        // child of the current execution.
        if (testInfo.getParentId() == null) {
            TestId realExecutionId = execution.mapTestId(testId);
            TestInfo newTestInfo = TestInfo.create(testInfo.getType(), testInfo.getTechnicalName(), testInfo.getDisplayName(), currentExecutionIdOrFail());
            TestStartedEvent testStarted =
                TestStartedEvent.create(event.getInstant(), realExecutionId, newTestInfo, event.getThreadId());
            delegate.onTestStarted(execution, testStarted);
            mappedTestIds.put(testId, realExecutionId);
        } else if (mappedTestIds.containsKey(testInfo.getParentId())) {
            TestInfo newTestInfo = TestInfo.create(testInfo.getType(), testInfo.getTechnicalName(), testInfo.getDisplayName(), mappedTestIds.get(testInfo.getParentId()));
            TestStartedEvent testStarted =
                TestStartedEvent.create(event.getInstant(), testId, newTestInfo, event.getThreadId());
            delegate.onTestStarted(execution, testStarted);
        } else {
            delegate.onTestStarted(execution, event);
        }
    }

    @Override
    public void onTestOutput(TestExecution execution, TestOutputEvent event) {
        // Only root ids are in the map, so output from nested tests is forwarded as it came.
        TestId realExecutionId = mappedTestIds.get(event.getTestId());
        TestOutputEvent value;
        if (realExecutionId == null) {
            value = event;
        } else {
            value = TestOutputEvent.create(event.getInstant(), realExecutionId, event.getDestination(), event.getMessage());
        }
        delegate.onTestOutput(execution, value);
    }

    @Override
    public void onTestFinished(TestExecution execution, TestFinishedEvent event) {
        // remove both reads the mapped id and forgets it, so a finished root no longer rewrites
        // later events.
        TestId realExecutionId = mappedTestIds.remove(event.getTestId());
        TestFinishedEvent value;
        if (realExecutionId == null) {
            value = event;
        } else {
            value = TestFinishedEvent.create(event.getInstant(), realExecutionId, event.getTestResult());
        }
        delegate.onTestFinished(execution, value);
    }

    @Override
    public void onExecutionFinished(TestExecution execution, ExecutionFinishedEvent event) {
        // The synthetic finish is sent before the real execution finish, the reverse of the order
        // used at start.
        delegate.onTestFinished(execution, TestFinishedEvent.create(clock.instant(), currentExecutionIdOrFail(), mapResult(event.getResult())));
        delegate.onExecutionFinished(execution, event);
    }

    private static TestResult mapResult(ExecutionFinishedEvent.Result result) {
        switch (result.getStatus()) {
            case PASSED:
            case NOT_PASSED:
                return TestResult.create(TestResult.Status.SUCCESSFUL);
            case INCOMPLETE:
                return TestResult.create(TestResult.Status.SKIPPED);
            // Any status not listed above is reported as a failure and needs the result to carry
            // one. Otherwise requireNonNull throws.
            default:
                return TestResult.create(TestResult.Status.FAILED, TestFailure.create(mapFailure(Objects.requireNonNull(result.getFailure()))));
        }
    }

    private static ThrowableDescriptor mapFailure(Throwable throwable) {
        // A TestExecutionFailure supplies its own descriptor. Any other throwable is converted
        // generically.
        if (throwable instanceof TestExecutionFailure) {
            return ((TestExecutionFailure) throwable).toDescriptor();
        } else {
            return ThrowableDescriptor.from(throwable);
        }
    }

    private TestId currentExecutionIdOrFail() {
        return Objects.requireNonNull(currentExecutionId);
    }
}
