/*
 * Times each discovered test and stores the duration through the historical time service, after
 * first passing every event on to the wrapped listener. Discovery fills a set of top-level ids,
 * and a start of one of them opens a timing record. Nested tests share their parent's record, so a
 * failure below marks it failed. The top-level finish stores its wall time only when nothing in
 * its tree failed.
 */
package com.torronix.enterprise.a.b.listener;

import com.torronix.enterprise.distribution.executors.TestPartitionDescriptor;
import com.torronix.enterprise.testdistribution.ExecutionRequest;
import com.torronix.enterprise.testdistribution.HistoricalExecutionTimeService;
import com.torronix.enterprise.testdistribution.TestDiscoveryOutcome;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestResult;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestEvent;

import java.time.Duration;
import java.time.Instant;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TestDurationReporter extends DelegatingListener {

    /**
     * Maps a running test id to its timing record; a nested test maps to the same object as its
     * nearest tracked ancestor.
     */
    private final Map<TestId, TestExecution> executions = new HashMap<>();
    private final Set<TestId> discoveredTestIds = new HashSet<>();
    private final HistoricalExecutionTimeService service;
    private final ExecutionRequest request;


    public TestDurationReporter(BuildEventListener listener,
                                HistoricalExecutionTimeService service,
                                ExecutionRequest request) {
        super(listener);
        this.service = service;
        this.request = request;
    }

    @Override
    public void onEvent(TestDiscoveryOutcome event) {
        super.onEvent(event);
        // A null id list leaves the set unchanged instead of throwing.
        if (event.getTestIds() != null) {
            discoveredTestIds.addAll(event.getTestIds());
        }
    }

    @Override
    public void onTestStarted(TestPartitionDescriptor execution, TestEvent event) {
        super.onTestStarted(execution, event);
        // Ids outside discovery are timed only through a parent already in the map, so a nested
        // test under an untracked parent is ignored.
        if (discoveredTestIds.contains(event.getTestId())) {
            executions.put(event.getTestId(), new TestExecution(event.getTestId(), event.getInstant()));
        } else if (event.getTestInfo().getParentId() != null) {
            TestExecution parentExecution = executions.get(event.getTestInfo().getParentId());
            if (parentExecution != null) {
                executions.put(event.getTestId(), parentExecution);
            }
        }
    }

    @Override
    public void onTestFinished(TestPartitionDescriptor execution, TestFinishedEvent event) {
        super.onTestFinished(execution, event);
        TestExecution testExecution = executions.remove(event.getTestId());
        if (testExecution != null) {
            if (event.getTestResult().getStatus() == TestResult.TestStatus.FAILED) {
                testExecution.failed = true;
            }
            // Only the record's own test stores a duration. Example: discovered A starts at 0 s,
            // child A.1 shares its record and fails, so A finishing at 5 s stores nothing; without
            // the failure, 5 s is stored. A also leaves the discovered set, so a later start of A
            // is not timed.
            if (testExecution.testId.equals(event.getTestId())) {
                discoveredTestIds.remove(testExecution.testId);
                if (!testExecution.failed) {
                    service.recordDuration(request, event.getTestId(), Duration.between(testExecution.startTime, event.getInstant()));
                }
            }
        }
    }

    private static class TestExecution {
        final TestId testId;
        final Instant startTime;
        boolean failed;

        TestExecution(TestId testId, Instant startTime) {
            this.testId = testId;
            this.startTime = startTime;
        }
    }
}
