/*
 * Sits in front of another result listener and turns each execution into a synthetic test node. A
 * started message is sent for the execution's own test id, and its result is sent when the
 * ExecutionRequest arrives. Root tests of the execution get new ids from the execution context and
 * are placed under that node; their direct children are reparented onto those new ids. Output and
 * results of remapped roots are addressed to the new ids. The current execution id and the id map
 * are shared state, so messages must arrive in order from one thread.
 */
package com.torronix.enterprise.testacceleration.client.events;

import com.torronix.enterprise.testacceleration.client.descriptors.TestExecutionContext;
import com.torronix.enterprise.testacceleration.client.executor.TestResultListener;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutionRequest;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutionStartedEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.TestExecutionFailure;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoveryFailure;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.StdOutMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFailureMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestInfoMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestResult;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestResultMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestStartedMessage;
import com.torronix.scan.eventmodel.Nullable;

import java.time.Clock;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.annotation.concurrent.NotThreadSafe;

/**
 * Reports each execution as a test of its own and places the root tests of that execution below it,
 * remapping their ids through {@link TestExecutionContext#remapTestId(TestId)}.
 */
@NotThreadSafe
final class TestEventIdRemapper implements TestResultListener {

    private final TestResultListener delegate;
    private final Clock clock;
    /**
     * Maps a root test's original id to its remapped id; an entry is added when the root starts
     * and removed when its result arrives.
     */
    private final Map<TestId, TestId> remappedTestIds = new HashMap<>();

    /**
     * Set by each ExecutionStartedEvent; a message that needs it before any execution has started
     * fails through requireNonNull in currentTestId.
     */
    @Nullable
    private TestId currentTestId;

    TestEventIdRemapper(TestResultListener delegate, Clock clock) {
        this.delegate = delegate;
        this.clock = clock;
    }

    @Override
    public void onMessage(TestExecutionContext execution, ExecutionStartedEvent event) {
        delegate.onMessage(execution, event);
        currentTestId = execution.getTestId();
        TestInfoMessage testInfo = execution.getTestInfo();
        // The synthetic started message uses thread id 0 and the execution's own test info, and is
        // sent after the delegate has seen the execution event.
        delegate.onMessage(execution, TestStartedMessage.create(clock.instant(), currentTestId(), testInfo, 0L));
    }

    @Override
    public void onMessage(TestExecutionContext execution, TestStartedMessage event) {
        TestId testId = event.getTestId();
        TestInfoMessage testInfo = event.getTestInfo();
        // A null parent marks a root of the execution; it gets a new id and the execution node as
        // its parent, and the mapping is kept for children and later messages.
        if (testInfo.getParentId() == null) {
            TestId remappedId = execution.remapTestId(testId);
            TestInfoMessage reparentedInfo = TestInfoMessage.create(testInfo.getType(), testInfo.getTechnicalName(), testInfo.getDisplayName(), currentTestId());
            TestStartedMessage startedMessage = TestStartedMessage.create(
                event.getInstant(),
                remappedId,
                reparentedInfo,
                event.getThreadId()
            );
            delegate.onMessage(execution, startedMessage);
            remappedTestIds.put(testId, remappedId);
        } else if (remappedTestIds.containsKey(testInfo.getParentId())) {
            // Only direct children of a remapped root are reparented, and they keep their own ids;
            // deeper descendants point at unchanged child ids and pass through below.
            TestInfoMessage reparentedInfo = TestInfoMessage.create(testInfo.getType(), testInfo.getTechnicalName(), testInfo.getDisplayName(), remappedTestIds.get(testInfo.getParentId()));
            TestStartedMessage startedMessage = TestStartedMessage.create(
                event.getInstant(),
                testId,
                reparentedInfo,
                event.getThreadId()
            );
            delegate.onMessage(execution, startedMessage);
        } else {
            delegate.onMessage(execution, event);
        }
    }

    @Override
    public void onMessage(TestExecutionContext execution, StdOutMessage event) {
        // Output from a remapped root is redirected to its new id; output for any other test
        // passes through unchanged.
        TestId testId = remappedTestIds.get(event.getTestId());
        StdOutMessage outputMessage = testId == null
            ? event
            : StdOutMessage.create(event.getInstant(), testId, event.getDestination(), event.getMessage());
        delegate.onMessage(execution, outputMessage);
    }

    @Override
    public void onMessage(TestExecutionContext execution, TestResultMessage event) {
        // remove rather than get drops the mapping once the root's result is delivered; any later
        // message with the old id passes through unmapped.
        TestId testId = remappedTestIds.remove(event.getTestId());
        TestResultMessage resultMessage = testId == null
            ? event
            : TestResultMessage.create(event.getInstant(), testId, event.getTestResult());
        delegate.onMessage(execution, resultMessage);
    }

    @Override
    public void onMessage(TestExecutionContext execution, ExecutionRequest event) {
        // The execution node's result reaches the delegate before the request itself does.
        delegate.onMessage(execution, TestResultMessage.create(clock.instant(), currentTestId(), toTestResult(event.getResult())));
        delegate.onMessage(execution, event);
    }

    private static TestResult toTestResult(ExecutionRequest.Result result) {
        // PASSED and NOT_PASSED both mark the execution node successful and INCOMPLETE marks it
        // skipped; any other outcome is failed and requires a non-null failure.
        switch (result.getOutcome()) {
            case PASSED:
            case NOT_PASSED:
                return TestResult.create(TestResult.Outcome.SUCCESSFUL);
            case INCOMPLETE:
                return TestResult.create(TestResult.Outcome.SKIPPED);
            default:
                return TestResult.create(TestResult.Outcome.FAILED, TestFailureMessage.create(toFailureInfo(Objects.requireNonNull(result.getFailure()))));
        }
    }

    private static DiscoveryFailure toFailureInfo(Throwable throwable) {
        // A TestExecutionFailure already carries a failure description, so it is used directly;
        // any other throwable is converted by DiscoveryFailure.from.
        if (throwable instanceof TestExecutionFailure) {
            return ((TestExecutionFailure) throwable).getFailure();
        }
        return DiscoveryFailure.from(throwable);
    }

    private TestId currentTestId() {
        return Objects.requireNonNull(currentTestId);
    }

}
