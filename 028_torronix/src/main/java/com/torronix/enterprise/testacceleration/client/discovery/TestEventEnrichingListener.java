/*
 * Wraps a test execution listener and rewrites the events of one execution so they nest under a
 * synthesized root test. The execution-started event sets the root id and emits a root start.
 * Top-level test starts get remapped ids with the root as their parent, and their outputs and
 * finishes are rewritten through a map from original to remapped id. The completion event emits a
 * matching root finish before it is passed on. The execution-started event has to come first,
 * because every synthesized event reads the root id it sets.
 */
package com.torronix.enterprise.testacceleration.client.discovery;

import com.torronix.enterprise.testacceleration.client.execution.TestExecutionListener;
import com.torronix.enterprise.testacceleration.client.execution.events.ExecutionCompletedEvent;
import com.torronix.enterprise.testacceleration.client.execution.events.ExecutionStartedEvent;
import com.torronix.enterprise.testacceleration.client.execution.events.SerializedFailureException;
import com.torronix.enterprise.testacceleration.client.model.TestExecution;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SerializedThrowable;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFailure;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestInfo;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestOutputEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestResult;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestStartedEvent;
import com.torronix.scan.eventmodel.Nullable;

import java.time.Clock;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Reports the tests of an execution under its root test: top-level tests get remapped ids,
 * and events of their nested tests are attributed to the remapped ids.
 */
final class TestEventEnrichingListener implements TestExecutionListener {

    private final TestExecutionListener delegate;
    private final Clock clock;
    /**
     * Maps a top-level test's original id to its remapped id; an entry lives from the test's start
     * to its finish.
     */
    private final Map<TestId, TestId> startedTests = new HashMap<>();

    @Nullable
    private TestId currentTestId;

    TestEventEnrichingListener(TestExecutionListener delegate, Clock clock) {
        this.delegate = delegate;
        this.clock = clock;
    }

    @Override
    public void onStarted(TestExecution execution, ExecutionStartedEvent input) {
        delegate.onStarted(execution, input);

        currentTestId = execution.getRootTestId();

        // Unconditionally synthesize a 'root test started' event
        TestInfo rootInfo = execution.getRootTestInfo();
        // The synthesized root start uses the current clock time and thread id 0, and is sent
        // after the original execution-started event.
        delegate.onStarted(execution, TestStartedEvent.create(clock.instant(), currentTestId(), rootInfo, 0));
    }

    @Override
    public void onStarted(TestExecution execution, TestStartedEvent input) {
        TestId testId = input.getTestId();
        TestInfo info = input.getTestInfo();

        if (info.getParentId() == null) {
            // top-level element started
            TestId rootTestId = execution.remapId(testId);
            TestInfo rootInfo = TestInfo.create(info.getType(), info.getTechnicalName(), info.getDisplayName(), currentTestId());
            TestStartedEvent enriched = TestStartedEvent.create(input.getInstant(), rootTestId, rootInfo, input.getThreadId());
            delegate.onStarted(execution, enriched);
            startedTests.put(testId, rootTestId);
        } else if (startedTests.containsKey(info.getParentId())) {
            // nested element started, report it under the remapped parent
            TestInfo rootInfo = TestInfo.create(info.getType(), info.getTechnicalName(), info.getDisplayName(), startedTests.get(info.getParentId()));
            TestStartedEvent enriched = TestStartedEvent.create(input.getInstant(), testId, rootInfo, input.getThreadId());
            delegate.onStarted(execution, enriched);
        } else {
            // element with an unknown parent, keep as is
            delegate.onStarted(execution, input);
        }
    }

    @Override
    public void onOutput(TestExecution execution, TestOutputEvent input) {
        // Only events of top-level tests are rewritten; for nested or unknown tests the lookup
        // gives null and the input is forwarded as it is.
        TestId startedTestId = startedTests.get(input.getTestId());
        TestOutputEvent enriched = startedTestId == null ? input : TestOutputEvent.create(input.getInstant(), startedTestId, input.getDestination(), input.getMessage());
        delegate.onOutput(execution, enriched);
    }

    @Override
    public void onFinished(TestExecution execution, TestFinishedEvent input) {
        // Because the mapping is removed here, children reported after their top-level parent has
        // finished fall into the unknown-parent branch and keep their original parent.
        TestId startedTestId = startedTests.remove(input.getTestId());
        TestFinishedEvent enriched = startedTestId == null ? input : TestFinishedEvent.create(input.getInstant(), startedTestId, input.getTestResult());
        delegate.onFinished(execution, enriched);
    }

    @Override
    public void onCompletion(TestExecution execution, ExecutionCompletedEvent input) {
        // unconditionally synthesize a 'root test finished' event
        TestResult result = toProtocolResult(input.result());
        // The root finish is sent before the completion event is forwarded, so the delegate sees
        // the root test close within the execution.
        delegate.onFinished(execution, TestFinishedEvent.create(clock.instant(), currentTestId(), result));
        delegate.onCompletion(execution, input);
    }

    private static TestResult toProtocolResult(ExecutionCompletedEvent.Result result) {
        switch (result.status()) {
            case PASSED:
            case NOT_PASSED:
                return TestResult.create(TestResult.Outcome.SUCCESSFUL);
            case INCOMPLETE:
                return TestResult.create(TestResult.Outcome.SKIPPED);
            default:
                // Any status other than the three above becomes a failed outcome and requires a
                // throwable; a null throwable here throws NullPointerException.
                return TestResult.create(TestResult.Outcome.FAILED, TestFailure.create(toProtocolFailure(Objects.requireNonNull(result.throwable()))));
        }
    }

    private static SerializedThrowable toProtocolFailure(Throwable throwable) {
        if (throwable instanceof SerializedFailureException) {
            // A failure that already carries a serialized throwable is passed on as that cause
            // rather than serialized again.
            return ((SerializedFailureException) throwable).cause();
        } else {
            return SerializedThrowable.from(throwable);
        }
    }

    private TestId currentTestId() {
        // Throws NullPointerException when called before the execution-started event has set the
        // root id.
        return Objects.requireNonNull(currentTestId);
    }

}
