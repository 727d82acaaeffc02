/*
 * Translates test execution listener callbacks (selection started and finished, test started,
 * output, finished) into test goal events sent to one sink. A registry maps each TestId to the
 * descriptor emitted for it, so the start, output and finish callbacks for one id share that
 * descriptor until finishing or aborting removes it. A successful selection stores a reason code
 * per test simple name, which later start events look up by class name. Unnamed nodes are not
 * reported unless they fail; then a synthetic start/finish pair under their class name stands in,
 * and their named descendants are reported as aborted.
 */
package com.torronix.maven.scan.extension.internal.capture.testevents;

import com.torronix.annotation.Nullable;
import com.torronix.enterprise.testacceleration.client.execution.TestExecution;
import com.torronix.enterprise.testacceleration.client.listener.TestExecutionListenerAdapter;
import com.torronix.enterprise.testacceleration.client.selection.TestSelectionFailureType;
import com.torronix.enterprise.testacceleration.client.selection.TestSelectionFinished;
import com.torronix.enterprise.testacceleration.client.selection.TestSelectionResult;
import com.torronix.enterprise.testacceleration.client.selection.TestSelectionStarted;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SerializedThrowable;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestExecutionResult;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFinishedMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestInfo;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestOutput;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestOutputMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestStartedMessage;
import com.torronix.maven.scan.extension.test.event.TestFinishedEvent;
import com.torronix.maven.scan.extension.test.event.TestGoalListenerEvent;
import com.torronix.maven.scan.extension.test.event.TestOutputEvent;
import com.torronix.maven.scan.extension.test.event.TestStartedEvent;
import com.torronix.maven.scan.extension.test.event.internal.DefaultTestDescriptor;
import com.torronix.maven.scan.extension.test.event.internal.DefaultTestResult;
import com.torronix.maven.scan.extension.test.event.internal.ParentAwareTestDescriptor;
import com.torronix.maven.scan.extension.test.event.internal.TestDescriptor;
import com.torronix.maven.scan.extension.test.event.internal.TestExceptionData;
import com.torronix.maven.scan.extension.test.event.internal.TestResult;
import com.torronix.maven.scan.extension.test.event.testselection.NotSelectedTestEvent;
import com.torronix.maven.scan.extension.test.event.testselection.TestSelectionFinishedEvent;
import com.torronix.maven.scan.extension.test.event.testselection.TestSelectionStartedEvent;
import com.torronix.scan.plugin.internal.hashing.HashIdGenerator;
import com.torronix.scan.plugin.internal.hashing.HashIds;

import java.time.Duration;
import java.time.Instant;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Converts Test Acceleration test execution events to test events emitted to Build Scans.
 */
class TestGoalEventAdapter extends TestExecutionListenerAdapter {

    /**
     * Events from every callback go to this one consumer, in the order the callbacks run.
     */
    private final Consumer<TestGoalListenerEvent> eventSink;

    /**
     * Holds the descriptor of each started test until it finishes or is aborted. Output and finish
     * callbacks look up ids that onTestStarted registered here.
     */
    private final TestDescriptorRegistry descriptors = new TestDescriptorRegistry();
    /**
     * Builds ids from the value of each TestId. Both descriptor ids in start events and ids in
     * not-selected events come from it.
     */
    private final HashIdGenerator<TestId> testIds = HashIds.create((id, builder) -> builder.put(id.getValue()));
    /**
     * Maps a simple test name to its selection reason code. It is filled when a selection succeeds
     * and read by each named start event; a name with no entry gives null.
     */
    private final Map<String, Integer> selectedCounts = new HashMap<>();

    TestGoalEventAdapter(Consumer<TestGoalListenerEvent> eventSink) {
        this.eventSink = eventSink;
    }

    @Override
    public void onSelectionStarted(TestSelectionStarted event) {
        eventSink.accept(new TestSelectionStartedEvent(event.getTimestamp().toEpochMilli()));
    }

    @Override
    public void onSelectionFinished(TestSelectionFinished event) {
        // A null failure type marks success, and then the result must be present. Otherwise only
        // the failure type and cause are reported.
        if (event.getFailureType() == null) {
            TestSelectionResult selections = Objects.requireNonNull(event.getResult());
            Map<TestId, Integer> selected = flattenByReason(selections.getSelectedTestsByReason());
            Map<TestId, Integer> notSelected = flattenByReason(selections.getNotSelectedTestsByReason());
            // Durations are kept only for not-selected tests, because only their events carry one.
            Map<TestId, Duration> durations = filterDurations(selections, notSelected::containsKey);
            notifySelection(event.getTimestamp(), selected, notSelected, durations);
        } else {
            notifySelectionFailed(event.getTimestamp(), Objects.requireNonNull(event.getFailureType()), event.getFailure());
        }
    }

    /**
     * Turns a reason-to-ids map into an id-to-code map. An id listed under two reasons keeps the
     * code of whichever reason the map visits last.
     */
    private static Map<TestId, Integer> flattenByReason(Map<? extends TestSelectionResult.Reason, Set<TestId>> selectedTestsByReason) {
        Map<TestId, Integer> result = new HashMap<>();
        selectedTestsByReason.forEach((reason, testIds) -> {
            testIds.forEach(testId -> result.put(testId, reason.getCode()));
        });
        return result;
    }

    /**
     * Several ids can share a last segment, and then the first reason code encountered is kept for
     * that name.
     */
    private static Map<String, Integer> toSimpleNames(Map<TestId, Integer> selectedTestIds) {
        // Keys are only the last segment of each id, which onTestStarted later matches against a
        // descriptor's class name.
        return selectedTestIds.entrySet().stream()
            .collect(Collectors.toMap(
                e -> e.getKey().getLastSegment(),
                Map.Entry::getValue,
                (first, second) -> first
            ));
    }

    private static Map<TestId, Duration> filterDurations(TestSelectionResult result, Predicate<TestId> predicate) {
        return result.getTestDurations().entrySet().stream()
            .filter(it -> predicate.test(it.getKey()))
            .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    }

    private void notifySelection(Instant timestamp, Map<TestId, Integer> selectedTestIds, Map<TestId, Integer> notSelectedTestIds, Map<TestId, Duration> notSelectedTestIdDurations) {
        // Later selections add to and overwrite earlier names rather than replace the whole map.
        selectedCounts.putAll(toSimpleNames(selectedTestIds));

        // Sent before the not-selected events, so consumers see the selection close before its
        // per-test entries.
        eventSink.accept(new TestSelectionFinishedEvent(timestamp.toEpochMilli(), null, null));

        notSelectedTestIds.forEach((testId, __) -> {
            long descriptorId = testIds.idOf(testId);
            // A not-selected test with no recorded duration is reported with zero.
            Duration durationMs = notSelectedTestIdDurations.getOrDefault(testId, Duration.ZERO);
            eventSink.accept(new NotSelectedTestEvent(timestamp.toEpochMilli(), descriptorId, testId.getLastSegment(), __, durationMs));
        });
    }

    private void notifySelectionFailed(Instant timestamp, TestSelectionFailureType failureType, @Nullable Throwable failure) {
        // The failure type is sent as its string form, and the cause may be null.
        eventSink.accept(new TestSelectionFinishedEvent(timestamp.toEpochMilli(), failureType.toString(), failure));
    }

    @Override
    public void onTestStarted(TestExecution execution, TestStartedMessage event) {
        TestId testId = event.getTestId();
        TestInfo testInfo = event.getTestInfo();
        // The descriptor id depends only on the TestId, while the fork id comes from the
        // execution.
        TestDescriptor descriptor = new DefaultTestDescriptor(testIds.descriptorIdOf(testId), execution.getForkId(),
            classNameOf(testInfo), methodNameOf(testInfo));

        // Found only if the parent's own start was already seen and it has not yet been removed.
        // Otherwise the descriptor is emitted without a parent.
        @Nullable TestDescriptor parent = descriptors.findDescriptor(testInfo.getParentId());

        TestDescriptor descriptorToEmit = parent == null ? descriptor : new ParentAwareTestDescriptor(descriptor, parent);

        // Registered even when no start event follows, so that children can inherit its class name
        // and a later failure can still be reported.
        descriptors.register(testId, descriptorToEmit);
        if (hasName(descriptorToEmit)) {
            // The class name is required here, and its selection code, or null if none was stored,
            // goes with the event.
            eventSink.accept(new TestStartedEvent(event.getInstant().toEpochMilli(), descriptorToEmit, selectedCounts.get(Objects.requireNonNull(descriptorToEmit.getClassName()))));
        }
    }

    @Nullable
    private String classNameOf(TestInfo test) {
        // Class nodes supply their own technical name. Other nodes inherit the class name from
        // their registered parent, so a parent must start before its children.
        if (test.getType() == TestInfo.Type.CLASS) {
            return test.getTechnicalName();
        } else {
            // A non-class node with no parent id gets no class name.
            if (test.getParentId() == null) {
                return null;
            }
            return descriptors.getDescriptor(test.getParentId()).getClassName();
        }
    }

    @Nullable
    private static String methodNameOf(TestInfo test) {
        // Only TEST nodes get a method name; every other node is built with null here.
        if (test.getType() != TestInfo.Type.TEST) {
            return null;
        }

        String technicalName = test.getTechnicalName();
        // Cuts out the first parenthesised part. For example, "test(int)[1]" has "(" at 4 and ")"
        // at 8, giving "test" + "[1]" = "test[1]". A name without "(" is returned unchanged.
        int startParenIdx = technicalName.indexOf("(");
        int endParenIdx = technicalName.indexOf(")");
        if (startParenIdx == -1) {
            return technicalName;
        }
        return technicalName.substring(0, startParenIdx) + technicalName.substring(endParenIdx + 1);
    }

    private static boolean hasName(TestDescriptor test) {
        return test.getName() != null;
    }

    @Override
    public void onTestFinished(TestExecution execution, TestFinishedMessage event) {
        // A finished event is sent only when toFinishedDescriptor yields a descriptor. Its result
        // type and exception data come from the message.
        toFinishedDescriptor(event)
            .ifPresent(d -> eventSink.accept(new TestFinishedEvent(
                event.getInstant().toEpochMilli(),
                d,
                new DefaultTestResult(
                    toResultType(event.getTestResult().getStatus()),
                    toExceptionData(event.getTestResult().getThrowable())))
            ));

        // Removed only after toFinishedDescriptor has read it, and even when no event was sent.
        // Aborted descendants have already been removed by then.
        descriptors.remove(event.getTestId());
    }

    @Override
    public void onTestOutput(TestExecution execution, TestOutputMessage event) {
        // Output is attributed to the test's registered descriptor, so it must arrive between that
        // test's start and finish. It is flagged as error output only for STD_ERR.
        eventSink.accept(new TestOutputEvent(
            event.getInstant().toEpochMilli(),
            descriptors.getDescriptor(event.getTestId()),
            event.getMessage(),
            event.getDestination().equals(TestOutput.Destination.STD_ERR)
        ));
    }

    /**
     * Returns the test descriptor for which a finished event should be emitted, if any.
     * A failed test without a name gets a synthetic start event and its descendants are aborted.
     */
    private Optional<TestDescriptor> toFinishedDescriptor(TestFinishedMessage event) {
        TestId testId = event.getTestId();
        TestDescriptor descriptor = descriptors.getDescriptor(testId);
        // Named tests simply finish. Unnamed nodes produce events only when they fail.
        if (hasName(descriptor)) {
            return Optional.of(descriptor);
        } else if (isFailed(event)) {
            Instant instant = event.getInstant();
            Optional<TestDescriptor> emittedDescriptor = reportFailedTestStart(descriptor, instant);
            // The synthetic start is sent before its descendants are aborted, so it precedes them
            // in the sink.
            abortDescendants(testId, instant);
            return emittedDescriptor;
        } else {
            return Optional.empty();
        }
    }

    private static boolean isFailed(TestFinishedMessage event) {
        return event.getTestResult().getStatus() == TestExecutionResult.Status.FAILED;
    }

    private Optional<TestDescriptor> reportFailedTestStart(TestDescriptor testDescriptor, Instant instant) {
        // An unnamed node without a class name cannot be shown. Its failure yields no event,
        // although its descendants are still aborted.
        if (hasClassName(testDescriptor)) {
            TestDescriptor descriptor = withInitializationError(testDescriptor);

            // A synthetic test carries no selection code.
            TestStartedEvent startEvent = new TestStartedEvent(instant.toEpochMilli(), descriptor, null);
            eventSink.accept(startEvent);

            return Optional.of(descriptor);
        } else {
            return Optional.empty();
        }
    }

    private static boolean hasClassName(TestDescriptor testDescriptor) {
        return testDescriptor.getClassName() != null;
    }

    private TestDescriptor withInitializationError(TestDescriptor testDescriptor) {
        // The synthetic name is "executionError" when the registry reports executed tests for this
        // descriptor, and "initializationError" otherwise. The id and fork id are kept.
        boolean executionError = descriptors.hasExecutedTests(testDescriptor);
        return new DefaultTestDescriptor(
            testDescriptor.getId(),
            testDescriptor.getSurefireForkId(),
            Objects.requireNonNull(testDescriptor.getClassName(), "must be present because it is on class level or more detailed"),
            executionError ? "executionError" : "initializationError");
    }

    /**
     * Lookup all descendants of the top-level test and emit aborted events for the ones that represent actual test,
     * rather then tech nodes.
     */
    private void abortDescendants(TestId root, Instant instant) {
        // The subtree comes from the registry, so it holds only ids that are still registered.
        Set<TestId> subTree = descriptors.getSubtree(root);

        for (TestId id : subTree) {
            // Only named nodes are reported as aborted; unnamed ones are dropped without an event.
            if (hasName(descriptors.getDescriptor(id))) {
                emitAborted(id, instant);
            }

            // Removed whether or not it was reported, so the later removal of the root leaves no
            // stale children.
            descriptors.remove(id);
        }
    }

    private void emitAborted(TestId testToAbort, Instant instant) {
        // Relies on the caller removing the id only after this lookup.
        TestDescriptor descriptor = descriptors.getDescriptor(testToAbort);
        DefaultTestResult result = new DefaultTestResult(TestResult.ResultType.ABORTED, null);
        TestFinishedEvent event = new TestFinishedEvent(instant.toEpochMilli(), descriptor, result);

        eventSink.accept(event);
    }

    private static TestResult.ResultType toResultType(TestExecutionResult.Status testResultStatus) {
        // Maps each status one to one; any status not listed throws.
        switch (testResultStatus) {
            case SUCCESSFUL:
                return TestResult.ResultType.SUCCESS;
            case SKIPPED:
                return TestResult.ResultType.SKIPPED;
            case ABORTED:
                return TestResult.ResultType.ABORTED;
            case FAILED:
                return TestResult.ResultType.FAILURE;
            default:
                throw new IllegalArgumentException("Unknown test status: " + testResultStatus);
        }
    }

    @Nullable
    private TestExceptionData toExceptionData(@Nullable SerializedThrowable throwable) {
        // Recurses through the cause and each suppressed throwable. A null throwable ends the
        // cause chain.
        if (throwable == null) {
            return null;
        } else {
            // The second argument is always an empty list here.
            return new TestExceptionData(
                throwable.getOriginalClassName(),
                Collections.emptyList(),
                throwable.getMessage().getValue(),
                throwable.getStackTraceAsArray(),
                toExceptionData((SerializedThrowable) throwable.getCause().getValue()),
                throwable.getSuppressed().stream()
                    .map(this::toExceptionData)
                    .collect(Collectors.toList()));
        }
    }
}
