/*
 * Translates a remote run's test started, finished and output messages into Gradle test events
 * sent to a TestEventSink, keeping the reported tree consistent when some nodes are left out.
 * onTestStarted records each test in runningTests and reports it only if isReportable allows,
 * while findReportedParent attaches children, failures and output to the closest reported ancestor
 * or to the root. onTestFinished removes the entry and completes reported tests. A failed class
 * gets a synthetic child that carries the failure; it is remembered in pendingFailures and
 * replayed as passed when the same id later finishes successfully. A start must come before its
 * finish, or onTestFinished throws.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.reporting;

import com.torronix.develocity.agent.gradle.internal.util.BuildFeatures2;
import com.torronix.enterprise.gradleplugin.internal.reporting.ExecutorAwareTestDescriptor;
import com.torronix.enterprise.gradleplugin.internal.reporting.TestExecutorDescriptor;
import com.torronix.enterprise.java.base.Equality;
import com.torronix.enterprise.testacceleration.client.execution.TestExecution;
import com.torronix.enterprise.testacceleration.client.execution.TestExecutorInfo;
import com.torronix.enterprise.testacceleration.client.execution.TestSession;
import com.torronix.enterprise.testacceleration.client.listener.AbstractTestEventListener;
import com.torronix.enterprise.testdistribution.broker.protocol.model.PoolId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.OutputMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionOutputMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFinishedMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestInfo;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestOutputMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestResultInfo;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestStartedMessage;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.gradle.api.internal.tasks.testing.DefaultTestClassDescriptor;
import org.gradle.api.internal.tasks.testing.DefaultTestDescriptor;
import org.gradle.api.internal.tasks.testing.DefaultTestOutputEvent;
import org.gradle.api.internal.tasks.testing.DefaultTestSuiteDescriptor;
import org.gradle.api.internal.tasks.testing.TestCompleteEvent;
import org.gradle.api.internal.tasks.testing.TestDescriptorInternal;
import org.gradle.api.internal.tasks.testing.TestStartEvent;
import org.gradle.api.tasks.testing.TestExecutionException;
import org.gradle.api.tasks.testing.TestOutputEvent;
import org.gradle.api.tasks.testing.TestResult;

public class TestEventReporter extends AbstractTestEventListener {

    /**
     * Read once at class load; when true, every container except engines is reported, so nested
     * containers show up instead of being skipped.
     */
    private static final boolean syntheticReportingEnabled = BuildFeatures2.reportsNestedTestSuites();

    private final TestEventSink reporter;
    private final RunningTest rootDescriptor;
    /**
     * Holds each started test until its finish message arrives, reported or not; unreported
     * entries are kept so descendants can still resolve their ancestry.
     */
    private final Map<TestId, RunningTest> runningTests = new HashMap<>();
    /**
     * Synthetic tests per class id, waiting for a later successful finish of that id; removing
     * from the end of each deque gives the replay order.
     */
    private final Map<TestId, Deque<SyntheticTestDescriptor>> pendingFailures = new HashMap<>();

    public TestEventReporter(TestEventSink reporter, TestDescriptorInternal rootDescriptor) {
        this.reporter = reporter;
        // The root gets type OTHER and is kept apart from runningTests, so lookups that fall off
        // the known tree return it.
        this.rootDescriptor = new RunningTest(rootDescriptor, TestInfo.Type.OTHER);
    }

    @Override
    public void onTestStarted(TestExecution execution, TestStartedMessage event) {
        // match up the test with its closest reported parent

        TestId testId = event.getTestId();
        TestInfo testInfo = event.getTestInfo();
        // The parent is resolved before the child's own entry is added, and the new descriptor's
        // parent is this reported ancestor rather than the raw parent id, so unreported levels
        // vanish from the Gradle tree.
        RunningTest reportedParent = findReportedParent(testInfo.getParentId());

        TestDescriptorInternal testDescriptor = createDescriptor(testId, testInfo, reportedParent.descriptor, execution.getExecutorInfo());

        RunningTest runningTest = new RunningTest(testDescriptor, testInfo.getType());
        runningTests.put(testId, runningTest);

        // The entry above is stored even when the test is not reported, leaving started false,
        // which is what makes findReportedParent skip it later.
        if (isReportable(testInfo)) {
            long startTime = event.getInstant().toEpochMilli();
            // Marking the parent lets a later class failure tell whether any child ran:
            // createSyntheticFailure uses this to pick executionError over initializationError.
            reportedParent.hasStartedChild = true;
            // The start event names the reported ancestor's id as parent, matching the parent held
            // by the descriptor.
            TestStartEvent startEvent = new TestStartEvent(startTime, reportedParent.descriptor.getId());
            reporter.started(testDescriptor, startEvent);
            runningTest.started = true;
        }
    }

    private static boolean isReportable(TestInfo testInfo) {
        // Tests and classes are always reported, as is any node without a parent; other containers
        // only when syntheticReportingEnabled is true and they are not engines. Example: a nested
        // container of type OTHER under a class is reported only with the flag on.
        return testInfo.getType() == TestInfo.Type.TEST
            || testInfo.getType() == TestInfo.Type.CLASS
            || testInfo.getParentId() == null
            || (syntheticReportingEnabled && testInfo.getType() != TestInfo.Type.ENGINE);
    }

    private static TestDescriptorInternal createDescriptor(TestId testId, TestInfo testInfo, TestDescriptorInternal reportedParent, TestExecutorInfo executorDescriptor) {
        // Anything that is neither CLASS nor TEST, including ENGINE and OTHER, becomes a suite
        // descriptor.
        if (testInfo.getType() == TestInfo.Type.CLASS) {
            return new ClassTestDescriptor(testId, testInfo, reportedParent, executorDescriptor);
        } else if (testInfo.getType() == TestInfo.Type.TEST) {
            return new MethodTestDescriptor(testId, reportedParent, testInfo, executorDescriptor);
        } else {
            return new SuiteTestDescriptor(testId, testInfo, reportedParent, executorDescriptor);
        }
    }

    /**
     * Finds the closest ancestor that has been reported as started, falling back to the root descriptor.
     */
    private RunningTest findReportedParent(TestId parentId) {
        // An id with no running entry resolves straight to the root.
        if (!runningTests.containsKey(parentId)) {
            return rootDescriptor;
        }
        // Walks up through descriptor parents while the current entry was not reported. Since each
        // descriptor's parent is already a reported ancestor or the root, this normally ends after
        // one step. Example: a test under an unreported container whose descriptor parent is class
        // C moves to C's id, finds C started and returns C.
        while (parentId != null && !runningTests.get(parentId).started) {
            TestDescriptorInternal cursor = runningTests.get(parentId).descriptor.getParent();
            // The root descriptor is not a key in runningTests, so reaching it must return
            // directly instead of turning its id back into a TestId.
            if (Equality.areEqual(cursor, rootDescriptor.descriptor)) {
                return rootDescriptor;
            }
            parentId = idOf(cursor);
        }

        if (parentId == null) {
            return rootDescriptor;
        }

        return runningTests.get(parentId);
    }

    @Override
    public void onTestFinished(TestExecution execution, TestFinishedMessage event) {
        // Removing first means a second finish for the same id hits the null check and throws.
        RunningTest testDescriptor = runningTests.remove(event.getTestId());
        if (testDescriptor == null) {
            throw new TestExecutionException("Received unexpected finished event for test that is not running: " + event);
        }

        // Any failure while reporting is rethrown with the finished message attached, so the error
        // names the test it came from.
        try {
            reportFinished(event, testDescriptor, execution);
        } catch (Exception exception) {
            throw new TestExecutionException("Error reporting test as finished: " + event, exception);
        }
    }

    private void reportFinished(TestFinishedMessage event, RunningTest runningTest, TestExecution execution) {
        // Only tests that were reported as started get a completion; unreported ones never emit
        // events of their own.
        if (runningTest.started) {
            long endTime = event.getInstant().toEpochMilli();

            TestResult.ResultType resultType = toResultType(event.getTestResult().getStatus());
            if (runningTest.type == TestInfo.Type.CLASS) {
                // A failed class reports its failure on a synthetic child instead of on itself and
                // completes that child with the FAILURE result, before the class itself completes
                // below.
                if (event.getTestResult().getStatus() == TestResultInfo.Status.FAILED) {
                    SyntheticTestDescriptor syntheticTest = createSyntheticFailure(runningTest, event.getTestId(), execution.getExecutorInfo());
                    rememberSyntheticFailure(event, syntheticTest);
                    reporter.started(syntheticTest, new TestStartEvent(endTime, event.getTestId().getValue()));
                    reportFailure(event, execution, syntheticTest);
                    reporter.completed(syntheticTest.getId(), new TestCompleteEvent(endTime, resultType));
                } else if (event.getTestResult().getStatus() == TestResultInfo.Status.SUCCESSFUL) {
                    reportSyntheticFailures(event);
                }
            } else {
                if (event.getTestResult().getStatus() == TestResultInfo.Status.FAILED) {
                    reportFailure(event, execution, runningTest.descriptor);
                }
            }

            // Completion uses the mapped result, so an ABORTED test completes as SKIPPED.
            reporter.completed(runningTest.descriptor.getId(), new TestCompleteEvent(endTime, resultType));
        } else if (event.getTestResult().getStatus() == TestResultInfo.Status.FAILED) {
            // report failures from missing parents in closest remaining parent
            RunningTest reportedParent = findReportedParent(idOf(runningTest.descriptor.getParent()));
            // The search starts from the unreported test's descriptor parent, which is already a
            // reported ancestor or the root; an unreported test that did not fail leaves no trace
            // at all.
            reportFailure(event, execution, reportedParent.descriptor);
        }
    }

    private void reportSyntheticFailures(TestFinishedMessage event) {
        // Removing the map entry means each remembered set is replayed at most once, and
        // removeLast pops the newest first. Example: a deque of [cleanup, test] replays the test
        // failure, then the cleanup one.
        Optional.ofNullable(pendingFailures.remove(event.getTestId())).ifPresent(syntheticTests -> {
            while (!syntheticTests.isEmpty()) {
                reportSyntheticFailure(event, syntheticTests.removeLast());
            }
        });
    }

    private void reportSyntheticFailure(TestFinishedMessage event, SyntheticTestDescriptor syntheticTest) {
        long endTime = event.getInstant().toEpochMilli();
        // The synthetic test starts and completes at the class's finish instant, under the class
        // id as parent, with a SUCCESS result.
        reporter.started(syntheticTest, new TestStartEvent(endTime, event.getTestId().getValue()));
        reporter.completed(syntheticTest.getId(), new TestCompleteEvent(endTime, TestResult.ResultType.SUCCESS));
    }

    private void rememberSyntheticFailure(TestFinishedMessage event, SyntheticTestDescriptor currentFailure) {
        // The deque is keyed by the class test id and created on first use.
        Deque<SyntheticTestDescriptor> queue = pendingFailures.computeIfAbsent(event.getTestId(), k -> new ArrayDeque<>());
        if (queue.isEmpty()) {
            queue.add(currentFailure);
        } else {
            // ensure cleanup failures are reported after test failures
            SyntheticTestDescriptor last = queue.getLast();
            // An earlier test failure followed by a cleanup failure is replayed as passed at once
            // and replaced by the cleanup one; a cleanup failure followed by a test failure is
            // stacked after it, so the test one is replayed first.
            if (last.isTestFailure() && currentFailure.isCleanupFailure()) {
                queue.removeLast();
                reportSyntheticFailure(event, last);
                queue.add(currentFailure);
            } else if (last.isCleanupFailure() && currentFailure.isTestFailure()) {
                queue.add(currentFailure);
            }
        }
    }

    private void reportFailure(TestFinishedMessage event, TestExecution execution, TestDescriptorInternal testDescriptor) {
        // requireNonNull throws when a FAILED result carries no failure, and onTestFinished wraps
        // that into a TestExecutionException.
        reporter.failed(testDescriptor.getId(), Objects.requireNonNull(event.getTestResult().getFailure()));
    }

    private static SyntheticTestDescriptor createSyntheticFailure(RunningTest runningTest, TestId testId, TestExecutorInfo executorDescriptor) {
        // hasStartedChild decides both the method name and the cleanup flag: a class with no
        // reported child fails as initializationError, and one with children fails as
        // executionError and counts as a cleanup failure.
        String methodName = runningTest.hasStartedChild ? "executionError" : "initializationError";

        // The id is the class id plus /synthetic, so every synthetic test of one class shares an
        // id, and its class name is the class descriptor's name.
        return new SyntheticTestDescriptor(
            testId.getValue() + "/synthetic",
            runningTest.descriptor.getName(),
            methodName,
            runningTest.hasStartedChild,
            executorDescriptor
        );
    }

    private static TestId idOf(TestDescriptorInternal testDescriptor) {
        if (testDescriptor == null) {
            return null;
        }
        // Rebuilds a TestId from the descriptor id's string; this relies on descriptors here being
        // built with testId.getValue() as their id.
        return TestId.create(testDescriptor.getId().toString());
    }

    private static TestResult.ResultType toResultType(TestResultInfo.Status status) {
        // SKIPPED and ABORTED both map to SKIPPED; any other status throws.
        switch (status) {
            case SUCCESSFUL:
                return TestResult.ResultType.SUCCESS;
            case SKIPPED:
            case ABORTED:
                return TestResult.ResultType.SKIPPED;
            case FAILED:
                return TestResult.ResultType.FAILURE;
            default:
                throw new RuntimeException("Could not convert status " + status);
        }
    }

    @Override
    public void onSessionOutput(SessionOutputMessage event, TestSession session) {
        // Session output has no test, so it goes to the root descriptor.
        reportOutput(rootDescriptor.descriptor, event);
    }

    @Override
    public void onTestOutput(TestExecution execution, TestOutputMessage event) {
        // The search starts at the emitting test's own id, so output lands on that test if it was
        // reported, else on its closest reported ancestor, and on the root once the test has
        // finished.
        reportOutput(findReportedParent(event.getTestId()).descriptor, event);
    }

    private void reportOutput(TestDescriptorInternal testDescriptor, OutputMessage event) {
        reporter.output(
            testDescriptor.getId(),
            new DefaultTestOutputEvent(
                event.getDestination() == OutputMessage.Destination.STD_OUT ? TestOutputEvent.Destination.StdOut : TestOutputEvent.Destination.StdErr,
                event.getMessage()
            )
        );
    }

    private static TestExecutorDescriptor toExecutorDescriptor(TestExecutorInfo executorDescriptor) {
        return TestExecutorDescriptor.of(
            executorDescriptor.getExecutorId(),
            executorDescriptor.getExecutorType(),
            executorDescriptor.getPoolId().map(PoolId::getValue).orElse(null),
            executorDescriptor.getHostName()
        );
    }

    static class RunningTest {
        private final TestDescriptorInternal descriptor;
        private final TestInfo.Type type;
        /**
         * started is set only once a start event was sent for this test; hasStartedChild once any
         * reported child started under it.
         */
        private boolean started;
        private boolean hasStartedChild;

        RunningTest(TestDescriptorInternal descriptor, TestInfo.Type type) {
            this.descriptor = descriptor;
            this.type = type;
        }
    }

    /**
     * Overrides getParent to return the reported ancestor given at creation rather than the raw
     * parent from the message, and carries the executor details of the run.
     */
    static class ClassTestDescriptor extends DefaultTestClassDescriptor implements ExecutorAwareTestDescriptor {

        private final TestDescriptorInternal parent;
        private final TestExecutorDescriptor executorDescriptor;

        private ClassTestDescriptor(TestId testId, TestInfo testInfo, TestDescriptorInternal reportedParent, TestExecutorInfo executorDescriptor) {
            super(testId.getValue(), testInfo.getTechnicalName(), testInfo.getDisplayName());
            this.parent = reportedParent;
            this.executorDescriptor = toExecutorDescriptor(executorDescriptor);
        }

        @Override
        public TestDescriptorInternal getParent() {
            return parent;
        }

        @Override
        public TestExecutorDescriptor getExecutorDescriptor() {
            return executorDescriptor;
        }

    }

    static class MethodTestDescriptor extends DefaultTestDescriptor implements ExecutorAwareTestDescriptor {

        private final TestDescriptorInternal parent;
        private final TestExecutorDescriptor executorDescriptor;

        private MethodTestDescriptor(TestId testId, TestDescriptorInternal reportedParent, TestInfo testInfo, TestExecutorInfo executorDescriptor) {
            // Class name and class display name come from the reported parent, so a method under a
            // suite takes the class the suite itself inherited.
            super(testId.getValue(), reportedParent.getClassName(), testInfo.getTechnicalName(), reportedParent.getClassDisplayName(), testInfo.getDisplayName());
            this.parent = reportedParent;
            this.executorDescriptor = toExecutorDescriptor(executorDescriptor);
        }

        @Override
        public TestDescriptorInternal getParent() {
            return parent;
        }

        @Override
        public TestExecutorDescriptor getExecutorDescriptor() {
            return executorDescriptor;
        }

    }

    static class SuiteTestDescriptor extends DefaultTestSuiteDescriptor implements ExecutorAwareTestDescriptor {

        private final TestDescriptorInternal parent;
        private final TestExecutorDescriptor executorDescriptor;

        private SuiteTestDescriptor(TestId testId, TestInfo testInfo, TestDescriptorInternal reportedParent, TestExecutorInfo executorDescriptor) {
            super(testId.getValue(), testInfo.getDisplayName());
            this.parent = reportedParent;
            this.executorDescriptor = toExecutorDescriptor(executorDescriptor);
        }

        @Override
        public TestDescriptorInternal getParent() {
            return parent;
        }

        @Override
        public String getClassName() {
            // Class names are read from the parent, so a chain of nested suites resolves to the
            // enclosing class descriptor, or to whatever the root returns at the top.
            return parent.getClassName();
        }

        @Override
        public String getClassDisplayName() {
            return parent.getClassDisplayName();
        }

        @Override
        public TestExecutorDescriptor getExecutorDescriptor() {
            return executorDescriptor;
        }

    }

    static class SyntheticTestDescriptor extends DefaultTestDescriptor implements ExecutorAwareTestDescriptor {

        private final boolean cleanupFailure;
        private final TestExecutorDescriptor executorDescriptor;

        /**
         * isCleanupFailure holds the class's hasStartedChild value at the moment it failed.
         */
        SyntheticTestDescriptor(Object id, String className, String name, boolean isCleanupFailure, TestExecutorInfo executorDescriptor) {
            super(id, className, name);
            this.cleanupFailure = isCleanupFailure;
            this.executorDescriptor = toExecutorDescriptor(executorDescriptor);
        }

        boolean isTestFailure() {
            return !isCleanupFailure();
        }

        boolean isCleanupFailure() {
            return cleanupFailure;
        }

        @Override
        public TestExecutorDescriptor getExecutorDescriptor() {
            return executorDescriptor;
        }

    }

}
