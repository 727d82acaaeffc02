/*
 * Translates test-distribution client callbacks into TestListenerEvents sent to the given sink. A
 * TestDescriptorTracker holds a descriptor per TestId from its start until its finish. Start,
 * output and finish handling all read that shared map, so a test must start before its output or
 * finish arrives. onTestStarted builds a descriptor, links it to its tracked parent and reports it
 * only if it has a name. onTestFinished reports named nodes normally. For a failed node without a
 * name, it first invents a synthetic failed method and aborts the children before the finish is
 * emitted. The mapping is dropped afterwards in every case.
 */
package com.torronix.maven.scan.extension.internal.capture.test;

import com.torronix.enterprise.testdistribution.client.events.EventListener;
import com.torronix.enterprise.testdistribution.client.execution.TestExecution;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.OutputMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestExecutionResult;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFinished;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestInfo;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestOutputReported;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestStarted;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ThrowablePlaceholder;
import com.torronix.maven.scan.extension.test.event.TestFinishedEvent;
import com.torronix.maven.scan.extension.test.event.TestListenerEvent;
import com.torronix.maven.scan.extension.test.event.TestOutputEvent;
import com.torronix.maven.scan.extension.test.event.TestStartedEvent;
import com.torronix.maven.scan.extension.test.event.internal.DefaultTestDescriptor;
import com.torronix.maven.scan.extension.test.event.internal.DefaultTestResult;
import com.torronix.maven.scan.extension.test.event.internal.ParentAwareTestDescriptor;
import com.torronix.maven.scan.extension.test.event.internal.TestDescriptor;
import com.torronix.maven.scan.extension.test.event.internal.TestExceptionData;
import com.torronix.maven.scan.extension.test.event.internal.TestResult;
import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.hashing.KeyedLongStores;

import java.time.Instant;
import java.util.Collections;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Collectors;

class TestEventHandler extends EventListener {

    private final Consumer<TestListenerEvent> eventSink;
    private final TestDescriptorTracker descriptors = new TestDescriptorTracker();
    /**
     * Gives each TestId a long id keyed on its string value.
     */
    private final IdStore<TestId> testIdKey = KeyedLongStores.create((testIdentifier, spec) -> spec.put(testIdentifier.getValue()));

    TestEventHandler(Consumer<TestListenerEvent> eventSink) {
        this.eventSink = eventSink;
    }

    @Override
    public void onTestStarted(TestExecution execution, TestStarted event) {
        TestId testId = event.getTestId();
        TestInfo testInfo = event.getTestInfo();
        DefaultTestDescriptor current = new DefaultTestDescriptor(
            testIdKey.getId(testId),
            execution.forkId(),
            testClassName(testInfo),
            testMethodName(testInfo)
        );
        // find tolerates a parent that is not tracked; the descriptor then stands alone without
        // parent wrapping.
        TestDescriptor parent = descriptors.find(testInfo.getParentId());
        TestDescriptor testDescriptor = parent == null ? current : new ParentAwareTestDescriptor(current, parent);
        descriptors.put(testId, testDescriptor);
        // Descriptors with a null name are still tracked, so their children can resolve class
        // names, but they produce no start event.
        if (hasName(testDescriptor)) {
            eventSink.accept(new TestStartedEvent(event.getInstant().toEpochMilli(), testDescriptor));
        }
    }

    @Nullable
    private String testClassName(TestInfo test) {
        // Class nodes take their technical name. Other nodes inherit the class name from their
        // parent, and a root without a parent gets null.
        if (test.getType() == TestInfo.TestInfoKind.CLASS) {
            return test.getTechnicalName();
        }
        if (test.getParentId() == null) {
            return null;
        }
        // Uses get, so the parent must have started and must not yet be finished.
        return descriptors.get(test.getParentId()).getClassName();
    }

    // Strips the parameter list from the technical name of a test.
    @Nullable
    private static String testMethodName(TestInfo test) {
        // Only nodes of kind TEST get a method name; classes and other containers get null.
        if (test.getType() != TestInfo.TestInfoKind.TEST) {
            return null;
        }
        String name = test.getTechnicalName();
        // Uses the first "(" and the first ")". For example, "add(int, int)" becomes "add" and
        // "add(int)[2]" becomes "add[2]".
        int paramsStart = name.indexOf("(");
        int paramsEnd = name.indexOf(")");

        if (paramsStart == -1) {
            return name;
        }

        return name.substring(0, paramsStart) + name.substring(paramsEnd + 1);
    }

    private static boolean hasName(TestDescriptor test) {
        return test.getName() != null;
    }

    @Override
    public void onTestFinished(TestExecution execution, TestFinished event) {
        Optional<TestDescriptor> testDescriptorToFinish = findDescriptorToFinish(event);
        testDescriptorToFinish.ifPresent(descriptor ->
            eventSink.accept(new TestFinishedEvent(event.getInstant().toEpochMilli(), descriptor, new DefaultTestResult(
                toResultType(event.getTestResult().getStatus()),
                toExceptionData(event.getTestResult().getThrowable())))));
        // The mapping is removed even when no finish event was sent.
        descriptors.remove(event.getTestId());
    }

    @Override
    public void onTestOutput(TestExecution execution, TestOutputReported event) {
        // Uses the descriptor that is currently tracked, so output after the finish of its test
        // has no mapping to attach to.
        eventSink.accept(new TestOutputEvent(event.getInstant().toEpochMilli(), descriptors.get(event.getTestId()),
            event.getMessage(), event.getDestination().equals(OutputMessage.Destination.STD_ERR)));
    }

    private Optional<TestDescriptor> findDescriptorToFinish(TestFinished event) {
        TestId testId = event.getTestId();
        TestDescriptor testDescriptor = descriptors.get(testId);
        // An unnamed node that did not fail finishes silently. A failed one is turned into a
        // synthetic method, so the failure still shows up.
        if (hasName(testDescriptor)) {
            return Optional.of(testDescriptor);
        } else if (isFailed(event)) {
            Instant instant = event.getInstant();
            Optional<TestDescriptor> testDescriptorToFinish = startSyntheticFailedMethod(testDescriptor, instant);
            // The events come in this order: the synthetic method starts, the children are
            // aborted, and then onTestFinished emits the synthetic method's finish with the real
            // result.
            abortChildren(testId, instant);
            return testDescriptorToFinish;
        } else {
            return Optional.empty();
        }
    }

    private static boolean isFailed(TestFinished event) {
        return event.getTestResult().getStatus() == TestExecutionResult.TestStatus.FAILED;
    }

    private Optional<TestDescriptor> startSyntheticFailedMethod(TestDescriptor testDescriptor, Instant instant) {
        // Without a class name there is nothing to attach a synthetic method to, so the failure
        // yields no events.
        if (!hasClassName(testDescriptor)) {
            return Optional.empty();
        }

        TestDescriptor syntheticFailedMethod = createSyntheticFailedTest(testDescriptor);
        TestStartedEvent startEventForSyntheticFailedMethod = new TestStartedEvent(instant.toEpochMilli(), syntheticFailedMethod);
        eventSink.accept(startEventForSyntheticFailedMethod);
        return Optional.of(syntheticFailedMethod);
    }

    private static boolean hasClassName(TestDescriptor testDescriptor) {
        return testDescriptor.getClassName() != null;
    }

    private TestDescriptor createSyntheticFailedTest(TestDescriptor testDescriptor) {
        // The synthetic test reuses the failed node's id and fork id. It is named "executionError"
        // if any child had started and "initializationError" if none had.
        boolean childrenStarted = descriptors.hasStartedChildren(testDescriptor);
        return new DefaultTestDescriptor(
            testDescriptor.getId(),
            testDescriptor.getSurefireForkId(),
            Objects.requireNonNull(testDescriptor.getClassName(), "must be present because it is on class level or more detailed"),
            childrenStarted ? "executionError" : "initializationError");
    }

    // Aborts the named children of a failed node and removes the mappings of all its children.
    private void abortChildren(TestId root, Instant instant) {
        // The children's start events, if any, get matching aborted finishes before their mappings
        // are dropped.
        for (TestId child : descriptors.childrenOf(root)) {
            TestDescriptor childDescriptor = descriptors.get(child);
            if (hasName(childDescriptor)) {
                abortTest(child, instant);
            }
            descriptors.remove(child);
        }
    }

    private void abortTest(TestId testToAbort, Instant instant) {
        TestDescriptor testDescriptor = descriptors.get(testToAbort);
        // Aborted children carry no exception data.
        DefaultTestResult abortedTestResult = new DefaultTestResult(TestResult.ResultType.ABORTED, null);
        TestFinishedEvent testFinishedEvent = new TestFinishedEvent(instant.toEpochMilli(), testDescriptor, abortedTestResult);
        eventSink.accept(testFinishedEvent);
    }

    private static TestResult.ResultType toResultType(TestExecutionResult.TestStatus status) {
        // NOT_SELECTED is reported as SKIPPED, and any status not listed throws.
        switch (status) {
            case SUCCESSFUL:
                return TestResult.ResultType.SUCCESS;
            case SKIPPED:
            case NOT_SELECTED:
                return TestResult.ResultType.SKIPPED;
            case ABORTED:
                return TestResult.ResultType.ABORTED;
            case FAILED:
                return TestResult.ResultType.FAILURE;
            default:
                throw new IllegalArgumentException("Unknown test status: " + status);
        }
    }

    /**
     * Converts the cause and each suppressed throwable recursively, and a null throwable ends the
     * recursion. The second field is always an empty list.
     */
    private TestExceptionData toExceptionData(ThrowablePlaceholder throwable) {
        if (throwable == null) {
            return null;
        }
        return new TestExceptionData(
            throwable.getOriginalClassName(),
            Collections.<String>emptyList(),
            (String) throwable.getMessage().getValue(),
            throwable.getStackTraceAsArray(),
            toExceptionData((ThrowablePlaceholder) throwable.getCause().getValue()),
            throwable.getSuppressed().stream().map(this::toExceptionData).collect(Collectors.toList()));
    }
}
