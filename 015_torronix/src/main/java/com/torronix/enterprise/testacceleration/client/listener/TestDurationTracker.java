/*
 * Measures how long each merged test ran, from its own start event to its own finish event. It
 * records that duration only if neither the test nor any descendant that finished while it was
 * open failed. Every event is passed on to the delegate first. Test plan results supply the set of
 * merged test ids, start events open a state for those ids or attach descendants to their parent's
 * state, and finish events close them.
 */
package com.torronix.enterprise.testacceleration.client.listener;

import com.torronix.enterprise.testacceleration.client.execution.TestDurationService;
import com.torronix.enterprise.testacceleration.client.execution.TestExecutionContext;
import com.torronix.enterprise.testacceleration.client.execution.TestPlanResult;
import com.torronix.enterprise.testacceleration.client.partition.PartitionExecution;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestExecutionFinished;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestExecutionStarted;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestResult2;

import java.time.Duration;
import java.time.Instant;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Tracks individual test durations based on the {@link TestExecutionStarted} and {@link TestExecutionFinished}
 * events and reports them to the {@link TestDurationService}.
 */
public class TestDurationTracker extends ForwardingListener {

    /**
     * Returns the given listener unchanged when tracking is off, so no extra layer is added in
     * that case.
     */
    public static Listener create(Listener listener, TestDurationService service, TestExecutionContext context) {
        if (isEnabled(service, context)) {
            return new TestDurationTracker(listener, service, context);
        } else {
            return listener;
        }
    }

    private final Map<TestId, TestState> testStates = new HashMap<>();
    /**
     * Filled from test plan results. An id leaves the set once its own finish event is processed.
     */
    private final Set<TestId> mergedTestIds = new HashSet<>();
    private final TestDurationService service;
    private final TestExecutionContext context;

    private TestDurationTracker(Listener delegate, TestDurationService service, TestExecutionContext context) {
        super(delegate);
        this.service = service;
        this.context = context;
    }

    @Override
    public void onEvent(TestPlanResult event) {
        super.onEvent(event);
        if (event.getTestPlans() != null) {
            mergedTestIds.addAll(event.getTestPlans().getMergedTestIds());
        }
    }

    @Override
    public void onExecutionEvent(PartitionExecution context, TestExecutionStarted event) {
        super.onExecutionEvent(context, event);
        if (mergedTestIds.contains(event.getTestId())) {
            testStates.put(event.getTestId(), new TestState(event.getTestId(), event.getInstant()));
        } else if (event.getTestInfo().getParentId() != null) {
            // descendants share the state of their merged ancestor
            TestState testState = testStates.get(event.getTestInfo().getParentId());
            // Only the direct parent is looked up. Deeper descendants still resolve because each
            // attached child is stored under its own id. A child whose parent has no state is not
            // tracked.
            if (testState != null) {
                testStates.put(event.getTestId(), testState);
            }
        }
    }

    @Override
    public void onExecutionEvent(PartitionExecution execution, TestExecutionFinished event) {
        super.onExecutionEvent(execution, event);
        // Removing the state first means each id is handled at most once. Example: merged A starts
        // at 10 s, and child B shares A's state. B finishes FAILED, so the shared state is marked
        // failed. A finishes at 25 s and matches its own id, so it leaves the merged set, but no
        // duration is recorded. Had B passed, 15 s would be recorded.
        TestState testState = testStates.remove(event.getTestId());
        if (testState != null) {
            if (event.getTestResult().getStatus() == TestResult2.Status.FAILED) {
                testState.failed = true;
            }
            if (testState.testId.equals(event.getTestId())) {
                mergedTestIds.remove(testState.testId);
                if (!testState.failed) {
                    service.recordDuration(context, event.getTestId(), Duration.between(testState.start, event.getInstant()));
                }
            }
        }
    }

    /**
     * Tracking needs a broker connection source, a service other than NO_OP, a run that is not a
     * dry run, and no option disabling it.
     */
    private static boolean isEnabled(TestDurationService service, TestExecutionContext context) {
        return context.brokerConnectionSource() != null
            && !service.equals(TestDurationService.NO_OP)
            && !context.isDryRun()
            && !context.request().options().isDurationTrackingDisabled();
    }

    private static class TestState {

        final TestId testId;
        final Instant start;

        boolean failed;

        /**
         * Creates a new holder for the test's runtime state.
         *
         * @param testId The current test id.
         * @param start Time of start.
         */
        TestState(TestId testId, Instant start) {
            this.testId = testId;
            this.start = start;
        }

    }

}
