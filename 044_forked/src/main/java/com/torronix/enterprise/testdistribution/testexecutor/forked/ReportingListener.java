/*
 * Receives callbacks from RetryingListener across one or more launcher runs and emits protocol
 * events to the sink, one start event and at most one finish event for each node in each run.
 * testIds caches a TestId per unique-id string, so a node and its parent references share one
 * instance within a run. startedIds tracks nodes with an open start, and a finish is reported only
 * for those, except for failures. Both collections are cleared and the plan is dropped when a run
 * finishes, so no state carries over into a retry run. A node's kind comes from its source and the
 * sources of its ancestors in the current plan.
 */
package com.torronix.enterprise.testdistribution.testexecutor.forked;


import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RetryOutcome;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFailure;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestInfo;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestResult;
import java.time.Instant;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import org.junit.platform.engine.TestExecutionResult;
import org.junit.platform.engine.support.descriptor.ClassSource;
import org.junit.platform.launcher.TestExecutionListener;
import org.junit.platform.launcher.TestIdentifier;
import org.junit.platform.launcher.TestPlan;

/**
 * Turns JUnit Platform listener callbacks into TestEvent and TestFinishedEvent protocol
 * events. A fresh TestPlan is set at the start of each launcher run.
 */
class ReportingListener implements TestExecutionListener {

    /**
     * Cache of protocol ids per unique-id string; computeIfAbsent keeps one instance per id until
     * the run ends.
     */
    private final ConcurrentMap<String, TestId> testIds = new ConcurrentHashMap<>();
    /**
     * Unique ids that had a start emitted and whose finish has not yet been reported through
     * executionFinished in this run.
     */
    private final Set<String> startedIds = ConcurrentHashMap.newKeySet();
    private final Consumer<RetryOutcome> eventSink;
    /**
     * Set only between plan start and plan finish; skip handling and class detection both read it,
     * so they need a run in progress.
     */
    private TestPlan testPlan;

    ReportingListener(Consumer<RetryOutcome> eventSink) {
        this.eventSink = eventSink;
    }

    @Override
    public void testPlanExecutionStarted(TestPlan testPlan) {
        this.testPlan = testPlan;
    }

    @Override
    public void executionSkipped(TestIdentifier testIdentifier, String reason) {
        // A skipped node is first given a start event so the receiver sees a normal start and
        // finish pair. Each child is then reported skipped recursively, and finally this node's
        // SKIPPED finish is sent, so children always finish before their parent.
        executionStarted(testIdentifier);
        testPlan.getChildren(testIdentifier).forEach(child -> executionSkipped(child, "parent was skipped"));
        // The started mark added above is not removed here; it stays until the run ends, since
        // only executionFinished removes marks.
        reportStatus(testIdentifier, TestResult.create(TestResult.TestStatus.SKIPPED));
    }

    @Override
    public void executionStarted(TestIdentifier testIdentifier) {
        // Mark all test ids (skipped or not, started or not) as started
        startedIds.add(testIdentifier.getUniqueId());
        reportStarted(testIdentifier);
    }

    private TestInfo.TestType kindOf(TestIdentifier testIdentifier) {
        // The class check comes first, so an outermost class node counts as CLASS even if it is
        // also a test.
        if (isClassNode(testIdentifier)) {
            return TestInfo.TestType.CLASS;
        } else if (testIdentifier.isTest()) {
            return TestInfo.TestType.TEST;
        } else {
            return TestInfo.TestType.OTHER;
        }
    }

    /**
     * A node with a class source that no ancestor in the test plan shares,
     * i.e. the outermost node for that class.
     */
    private boolean isClassNode(TestIdentifier testIdentifier) {
        // Example: a method node with a method source is not a class node and falls through to
        // TEST, while a child that carries the same class source as its parent is not a class node
        // either.
        return hasClassSource(testIdentifier) && !hasSameSourceParent(testIdentifier);
    }

    private static boolean hasClassSource(TestIdentifier it) {
        return it.getSource()
                .filter(ClassSource.class::isInstance)
                .isPresent();
    }

    private boolean hasSameSourceParent(TestIdentifier node) {
        Optional<TestIdentifier> parent = testPlan.getParent(node);
        while (parent.isPresent()) {
            // Compares the whole source; an ancestor with a different class source, such as an
            // outer class of a nested class, does not count, so a nested class is still a class
            // node.
            if (Objects.equals(parent.get().getSource(), node.getSource())) {
                return true;
            }
            parent = testPlan.getParent(parent.get());
        }
        return false;
    }

    @Override
    public void executionFinished(TestIdentifier testIdentifier, TestExecutionResult testExecutionResult) {
        // remove both checks and clears the started mark, so a second finish for the same node in
        // the same run is ignored.
        boolean wasStarted = startedIds.remove(testIdentifier.getUniqueId());
        if (!wasStarted && testExecutionResult.getStatus() == TestExecutionResult.Status.FAILED) {
            // A failed node that was never reported as started is still reported
            reportStarted(testIdentifier);
            wasStarted = true;
        }

        // A node that was never started and did not fail produces no events at all.
        if (wasStarted) {
            reportResult(testIdentifier, testExecutionResult);
        }
    }

    private void reportStarted(TestIdentifier testIdentifier) {
        emit(TestEvent.create(Instant.now(),
                idOf(testIdentifier.getUniqueId()),
                TestInfo.create(
                        kindOf(testIdentifier),
                        testIdentifier.getLegacyReportingName(),
                        testIdentifier.getDisplayName(),
                        testIdentifier.getParentId().map(this::idOf).orElse(null)))
        );
    }

    private void reportResult(TestIdentifier testIdentifier, TestExecutionResult testExecutionResult) {
        TestResult.TestStatus status = toResultStatus(testExecutionResult.getStatus());
        TestFailure throwable = toError(testExecutionResult);
        reportStatus(testIdentifier, TestResult.create(status, throwable, null, null));
    }

    private void reportStatus(TestIdentifier testIdentifier, TestResult testResult) {
        emit(TestFinishedEvent.create(Instant.now(),
                idOf(testIdentifier.getUniqueId()),
                testResult));
    }

    @Override
    public void testPlanExecutionFinished(TestPlan testPlan) {
        // Clearing at the end of every run means a retry run starts with empty state and creates
        // fresh TestId instances.
        testIds.clear();
        startedIds.clear();
        this.testPlan = null;
    }

    private void emit(RetryOutcome event) {
        eventSink.accept(event);
    }

    private static TestResult.TestStatus toResultStatus(TestExecutionResult.Status status) {
        switch (status) {
            case SUCCESSFUL:
                return TestResult.TestStatus.SUCCESSFUL;
            case ABORTED:
                // ABORTED results, such as failed assumptions in JUnit, are reported as SKIPPED.
                return TestResult.TestStatus.SKIPPED;
            case FAILED:
                return TestResult.TestStatus.FAILED;
            default:
                // Only reached for a status value not covered by the cases above.
                throw new IllegalStateException("Unknown TestExecutionResult status " + status);
        }
    }

    @Nullable
    private static TestFailure toError(TestExecutionResult testExecutionResult) {
        if (testExecutionResult.getStatus() == TestExecutionResult.Status.FAILED) {
            // A FAILED result without a throwable gives no failure.
            return testExecutionResult.getThrowable().map(TestFailure::from).orElse(null);
        } else {
            return null;
        }
    }

    private TestId idOf(String uniqueId) {
        return testIds.computeIfAbsent(uniqueId, TestId::create);
    }
}
