/*
 * Turns test acceleration client callbacks into TestGoalListenerEvents and hands them to
 * eventSink. Selection results are reduced to reason codes. Codes of selected tests are kept per
 * class name and attached to TestStartedEvent, and not-selected classes each become a
 * NotSelectedTestEvent. Each started test gets a descriptor in TestDescriptorRegistry so that
 * output, finish and child events can find it, and each finished test is unregistered. When a test
 * with children fails, its still-open descendants are reported ABORTED before the test's own
 * finished event.
 */
package com.torronix.maven.scan.extension.internal.capture.testacceleration;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.base.Guards;
import com.torronix.enterprise.base.util.Failures;
import com.torronix.enterprise.testacceleration.client.listener.DefaultEventListener;
import com.torronix.enterprise.testacceleration.client.sessions.TestExecution;
import com.torronix.enterprise.testacceleration.client.selection.SelectionFailure;
import com.torronix.enterprise.testacceleration.client.selection.SelectionFinishedEvent;
import com.torronix.enterprise.testacceleration.client.selection.SelectionResult;
import com.torronix.enterprise.testacceleration.client.selection.SelectionStartedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.FailureMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.OutputMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFinishedMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestInfo;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestOutcome;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestOutputMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestStartedMessage;
import com.torronix.maven.scan.extension.test.event.TestFinishedEvent;
import com.torronix.maven.scan.extension.test.event.TestGoalListenerEvent;
import com.torronix.maven.scan.extension.test.event.TestOutputEvent;
import com.torronix.maven.scan.extension.test.event.TestStartedEvent;
import com.torronix.maven.scan.extension.test.event.internal.DefaultTestDescriptor;
import com.torronix.maven.scan.extension.test.event.internal.DefaultTestResult;
import com.torronix.maven.scan.extension.test.event.internal.TestDescriptor;
import com.torronix.maven.scan.extension.test.event.internal.TestExceptionData;
import com.torronix.maven.scan.extension.test.event.internal.TestResult;
import com.torronix.maven.scan.extension.test.event.internal.TestType;
import com.torronix.maven.scan.extension.test.event.testselection.NotSelectedTestEvent;
import com.torronix.maven.scan.extension.test.event.testselection.TestSelectionStartedEvent;
import com.torronix.scan.plugin.internal.ids.ExtensionIdResolver;
import com.torronix.scan.plugin.internal.ids.ExtensionServices;

import java.time.Duration;
import java.time.Instant;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class TestEventTranslator extends DefaultEventListener {
    private final Consumer<TestGoalListenerEvent> eventSink;
    private final TestDescriptorRegistry descriptors = new TestDescriptorRegistry();
    /**
     * Resolves TestIds, keyed by their value, to the ids put into emitted events: idOf for
     * not-selected tests and uniqueIdOf for descriptors.
     */
    private final ExtensionIdResolver<TestId> testIdIndex = ExtensionServices.createIdResolver((testId, key) -> key.put(testId.getValue()));
    /**
     * Reason code per class name. It is filled when selection finishes and read in onTestStarted,
     * so a test started before any selection result gets a null reason.
     */
    private final Map<String, Integer> selectionReasonsByClass = new HashMap<>();

    TestEventTranslator(Consumer<TestGoalListenerEvent> eventSink) {
        this.eventSink = eventSink;
    }

    @Override
    public void onSelectionEvent(SelectionStartedEvent event) {
        eventSink.accept(new TestSelectionStartedEvent(event.getTimestamp().toEpochMilli()));
    }

    @Override
    public void onTestSelectionFinished(SelectionFinishedEvent event) {
        // A null failure type means selection succeeded, and only then is a result required.
        if (event.getFailureType() == null) {
            SelectionResult selectionResult = Objects.requireNonNull(event.getResult());

            Map<TestId, Integer> selected = testReasonIndex(selectionResult.getSelectedTests());
            Map<TestId, Integer> notSelected = testReasonIndex(selectionResult.getNotSelectedTests());
            // Durations are kept only for tests that were not selected.
            Map<TestId, Duration> notSelectedDurations = filterNotSelectedDurations(selectionResult, notSelected::containsKey);
            reportSelection(event.getTimestamp(),
                selected,
                notSelected,
                notSelectedDurations);
        } else {
            reportSelectionFailure(event.getTimestamp(),
                Objects.requireNonNull(event.getFailureType()),
                event.getFailure());
        }
    }

    private static Map<TestId, Integer> testReasonIndex(Map<? extends SelectionResult.SelectionReason, Set<TestId>> testIdsByReason) {
        Map<TestId, Integer> reasons = new HashMap<>();
        // A test listed under several reasons ends up with the code of whichever reason the map
        // visits last.
        testIdsByReason.forEach((reason, testIds) -> testIds.forEach(testId -> reasons.put(testId, reason.getCode())));
        return reasons;
    }

    private static Map<String, Integer> reasonsByClassName(Map<TestId, Integer> selectedTests) {
        // Keys each code by the TestId's last segment, used as the class name. When two tests
        // share that segment, Guards.requireSameValue is applied to their codes and the first code
        // is kept.
        return selectedTests.entrySet().stream()
            .collect(Collectors.toMap(e -> e.getKey().getLastSegment(), Map.Entry::getValue, (v1, v2) -> {
                Guards.requireSameValue(v1, v2);
                return v1;
            }));
    }

    private static Map<TestId, Duration> filterNotSelectedDurations(SelectionResult selectionResult, Predicate<TestId> validTestIds) {
        return selectionResult.getTestDurations().entrySet().stream()
            .filter(entry -> validTestIds.test(entry.getKey()))
            .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    }

    private void reportSelection(Instant instant, Map<TestId, Integer> selectedTests, Map<TestId, Integer> notSelectedTests, Map<TestId, Duration> notSelectedDurations) {
        // Adds to the codes from earlier selections and replaces a class's code if the class
        // appears again.
        selectionReasonsByClass.putAll(reasonsByClassName(selectedTests));
        // A null failure type and a null cause mark a successful report, and it is sent before the
        // per-class events.
        eventSink.accept(new SelectionReportEvent(instant.toEpochMilli(), null, null));
        // Scoped to this call. Two not-selected TestIds sharing last segment X produce one event,
        // whose id and duration come from whichever of them the map visits first.
        HashSet<String> onceInSession = new HashSet<>();
        notSelectedTests.forEach((testId, reason) -> {
            // Each class name is reported only once
            String className = testId.getLastSegment();
            if (onceInSession.add(className)) {
                long extensionTestId = testIdIndex.idOf(testId);
                // A test without a recorded duration is reported with zero.
                Duration duration = notSelectedDurations.getOrDefault(testId, Duration.ZERO);
                eventSink.accept(new NotSelectedTestEvent(instant.toEpochMilli(), extensionTestId, className, reason, duration));
            }
        });
    }

    private void reportSelectionFailure(Instant instant, SelectionFailure failureType, @Nullable Throwable failure) {
        eventSink.accept(new SelectionReportEvent(instant.toEpochMilli(), failureType, failure));
    }

    @Override
    public void onTestStarted(TestExecution execution, TestStartedMessage event) {
        TestId testId = event.getTestId();
        TestInfo testInfo = event.getTestInfo();
        // A root test has a null parent id, and findDescriptor then yields null.
        TestDescriptor parent = descriptors.findDescriptor(testInfo.getParentId());
        DefaultTestDescriptor descriptor = new DefaultTestDescriptor(
            testIdIndex.uniqueIdOf(testId),
            execution.getNumber(),
            classNameOf(testInfo),
            testNameOf(testInfo),
            parent == null ? null : parent.getId()
        );
        // Registered before the event is sent, so this test can be resolved as the parent of its
        // children, and its output and finish messages can find it.
        descriptors.register(testId, descriptor);
        eventSink.accept(new TestStartedEvent(
            event.getInstant().toEpochMilli(),
            descriptor,
            Optional.ofNullable(descriptor.getClassName()).map(selectionReasonsByClass::get).orElse(null),
            toTestType(testInfo.getType()))
        );
    }

    @Nullable
    private String classNameOf(TestInfo test) {
        if (test.getType() == TestInfo.Type.CLASS) {
            return test.getTechnicalName();
        } else if (test.getParentId() == null) {
            return test.getTechnicalName();
        } else if (test.getType() == TestInfo.Type.ENGINE) {
            return null;
        } else {
            TestDescriptor parentDescriptor = descriptors.descriptorOf(test.getParentId());
            return parentDescriptor.getClassName();
        }
    }

    /**
     * For TEST nodes, removes the text from the first '(' through the first ')', so add(int, int)
     * becomes add. Names without '(' are kept as they are, and node types other than CLASS and
     * TEST use the display name.
     */
    private static String testNameOf(TestInfo test) {
        if (test.getType() == TestInfo.Type.CLASS) {
            return test.getTechnicalName();
        }
        if (test.getType() == TestInfo.Type.TEST) {
            String technicalName = test.getTechnicalName();
            int start = technicalName.indexOf("(");
            int end = technicalName.indexOf(")");
            if (start == -1) {
                // No parameter list to strip
                return technicalName;
            }
            return technicalName.substring(0, start) + technicalName.substring(end + 1);
        }
        return test.getDisplayName();
    }

    @Override
    public void onTestFinished(TestExecution execution, TestFinishedMessage event) {
        // completeTest may first emit ABORTED events for descendants. The test's own event
        // follows, and its descriptor is unregistered only after that event is sent.
        completeTest(event).ifPresent(descriptor -> eventSink.accept(
            new TestFinishedEvent(event.getInstant().toEpochMilli(),
                descriptor, new DefaultTestResult(
                toResultType(event.getTestResult().getStatus()),
                toExceptionData(event.getTestResult().getThrowable())))));
        descriptors.unregister(event.getTestId());
    }

    @Override
    public void onTestOutput(TestExecution execution, TestOutputMessage event) {
        // Output must arrive while the test is registered, otherwise descriptorOf throws. Only
        // STD_ERR sets the error flag.
        eventSink.accept(new TestOutputEvent(event.getInstant().toEpochMilli(), descriptors.descriptorOf(event.getTestId()), event.getMessage(), event.getDestination().equals(OutputMessage.Destination.STD_ERR)));
    }

    private Optional<TestDescriptor> completeTest(TestFinishedMessage event) {
        TestId testId = event.getTestId();
        // Throws if no start was seen for this test.
        TestDescriptor descriptor = descriptors.descriptorOf(testId);
        // A failed parent aborts all of its descendants that are still open
        if (descriptors.hasChildren(descriptor) && isFailed(event)) {
            abortChildren(testId, event.getInstant());
        }
        return Optional.of(descriptor);
    }

    private static boolean isFailed(TestFinishedMessage event) {
        return event.getTestResult().getStatus() == TestOutcome.Status.FAILED;
    }

    private void abortChildren(TestId root, Instant completionTime) {
        // The list is built before any removal and puts deeper tests first, so grandchildren are
        // reported aborted before their parents.
        for (TestId testId : descriptors.descendantsOf(root)) {
            abortTest(testId, completionTime);
            // Unregistering after the event keeps descriptorOf in abortTest working for every
            // listed id, and then stops the test from counting as open.
            descriptors.unregister(testId);
        }
    }

    private void abortTest(TestId testToAbort, Instant completionTime) {
        TestDescriptor childDescriptor = descriptors.descriptorOf(testToAbort);
        // ABORTED with no exception data. The failure itself is carried on the parent's own
        // finished event.
        DefaultTestResult result = new DefaultTestResult(TestResult.ResultType.ABORTED, null);
        // Every aborted descendant gets the failed parent's finish instant.
        TestFinishedEvent event = new TestFinishedEvent(completionTime.toEpochMilli(), childDescriptor, result);
        eventSink.accept(event);
    }

    private static TestType toTestType(TestInfo.Type testType) {
        switch (testType) {
            case OTHER: {
                return TestType.OTHER;
            }
            case PARTITION: {
                return TestType.PARTITION;
            }
            case ENGINE: {
                return TestType.ENGINE;
            }
            case CLASS: {
                return TestType.CLASS;
            }
            case TEST: {
                return TestType.TEST;
            }
            default: {
                // Any constant not handled above is rejected.
                throw Failures.unexpectedValue(testType);
            }
        }
    }

    /**
     * Status names differ: SUCCESSFUL maps to SUCCESS and FAILED maps to FAILURE. Unhandled values
     * throw IllegalArgumentException.
     */
    private static TestResult.ResultType toResultType(TestOutcome.Status status) {
        switch (status) {
            case SUCCESSFUL: {
                return TestResult.ResultType.SUCCESS;
            }
            case SKIPPED: {
                return TestResult.ResultType.SKIPPED;
            }
            case ABORTED: {
                return TestResult.ResultType.ABORTED;
            }
            case FAILED: {
                return TestResult.ResultType.FAILURE;
            }
            default: {
                throw new IllegalArgumentException("Unknown test status: " + status);
            }
        }
    }

    @Nullable
    private TestExceptionData toExceptionData(@Nullable FailureMessage throwable) {
        if (throwable == null) {
            return null;
        }
        return new TestExceptionData(
            throwable.getOriginalClassName(),
            Collections.emptyList(),
            throwable.getMessage().getValue(),
            throwable.getStackTraceAsArray(),
            toExceptionData(throwable.getCause().getValue()),
            throwable.getSuppressed().stream().map(this::toExceptionData).collect(Collectors.toList())
        );
    }
}
