/*
 * Translates events from the distributed test client into calls on Gradle's TestResultProcessor.
 * Each started test is stored in runningTests as a RunningTest whose descriptor points to the
 * closest ancestor that was actually reported as started. Tests of category OTHER that have a
 * parent are tracked but never reported, so their children and output attach to a higher ancestor.
 * Entries are added on start and removed on finish; a finish for an unknown id throws. A failure
 * of an unreported test is attached to its nearest reported ancestor, and a class failure is
 * reported on a synthetic test beneath the class.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.client.executor.ExecutorServiceClient;
import com.torronix.enterprise.testdistribution.client.executor.TestExecution;
import com.torronix.enterprise.testdistribution.obfuscated.events.EventStep;
import com.torronix.enterprise.testdistribution.obfuscated.events.OutputDestination;
import com.torronix.enterprise.testdistribution.obfuscated.events.OutputEvent;
import com.torronix.enterprise.testdistribution.obfuscated.events.Outcome;
import com.torronix.enterprise.testdistribution.obfuscated.events.TestFailure;
import com.torronix.enterprise.testdistribution.obfuscated.events.TestId;
import com.torronix.enterprise.testdistribution.obfuscated.events.TestInfo;
import com.torronix.enterprise.testdistribution.obfuscated.events.TestOutput;
import com.torronix.enterprise.testdistribution.obfuscated.listener.NoOpListener;
import com.torronix.nullability.Nullable;

import java.util.HashMap;
import java.util.Map;

import org.gradle.api.internal.tasks.testing.DefaultTestClassDescriptor;
import org.gradle.api.internal.tasks.testing.DefaultTestDescriptor;
import org.gradle.api.internal.tasks.testing.DefaultTestOutputEvent;
import org.gradle.api.internal.tasks.testing.DefaultTestSuiteDescriptor;
import org.gradle.api.internal.tasks.testing.TestCompleteEvent;
import org.gradle.api.internal.tasks.testing.TestDescriptorInternal;
import org.gradle.api.internal.tasks.testing.TestResultProcessor;
import org.gradle.api.internal.tasks.testing.TestStartEvent;
import org.gradle.api.tasks.testing.TestExecutionException;
import org.gradle.api.tasks.testing.TestOutputEvent;
import org.gradle.api.tasks.testing.TestResult;

class TestResultForwarder extends NoOpListener {
    private final TestResultProcessor resultProcessor;
    /**
     * Wraps Gradle's root descriptor as category OTHER. It is never put in runningTests and serves
     * as the fallback whenever no reported ancestor exists.
     */
    private final RunningTest rootDescriptor;
    /**
     * Keyed by test id, and holds every test that has started but not yet finished, whether or not
     * it was reported.
     */
    private final Map<TestId, RunningTest> runningTests = new HashMap<>();

    TestResultForwarder(TestResultProcessor resultProcessor, TestDescriptorInternal rootDescriptor) {
        this.resultProcessor = resultProcessor;
        this.rootDescriptor = new RunningTest(
                rootDescriptor,
                TestInfo.Category.OTHER
        );
    }

    @Override
    public void onTestStarted(TestExecution execution, TestFailure event) {
        TestId testId = event.getTestId();
        // The parent is resolved before the new test is put in the map, so a test can never be
        // found as its own parent.
        RunningTest reportedParent = findReportedParent(event.getTestInfo().getParentId());
        TestDescriptorInternal descriptor = createDescriptor(testId, event.getTestInfo(), reportedParent.descriptor);
        RunningTest runningTest = new RunningTest(descriptor, event.getTestInfo().getType());
        runningTests.put(testId, runningTest);

        if (shouldReport(event)) {
            long startTime = event.getInstant().toEpochMilli();
            // Marking the parent changes the later name of a synthetic failure for that parent
            // from "initializationError" to "executionError".
            reportedParent.reportedAsParent = true;
            TestStartEvent startEvent = new TestStartEvent(startTime, reportedParent.descriptor.getId());

            resultProcessor.started(descriptor, startEvent);
            runningTest.started = true;
            // Each reported test gets one stdout line naming its partition and executor.
            resultProcessor.output(descriptor.getId(), new DefaultTestOutputEvent(
                    TestOutputEvent.Destination.StdOut,
                    formatExecutionInfo(execution)
            ));
        }
    }

    private static String formatExecutionInfo(TestExecution execution) {
        ExecutorServiceClient.ExecutorServiceDescriptor testDescriptor = execution.getExecutor();
        // The executor type's enum name is lowercased, and %n appends the platform line separator.
        return String.format("[com.torronix.enterprise.testdistribution] Test is part of partition %d and runs on a %s executor named '%s' running on host '%s'.%n",
                execution.getPartition(),
                testDescriptor.getType().name().toLowerCase(),
                testDescriptor.getName(),
                testDescriptor.getHostname()
        );
    }

    @Override
    public void onTestOutput(TestExecution execution, OutputEvent event) {
        // The test's own id is looked up, so output of a started test stays on that test, while
        // output of an unreported test goes to its nearest reported ancestor, or to the root.
        RunningTest test = findReportedParent(event.getTestId());
        resultProcessor.output(test.descriptor.getId(), new DefaultTestOutputEvent(
                event.getDestination() == OutputDestination.Kind.STD_OUT
                        ? TestOutputEvent.Destination.StdOut
                        : TestOutputEvent.Destination.StdErr,
                event.getMessage()
        ));
    }

    private static boolean shouldReport(TestFailure event) {
        // For example, a top-level OTHER container with a null parent is reported, while an OTHER
        // container nested under a class is only tracked.
        return event.getTestInfo().getType() != TestInfo.Category.OTHER || event.getTestInfo().getParentId() == null;
    }

    private static TestDescriptorInternal createDescriptor(TestId testId, TestInfo testInfo, TestDescriptorInternal reportedParent) {
        // Descriptors use the test id as their id and point to the closest reported parent
        if (testInfo.getType() == TestInfo.Category.CLASS) {
            return new ParentedClassDescriptor(testId, testInfo, reportedParent);
        } else if (testInfo.getType() == TestInfo.Category.TEST) {
            return new ParentedTestDescriptor(testId, reportedParent, testInfo);
        } else {
            return new ParentedSuiteDescriptor(testId, testInfo, reportedParent);
        }
    }

    // Walks up from the given test to the closest ancestor that was reported as started
    @SuppressWarnings("ConstantConditions")
    private RunningTest findReportedParent(@Nullable TestId parentId) {
        // Any id not in the map, including null, resolves to the root.
        if (!runningTests.containsKey(parentId)) {
            return rootDescriptor;
        }
        TestDescriptorInternal parent;
        // For example, with suite S started, unreported container O under S, and test T under O,
        // findReportedParent(O) sees that O is not started, moves to O's parent S, finds S started
        // and returns S.
        while (parentId != null && !runningTests.get(parentId).started) {
            parent = runningTests.get(parentId).descriptor.getParent();
            // The identity check stops at the root before its id is turned into a TestId, since
            // the root is never in the map.
            if (parent == rootDescriptor.descriptor) {
                return rootDescriptor;
            }
            parentId = toTestId(parent);
        }
        if (parentId == null) {
            return rootDescriptor;
        }
        return runningTests.get(parentId);
    }

    @Override
    public void onTestFinished(TestExecution execution, TestOutput event) {
        // The entry is removed before reporting, so a second finish event for the same id throws.
        RunningTest finishedTest = runningTests.remove(event.getTestId());

        if (finishedTest == null) {
            throw new TestExecutionException("Received unexpected finished event for test that is not running: " + event);
        }

        try {
            reportFinished(event, finishedTest);
        } catch (Exception e) {
            // Any reporting error is rethrown as a TestExecutionException that carries the event.
            throw new TestExecutionException("Error reporting test as finished: " + event, e);
        }
    }

    private void reportFinished(TestOutput event, RunningTest finishedTest) {
        // started is true only for tests that were passed to resultProcessor.started.
        if (finishedTest.started) {
            long endTime = event.getInstant().toEpochMilli();
            // ABORTED results are shown to Gradle as SKIPPED.
            TestResult.ResultType resultType = convertStatus(event.getTestResult().getStatus());

            if (event.getTestResult().getStatus() == Outcome.Status.FAILED) {
                if (finishedTest.type == TestInfo.Category.CLASS) {
                    // A class failure is reported on a synthetic test below the class
                    TestDescriptorInternal syntheticTestDescriptor = createSyntheticDescriptor(finishedTest, event.getTestId());
                    // The synthetic test is started, failed and completed under the class's id
                    // before the class itself is completed below.
                    resultProcessor.started(syntheticTestDescriptor, new TestStartEvent(endTime, event.getTestId().getValue()));
                    resultProcessor.failure(syntheticTestDescriptor.getId(), PlaceholderExceptions.unwrap(event.getTestResult().getThrowable()));
                    resultProcessor.completed(syntheticTestDescriptor.getId(), new TestCompleteEvent(endTime, resultType));
                } else {
                    resultProcessor.failure(finishedTest.descriptor.getId(), PlaceholderExceptions.unwrap(event.getTestResult().getThrowable()));
                }
            }

            // Every started test is completed, failed or not, with the converted result type.
            resultProcessor.completed(finishedTest.descriptor.getId(), new TestCompleteEvent(endTime, resultType));
        } else if (event.getTestResult().getStatus() == Outcome.Status.FAILED) {
            // Attach failure to closest reported parent if test was not started
            TestDescriptorInternal parent = finishedTest.descriptor.getParent();
            // The parent's id goes through findReportedParent, so if the parent was not reported
            // either, the failure climbs further, down to the root.
            RunningTest reportedParent = findReportedParent(toTestId(parent));
            resultProcessor.failure(reportedParent.descriptor.getId(), PlaceholderExceptions.unwrap(event.getTestResult().getThrowable()));
        }
    }

    private static TestDescriptorInternal createSyntheticDescriptor(RunningTest parent, TestId testId) {
        // For example, a class with id "c1" gets the synthetic id "c1/synthetic" and is named
        // "executionError" if a child test was reported under it, or "initializationError"
        // otherwise.
        String name = parent.reportedAsParent ? "executionError" : "initializationError";
        return new DefaultTestDescriptor(testId.getValue() + "/synthetic", parent.descriptor.getName(), name);
    }

    @Nullable
    private static TestId toTestId(@Nullable TestDescriptorInternal descriptor) {
        if (descriptor == null) {
            return null;
        }
        Object id = descriptor.getId();
        // This works because descriptors built in createDescriptor use the test id value as their
        // id.
        return TestId.create(id.toString());
    }

    private static TestResult.ResultType convertStatus(Outcome.Status status) {
        switch (status) {
            case SUCCESSFUL:
                return TestResult.ResultType.SUCCESS;
            case SKIPPED:
            case ABORTED:
                return TestResult.ResultType.SKIPPED;
            case FAILED:
                return TestResult.ResultType.FAILURE;
            // Any status not listed above throws.
            default:
                throw new RuntimeException("Could not convert status " + status);
        }
    }

    @Override
    public void onGlobalOutput(EventStep event) {
        // Global output belongs to no test and is always attached to the root descriptor.
        resultProcessor.output(rootDescriptor.descriptor.getId(), new DefaultTestOutputEvent(
                event.getDestination() == OutputDestination.Kind.STD_OUT
                        ? TestOutputEvent.Destination.StdOut
                        : TestOutputEvent.Destination.StdErr,
                event.getMessage()
        ));
    }

    /**
     * Overrides getParent so that Gradle sees the closest reported ancestor given at construction;
     * the same holds for the two descriptor classes below.
     */
    private static class ParentedClassDescriptor extends DefaultTestClassDescriptor {
        private final TestDescriptorInternal parent;

        private ParentedClassDescriptor(TestId testId, TestInfo testInfo, TestDescriptorInternal reportedParent) {
            super(testId.getValue(), testInfo.getTechnicalName(), testInfo.getDisplayName());
            this.parent = reportedParent;
        }

        @Override
        public TestDescriptorInternal getParent() {
            return parent;
        }
    }

    private static class ParentedTestDescriptor extends DefaultTestDescriptor {
        private final TestDescriptorInternal parent;

        private ParentedTestDescriptor(TestId testId, TestDescriptorInternal reportedParent, TestInfo testInfo) {
            // The class name and class display name come from the reported parent, so a test under
            // an unreported container carries that ancestor's names.
            super(testId.getValue(), reportedParent.getName(), testInfo.getTechnicalName(), reportedParent.getDisplayName(), testInfo.getDisplayName());
            this.parent = reportedParent;
        }

        @Override
        public TestDescriptorInternal getParent() {
            return parent;
        }
    }

    private static class ParentedSuiteDescriptor extends DefaultTestSuiteDescriptor {
        private final TestDescriptorInternal parent;

        private ParentedSuiteDescriptor(TestId testId, TestInfo testInfo, TestDescriptorInternal reportedParent) {
            super(testId.getValue(), testInfo.getDisplayName());
            this.parent = reportedParent;
        }

        @Override
        public TestDescriptorInternal getParent() {
            return parent;
        }
    }

    /**
     * Per-test mutable state, updated only by this forwarder.
     */
    static class RunningTest {

        private final TestDescriptorInternal descriptor;
        private final TestInfo.Category type;
        /**
         * Set once the test has been reported as started to Gradle.
         */
        private boolean started;
        /**
         * Set when any child test is reported with this test as its parent.
         */
        private boolean reportedAsParent;

        RunningTest(TestDescriptorInternal descriptor, TestInfo.Category type) {
            this.descriptor = descriptor;
            this.type = type;
        }

    }

}
