/*
 * Translates test events from the distribution client into calls on Gradle's TestResultProcessor.
 * Each started node gets a RunningTest, keyed by TestId in runningTests until its finish event
 * removes it. Only class and test nodes, and nodes without a parent, are reported to Gradle. Other
 * intermediate nodes stay hidden, and their children are attached to the nearest reported ancestor
 * through descriptors whose getParent returns that ancestor. Output and failures of hidden or
 * unknown nodes go to that ancestor or to the root descriptor. A start must precede its finish,
 * because a finish for an id not in the map throws.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.obfuscated.executor.PartitionExecution;
import com.torronix.enterprise.testdistribution.obfuscated.executor.TestExecutor;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestId;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestInfo;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestOutput;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestOutcome;
import com.torronix.enterprise.testdistribution.obfuscated.model.OutputEvent;
import com.torronix.enterprise.testdistribution.obfuscated.model.OutputMessage;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestCompletedMessage;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestStarted;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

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

class TestEventReporter implements com.torronix.enterprise.testdistribution.client.launcher.TestEventListener {
    private final TestResultProcessor resultProcessor;
    /**
     * Never stored in runningTests; findReportedParent returns it directly as the fallback
     * ancestor.
     */
    private final RunningTest rootTest;
    /**
     * Holds every started, unfinished node, including ones never reported to Gradle.
     */
    private final Map<TestId, RunningTest> runningTests = new HashMap<>();

    TestEventReporter(TestResultProcessor resultProcessor, TestDescriptorInternal rootDescriptor) {
        this.resultProcessor = resultProcessor;
        this.rootTest = new RunningTest(rootDescriptor, TestInfo.TestType.OTHER);
    }

    @Override
    public void onTestStarted(PartitionExecution partition, TestStarted event) {
        TestId testId = event.getTestId();
        // Resolved before the descriptor is built, so the descriptor's parent is a reported node.
        // Example: engine E (OTHER, no parent) is reported; container N (OTHER, parent E) is
        // hidden; class C with parent N resolves to E and appears directly under E.
        RunningTest reportedParent = findReportedParent(event.getTestInfo().getParentId());
        TestDescriptorInternal descriptor = createDescriptor(testId, event.getTestInfo(), reportedParent.descriptor);
        RunningTest runningTest = new RunningTest(descriptor, event.getTestInfo().getType());
        // Stored even when not reported, so children and the finish event can still find it.
        runningTests.put(testId, runningTest);
        if (shouldReportStart(event)) {
            long startTime = event.getInstant().toEpochMilli();
            // Marks that the parent had a reported child, which later decides the name of a
            // synthetic failure entry.
            reportedParent.childStarted = true;
            TestStartEvent startEvent = new TestStartEvent(startTime, reportedParent.descriptor.getId());
            resultProcessor.started(descriptor, startEvent);
            runningTest.reported = true;
            // Each reported node gets one stdout line naming its partition and executor.
            resultProcessor.output(descriptor.getId(), new DefaultTestOutputEvent(TestOutputEvent.Destination.StdOut,
                    describeExecution(partition)));
        }
    }

    private static String describeExecution(PartitionExecution partition) {
        TestExecutor.TestExecutorDescriptor testDescriptor = partition.getTestExecutorDescriptor();
        // %n adds the platform line separator, and the executor type is shown in lower case.
        return String.format(
                "[com.torronix.enterprise.testdistribution] Test is part of partition %d and runs on a %s executor named '%s' running on host '%s'.%n",
                partition.getPartitionNumber(), testDescriptor.getType().name().toLowerCase(), testDescriptor.getName(),
                testDescriptor.getHostname());

    }

    @Override
    public void onTestOutput(PartitionExecution partition, TestOutput event) {
        // Output from a hidden node, or from an id no longer running, goes to the nearest reported
        // ancestor or to the root.
        RunningTest test = findReportedParent(event.getTestId());
        resultProcessor.output(test.descriptor.getId(), new DefaultTestOutputEvent(
                event.getDestination() == OutputEvent.OutputDestination.STD_OUT ? TestOutputEvent.Destination.StdOut : TestOutputEvent.Destination.StdErr,
                event.getMessage()));
    }

    private static boolean shouldReportStart(TestStarted event) {
        // OTHER nodes are reported only when they have no parent; class and test nodes are always
        // reported.
        return event.getTestInfo().getType() != TestInfo.TestType.OTHER || event.getTestInfo().getParentId() == null;
    }

    /**
     * Any type other than CLASS or TEST, for example OTHER, becomes a suite descriptor.
     */
    private static TestDescriptorInternal createDescriptor(TestId testId, TestInfo testInfo, TestDescriptorInternal reportedParent) {
        if (testInfo.getType() == TestInfo.TestType.CLASS) {
            return new ReportedClassDescriptor(testId, testInfo, reportedParent);
        } else if (testInfo.getType() == TestInfo.TestType.TEST) {
            return new ReportedTestDescriptor(testId, reportedParent, testInfo);
        } else {
            return new ReportedSuiteDescriptor(testId, testInfo, reportedParent);
        }
    }

    private RunningTest findReportedParent(@Nullable TestId parentId) {
        // A null id, an unknown id or an already finished id all fall back to the root.
        if (!runningTests.containsKey(parentId)) {
            return rootTest;
        }
        // Walk up until an ancestor that was reported to Gradle is found
        while (parentId != null && !runningTests.get(parentId).reported) {
            // Descriptors built here point at their reported ancestor, so in most cases a single
            // step reaches a reported node.
            TestDescriptorInternal parent = runningTests.get(parentId).descriptor.getParent();
            if (parent == rootTest.descriptor) {
                return rootTest;
            }
            parentId = toTestId(parent);
        }
        if (parentId == null) {
            return rootTest;
        }
        return runningTests.get(parentId);
    }

    @Override
    public void onTestFinished(PartitionExecution partition, TestCompletedMessage event) {
        // Removing first means a second finish event for the same id is rejected by the null
        // check.
        RunningTest finishedTest = runningTests.remove(event.getTestId());
        if (finishedTest == null) {
            throw new TestExecutionException("Received unexpected finished event for test that is not running: " + event);
        }

        try {
            // Any reporting error is rethrown with the event attached, for context.
            reportFinished(event, finishedTest);
        } catch (Exception e) {
            throw new TestExecutionException("Error reporting test as finished: " + event, e);
        }
    }

    private void reportFinished(TestCompletedMessage event, RunningTest finishedTest) {
        if (finishedTest.reported) {
            long endTime = event.getInstant().toEpochMilli();
            TestResult.ResultType resultType = toResultType(event.getTestResult().getStatus());
            if (event.getTestResult().getStatus() == TestOutcome.Status.FAILED) {
                if (finishedTest.type == TestInfo.TestType.CLASS) {
                    // A failed class is reported through a synthetic child test nested inside it
                    TestDescriptorInternal syntheticTestDescriptor = createSyntheticDescriptor(finishedTest, event.getTestId());
                    // The synthetic entry starts and completes at the same endTime, and the
                    // class's id value serves as its parent id.
                    resultProcessor.started(syntheticTestDescriptor, new TestStartEvent(endTime, event.getTestId().getValue()));
                    resultProcessor.failure(syntheticTestDescriptor.getId(), PlaceholderExceptions.convert(event.getTestResult().getThrowable()));
                    resultProcessor.completed(syntheticTestDescriptor.getId(), new TestCompleteEvent(endTime, resultType));
                } else {
                    // For test and top-level nodes, the failure attaches directly to their own
                    // descriptor.
                    resultProcessor.failure(finishedTest.descriptor.getId(), PlaceholderExceptions.convert(event.getTestResult().getThrowable()));
                }
            }
            // The node's own completion is reported after any synthetic child has completed, so
            // the nesting stays balanced.
            resultProcessor.completed(finishedTest.descriptor.getId(), new TestCompleteEvent(endTime, resultType));
        } else if (event.getTestResult().getStatus() == TestOutcome.Status.FAILED) {
            TestDescriptorInternal parent = finishedTest.descriptor.getParent();
            RunningTest reportedParent = findReportedParent(toTestId(parent));
            resultProcessor.failure(reportedParent.descriptor.getId(), PlaceholderExceptions.convert(event.getTestResult().getThrowable()));
        }
    }

    private static TestDescriptorInternal createSyntheticDescriptor(RunningTest parent, TestId testId) {
        // "executionError" when a reported child had already started, otherwise
        // "initializationError", for example for a class whose setup failed before any test
        // started.
        String name = parent.childStarted ? "executionError" : "initializationError";
        // The "/synthetic" suffix keeps the id distinct from the class's own id, and the class
        // name comes from the parent descriptor.
        return new DefaultTestDescriptor(testId.getValue() +  "/synthetic", parent.descriptor.getName(), name);
    }

    private static @Nullable TestId toTestId(@Nullable TestDescriptorInternal descriptor) {
        if (descriptor == null) {
            return null;
        }
        Object id = descriptor.getId();
        // Relies on descriptor ids here being the string value of a TestId, as set in the
        // constructors below.
        return TestId.create(id.toString());
    }

    private static TestResult.ResultType toResultType(TestOutcome.Status status) {
        switch (status) {
            case SUCCESSFUL:
                return TestResult.ResultType.SUCCESS;
            case SKIPPED:
                return TestResult.ResultType.SKIPPED;
            case FAILED:
                return TestResult.ResultType.FAILURE;
            default:
                // Any status other than the three handled values is rejected.
                throw new RuntimeException("Could not convert status " + status);
        }
    }

    @Override
    public void onDiscoveryStarted(OutputMessage event) {
        // Discovery messages arrive before any test has started, so they are attached to the root
        // descriptor.
        resultProcessor.output(rootTest.descriptor.getId(), new DefaultTestOutputEvent(
                event.getDestination() == OutputEvent.OutputDestination.STD_OUT ? TestOutputEvent.Destination.StdOut : TestOutputEvent.Destination.StdErr,
                event.getMessage()));
    }

    /**
     * Overrides getParent so Gradle sees the reported ancestor instead of any hidden intermediate
     * node.
     */
    private static class ReportedClassDescriptor extends DefaultTestClassDescriptor {
        private final TestDescriptorInternal reportedParent;

        private ReportedClassDescriptor(TestId testId, TestInfo testInfo, TestDescriptorInternal reportedParent) {
            super(testId.getValue(), testInfo.getTechnicalName(), testInfo.getDisplayName());
            this.reportedParent = reportedParent;
        }

        @Override
        public TestDescriptorInternal getParent() {
            return reportedParent;
        }
    }

    private static class ReportedTestDescriptor extends DefaultTestDescriptor {
        private final TestDescriptorInternal reportedParent;

        private ReportedTestDescriptor(TestId testId, TestDescriptorInternal reportedParent, TestInfo testInfo) {
            // The class name and class display name are taken from the reported parent, which for
            // a test is usually its class.
            super(testId.getValue(), reportedParent.getName(), testInfo.getTechnicalName(), reportedParent.getDisplayName(), testInfo.getDisplayName());
            this.reportedParent = reportedParent;
        }

        @Override
        public TestDescriptorInternal getParent() {
            return reportedParent;
        }
    }

    private static class ReportedSuiteDescriptor extends DefaultTestSuiteDescriptor {
        private final TestDescriptorInternal reportedParent;

        private ReportedSuiteDescriptor(TestId testId, TestInfo testInfo, TestDescriptorInternal reportedParent) {
            // Suites carry only the id and display name; the technical name is not used.
            super(testId.getValue(), testInfo.getDisplayName());
            this.reportedParent = reportedParent;
        }

        @Override
        public TestDescriptorInternal getParent() {
            return reportedParent;
        }
    }

    /**
     * reported is set once the start has been sent to Gradle; childStarted is set when a reported
     * child started beneath this node.
     */
    static class RunningTest {
        private final TestDescriptorInternal descriptor;
        private final TestInfo.TestType type;
        private boolean reported;
        private boolean childStarted;

        RunningTest(TestDescriptorInternal descriptor, TestInfo.TestType type) {
            this.descriptor = descriptor;
            this.type = type;
        }
    }
}
