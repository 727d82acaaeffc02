/*
 * Translates events from distributed test execution into calls on Gradle's TestResultProcessor,
 * keeping a map of running tests keyed by TestId. Each started test gets a descriptor whose parent
 * is the nearest ancestor that was actually reported as started, so nodes of type OTHER that have
 * a parent are tracked but never shown, and their children attach to a reported ancestor or to the
 * root. A finish must follow a start for the same id, otherwise it throws. Failures of unreported
 * nodes are moved to a reported ancestor, and class failures get a synthetic test descriptor.
 * Output that carries no test id is attached to the root descriptor.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.client.launcher.TestEventListener;
import com.torronix.enterprise.testdistribution.obfuscated.execution.TestExecution;
import com.torronix.enterprise.testdistribution.obfuscated.execution.TransferModel;
import com.torronix.enterprise.testdistribution.obfuscated.messages.LogMessage;
import com.torronix.enterprise.testdistribution.obfuscated.messages.OutputChannel;
import com.torronix.enterprise.testdistribution.obfuscated.messages.OutputEvent;
import com.torronix.enterprise.testdistribution.obfuscated.messages.OutputMessage;
import com.torronix.enterprise.testdistribution.obfuscated.messages.TestEventMessage;
import com.torronix.enterprise.testdistribution.obfuscated.messages.TestId;
import com.torronix.enterprise.testdistribution.obfuscated.messages.TestInfo;
import com.torronix.enterprise.testdistribution.obfuscated.messages.TestStatus;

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
import org.gradle.api.logging.Logger;
import org.gradle.api.tasks.testing.TestOutputEvent;
import org.gradle.api.tasks.testing.TestResult;

class TestEventForwarder implements TestEventListener {

    private final TestResultProcessor resultProcessor;
    private final RunningTest rootTest;
    private final Logger logger;
    /**
     * Entries are added on start and removed on finish, so ids of finished tests resolve to the
     * root afterwards.
     */
    private final Map<TestId, RunningTest> runningTests = new HashMap<>();

    TestEventForwarder(TestResultProcessor resultProcessor, TestDescriptorInternal rootDescriptor, Logger logger) {
        this.resultProcessor = resultProcessor;
        // The root is never put in the map and its started flag stays false; it is the fallback
        // target for output, failures and parents.
        this.rootTest = new RunningTest(rootDescriptor, TestInfo.Type.OTHER);
        this.logger = logger;
    }

    @Override
    public void onTestStarted(TestExecution execution, OutputMessage event) {
        TestId testId = event.getTestId();
        logger.quiet("onTestStarted({})", testId);

        // The parent is resolved before the descriptor is built, so getParent on the new
        // descriptor returns the reported ancestor rather than the literal parent.
        RunningTest reportedParent = findReportedParent(event.getTestInfo().getParentId());

        TestDescriptorInternal descriptor = createDescriptor(testId, event.getTestInfo(), reportedParent.descriptor);
        RunningTest runningTest = new RunningTest(descriptor, event.getTestInfo().getType());
        runningTests.put(testId, runningTest);

        // For example, an OTHER node with a parent id is stored but gets no start event, and only
        // its CLASS or TEST descendants are reported, under its reported ancestor.
        if (isReportedStart(event)) {
            long startTime = event.getInstant().toEpochMilli();
            // Marks the ancestor as having started a child; a later class failure is then named
            // "executionError" instead of "initializationError".
            reportedParent.executing = true;
            TestStartEvent startEvent = new TestStartEvent(startTime, reportedParent.descriptor.getId());
            resultProcessor.started(descriptor, startEvent);
            runningTest.started = true;
            // The first output of every reported test is one StdOut line naming its partition,
            // executor type, executor name and host.
            resultProcessor.output(descriptor.getId(), new DefaultTestOutputEvent(TestOutputEvent.Destination.StdOut,
                describeExecution(execution)));
        }
    }

    private static String describeExecution(TestExecution execution) {
        TransferModel.TransferDescriptor testDescriptor = execution.getExecutorDescriptor();
        return String.format(
            "[com.torronix.enterprise.testdistribution] Test is part of partition %d and runs on a %s executor named '%s' running on host '%s'.%n",
            execution.getPartitionNumber(),
            testDescriptor.getExecutorType().name().toLowerCase(),
            testDescriptor.getExecutorName(),
            testDescriptor.getHostName());
    }

    @Override
    public void onLogMessage(TestExecution execution, LogMessage event) {
        // Passing the test's own id returns that test if it was reported, otherwise its nearest
        // reported ancestor, or the root for unknown ids.
        RunningTest test = event.getTestId() == null ? rootTest : findReportedParent(event.getTestId());
        resultProcessor.output(
            test.descriptor.getId(),
            new DefaultTestOutputEvent(
                event.getDestination() == OutputChannel.Stream.STD_OUT ? TestOutputEvent.Destination.StdOut
                    : TestOutputEvent.Destination.StdErr,
                event.getMessage()));
    }

    private static boolean isReportedStart(OutputMessage event) {
        // A node is reported if it is a CLASS or TEST, or if it has no parent at all.
        return event.getTestInfo().getType() != TestInfo.Type.OTHER || event.getTestInfo().getParentId() == null;
    }

    private static TestDescriptorInternal createDescriptor(TestId testId, TestInfo testInfo, TestDescriptorInternal reportedParent) {
        if (testInfo.getType() == TestInfo.Type.CLASS) {
            return new ParentedClassDescriptor(testId, testInfo, reportedParent);
        } else if (testInfo.getType() == TestInfo.Type.TEST) {
            return new ParentedTestDescriptor(testId, reportedParent, testInfo);
        } else {
            return new ParentedSuiteDescriptor(testId, testInfo, reportedParent);
        }
    }

    /**
     * Climbs the descriptor chain until it finds a tracked test that was reported as started. For
     * example, a TEST under an unreported suite S, whose descriptor parent is the started class C,
     * climbs from S to C and returns C.
     */
    private RunningTest findReportedParent(@Nullable TestId parentId) {
        if (!runningTests.containsKey(parentId)) {
            // If the parent is not running, report against the root test
            return rootTest;
        }

        TestDescriptorInternal parent;
        while (parentId != null && !runningTests.get(parentId).started) {
            parent = runningTests.get(parentId).descriptor.getParent();
            // Uses identity against the root descriptor, because the root has no entry in the map.
            if (parent == rootTest.descriptor) {
                // If the parent is the root test, then we should report the root test as the parent
                return rootTest;
            }
            // This only works because every descriptor built here uses the TestId value as its id.
            parentId = toTestId(parent);
        }

        if (parentId == null) {
            // When we reach the root  we can halt
            return rootTest;
        } else {
            return runningTests.get(parentId);
        }
    }

    @Override
    public void onTestFinished(TestExecution execution, TestEventMessage event) {
        TestId testId = event.getTestId();
        logger.quiet("onTestFinished({})", testId);
        // Removing first means a duplicate finish for the same id throws.
        RunningTest finishedTest = runningTests.remove(testId);
        if (finishedTest == null) {
            throw new RuntimeException("Received finished event for test that was not running: " + testId);
        }

        // For an unreported node only a failure is surfaced, attributed to a reported ancestor;
        // successful or skipped outcomes are dropped.
        if (!finishedTest.started) {
            if (event.getTestResult().getStatus() == TestStatus.Status.FAILED) {
                // Report failures happening outside of parent's start/stop events
                // Use the correct parent that has been reported started
                TestDescriptorInternal parent = finishedTest.descriptor.getParent();
                // The stored parent was reported at creation time, but it is resolved again
                // because it may have finished since then; in that case the failure goes to the
                // root.
                RunningTest reportedParent = findReportedParent(toTestId(parent));
                resultProcessor.failure(reportedParent.descriptor.getId(), ThrowableConverter.convert(event.getTestResult().getThrowable()));
            }
        } else {
            long endTime = event.getInstant().toEpochMilli();
            TestResult.ResultType resultType = toResultType(event.getTestResult().getStatus());
            if (event.getTestResult().getStatus() == TestStatus.Status.FAILED) {
                // A failed class reports its failure against a synthetic test descriptor
                if (finishedTest.type == TestInfo.Type.CLASS) {
                    // Gradle sees a failed class as a synthetic test that starts, fails and
                    // completes at the same instant, and then the class itself completes with
                    // FAILURE.
                    TestDescriptorInternal syntheticTestDescriptor = createSyntheticDescriptor(finishedTest, testId);
                    // The synthetic test's parent id is the class's own TestId value, which equals
                    // the class descriptor id.
                    resultProcessor.started(syntheticTestDescriptor, new TestStartEvent(endTime, testId.getValue()));
                    resultProcessor.failure(syntheticTestDescriptor.getId(), ThrowableConverter.convert(event.getTestResult().getThrowable()));
                    resultProcessor.completed(syntheticTestDescriptor.getId(), new TestCompleteEvent(endTime, resultType));
                } else {
                    resultProcessor.failure(finishedTest.descriptor.getId(), ThrowableConverter.convert(event.getTestResult().getThrowable()));
                }
            }
            resultProcessor.completed(finishedTest.descriptor.getId(), new TestCompleteEvent(endTime, resultType));
        }
    }

    private static TestDescriptorInternal createSyntheticDescriptor(RunningTest parent, TestId testId) {
        String name = parent.executing ? "executionError" : "initializationError";
        // The id is the class id plus "/synthetic", the class name is the class descriptor's name,
        // and the test name records whether any child had started.
        return new DefaultTestDescriptor(testId.getValue() + "/synthetic", parent.descriptor.getName(), name);
    }

    @Nullable
    private static TestId toTestId(@Nullable TestDescriptorInternal descriptor) {
        if (descriptor == null) {
            return null;
        }
        Object id = descriptor.getId();
        // This assumes the id's string form is a TestId value; for the root, the resulting id is
        // not in the map, so lookups fall back to the root.
        return TestId.create(id.toString());
    }

    private static TestResult.ResultType toResultType(TestStatus.Status status) {
        switch (status) {
            case SUCCESSFUL:
                return TestResult.ResultType.SUCCESS;
            case SKIPPED:
                return TestResult.ResultType.SKIPPED;
            case FAILED:
                return TestResult.ResultType.FAILURE;
            // Any status other than the three handled ones cannot be mapped and fails the event.
            default:
                throw new RuntimeException("Could not convert status " + status);
        }
    }

    @Override
    public void onOutput(OutputEvent event) {
        // Output that is not tied to any test is always attributed to the root descriptor.
        resultProcessor.output(
            rootTest.descriptor.getId(),
            new DefaultTestOutputEvent(
                event.getDestination() == OutputChannel.Stream.STD_OUT ? TestOutputEvent.Destination.StdOut
                    : TestOutputEvent.Destination.StdErr,
                event.getMessage()));
    }

    /**
     * Each Parented descriptor overrides getParent so that Gradle sees the collapsed hierarchy
     * made of reported ancestors.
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
            // The class name and class display name are taken from the reported parent, which is
            // normally the enclosing class.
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
            // A suite only carries a display name, which serves as its name.
            super(testId.getValue(), testInfo.getDisplayName());
            this.parent = reportedParent;
        }

        @Override
        public TestDescriptorInternal getParent() {
            return parent;
        }
    }

    static class RunningTest {
        private final TestDescriptorInternal descriptor;
        private final TestInfo.Type type;
        /**
         * Set only after a start event has been sent for this test.
         */
        private boolean started;
        /**
         * Set when a child's start is reported with this test as its parent.
         */
        private boolean executing;

        RunningTest(TestDescriptorInternal descriptor, TestInfo.Type type) {
            this.descriptor = descriptor;
            this.type = type;
        }
    }
}
