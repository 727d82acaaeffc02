/*
 * Records how long merged tests took by wrapping a listener and watching test start and result
 * messages, while still forwarding every event. Discovery supplies the merged test ids; a start
 * message for one opens a pending record with its start instant, and start messages for
 * descendants share that record through their parent id. A failure of the test or any descendant
 * marks the shared record, and when the merged test's own result arrives its duration goes to the
 * provider only if nothing failed.
 */
package com.torronix.enterprise.testacceleration.client.listener;

import com.torronix.enterprise.testacceleration.client.events.HistoricalExecutionTimeProvider;
import com.torronix.enterprise.testacceleration.client.events.TestAccelerationContext;
import com.torronix.enterprise.testacceleration.client.events.TestDiscoveryFinished;
import com.torronix.enterprise.testacceleration.client.descriptors.TestExecutionContext;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestResult;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestResultMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestStartedMessage;

import java.time.Duration;
import java.time.Instant;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TestDurationListener extends ForwardingListener {

    /**
     * Maps each started test id, merged test or descendant, to the record it shares; entries are
     * removed as results arrive.
     */
    private final Map<TestId, PendingTest> pendingTests = new HashMap<>();

    private final Set<TestId> mergedTestIds = new HashSet<>();

    private final HistoricalExecutionTimeProvider service;

    private final TestAccelerationContext context;

    public static ClientListener wrap(ClientListener listener, HistoricalExecutionTimeProvider service, TestAccelerationContext context) {
        if (context.getTaskPath() == null || service.equals(HistoricalExecutionTimeProvider.DEFAULT)) {
            // Durations are only recorded for a context with a task path and a non-default provider
            return listener;
        } else {
            return new TestDurationListener(listener, service, context);
        }
    }

    private TestDurationListener(ClientListener delegate, HistoricalExecutionTimeProvider service, TestAccelerationContext context) {
        super(delegate);
        this.service = service;
        this.context = context;
    }

    @Override
    public void onTestsMerged(TestDiscoveryFinished event) {
        super.onTestsMerged(event);

        if (event.getMergeInfo() != null) {
            mergedTestIds.addAll(event.getMergeInfo().getMergedTestIds());
        }
    }

    @Override
    public void onTestStartedMessage(TestExecutionContext context, TestStartedMessage event) {
        super.onTestStartedMessage(context, event);

        if (mergedTestIds.contains(event.getTestId())) {
            pendingTests.put(event.getTestId(), new PendingTest(event.getTestId(), event.getInstant()));
        } else if (event.getTestInfo().getParentId() != null) {
            PendingTest pendingTest = pendingTests.get(event.getTestInfo().getParentId());
            if (pendingTest != null) {
                pendingTests.put(event.getTestId(), pendingTest);
            }
        }
    }

    @Override
    public void onTestResultMessage(TestExecutionContext executionContext, TestResultMessage event) {
        super.onTestResultMessage(executionContext, event);

        PendingTest pendingTest = pendingTests.remove(event.getTestId());
        if (pendingTest != null) {
            if (event.getTestResult().getStatus() == TestResult.Status.FAILED) {
                pendingTest.failed = true;
            }

            // Only the merged test's own result closes the record: merged test T starts at t0,
            // child C shares T's record and fails, so C's removal sets failed, and T's result then
            // removes T from the merged set without recording a duration.
            if (pendingTest.testId.equals(event.getTestId())) {
                mergedTestIds.remove(pendingTest.testId);
                if (!pendingTest.failed) {
                    service.recordDuration(context, event.getTestId(), Duration.between(pendingTest.startTime, event.getInstant()));
                }
            }
        }
    }

    private static class PendingTest {

        final TestId testId;
        final Instant startTime;
        boolean failed;

        PendingTest(TestId testId, Instant startTime) {
            this.testId = testId;
            this.startTime = startTime;
        }
    }

}
