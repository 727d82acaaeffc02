/*
 * Translates test-acceleration listener callbacks into the extension's own test events and pushes
 * each one to a single event sink. A selection callback emits either one failure event, or a
 * success marker followed by one event per not-selected test name, and the selected names are
 * remembered so later test started events can carry their reason code. Test start, output and
 * finish callbacks share a descriptor registry keyed by TestId: a test is registered by its
 * started event before output or finish events refer to it, and finishing unregisters it.
 */
package com.torronix.maven.scan.extension.internal.capture.testcapture;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.testacceleration.client.execution.TestExecution;
import com.torronix.enterprise.testacceleration.client.listener.TestEventAdapter;
import com.torronix.enterprise.testacceleration.client.selection.SelectionFailureType;
import com.torronix.enterprise.testacceleration.client.selection.SelectionFinishedEvent;
import com.torronix.enterprise.testacceleration.client.selection.SelectionResult;
import com.torronix.enterprise.testacceleration.client.selection.SelectionStartedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFinishedMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestInfo;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestOutputData;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestOutputMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestResultData;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestStartedMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ThrowableData;
import com.torronix.enterprise.util.Defensive;
import com.torronix.enterprise.util.errors.Unexpected;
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

import com.torronix.scan.plugin.internal.hashing.ConcurrentUtils;
import com.torronix.scan.plugin.internal.hashing.ProjectIdStore;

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

class TestEventConverter extends TestEventAdapter {

    private final Consumer<TestGoalListenerEvent> eventSink;
    /**
     * Live descriptors keyed by TestId; entries are added on test start and removed on finish or
     * when aborted under a failed parent.
     */
    private final TestDescriptorRegistry descriptors = new TestDescriptorRegistry();
    /**
     * Turns a TestId into numeric ids, writing each id's value as the input; idOf is used for
     * not-selected tests and uniqueIdOf for started test descriptors.
     */
    private final ProjectIdStore<TestId> testIdSerializer = ConcurrentUtils.create((path, output) ->
        output.put(path.getValue())
    );
    /**
     * Selection reason code per test name; putAll adds to it on each successful selection, so
     * entries from earlier selections stay unless the same name is selected again.
     */
    private final Map<String, Integer> selectedCounts = new HashMap<>();

    TestEventConverter(Consumer<TestGoalListenerEvent> eventSink) {
        this.eventSink = eventSink;
    }

    @Override
    public void onSelectionStarted(SelectionStartedEvent event) {
        eventSink.accept(new TestSelectionStartedEvent(event.getTimestamp().toEpochMilli()));
    }

    @Override
    public void handleSelectionResult(SelectionFinishedEvent event) {
        // A null failure type means selection succeeded, and then a result is required; otherwise
        // the failure type is reported with an optional cause.
        if (event.getFailureType() == null) {
            SelectionResult result = Objects.requireNonNull(event.getResult());

            Map<TestId, Integer> selectedTestNameCounts = selectionCountsByTestId(result.getSelectedTests());
            Map<TestId, Integer> notSelectedTestNameCounts = selectionCountsByTestId(result.getNotSelectedTests());
            // Only durations for tests that were not selected are kept, since durations are sent
            // only on not-selected test events.
            Map<TestId, Duration> notSelectedTestDurations = filterNotSelectedDurations(result, notSelectedTestNameCounts::containsKey);

            reportSelection(event.getTimestamp(), selectedTestNameCounts, notSelectedTestNameCounts, notSelectedTestDurations);
        } else {
            reportFailure(event.getTimestamp(), Objects.requireNonNull(event.getFailureType()), event.getFailure());
        }
    }

    /**
     * The value stored for each test id is its reason's code; a test id listed under two reasons
     * keeps the code of the one visited last.
     */
    private static Map<TestId, Integer> selectionCountsByTestId(Map<? extends SelectionResult.Reason, Set<TestId>> testIdsByResult) {
        HashMap<TestId, Integer> counts = new HashMap<>();
        testIdsByResult.forEach((result, testIds) ->
            testIds.forEach(testId -> counts.put(testId, result.getCode()))
        );
        return counts;
    }

    /**
     * Re-keys by each id's last segment, so ids that differ only in earlier segments collapse into
     * one name.
     */
    private static Map<String, Integer> toTestNameCounts(Map<TestId, Integer> countsByTestId) {
        return countsByTestId.entrySet().stream()
            .collect(Collectors.toMap(
                e -> e.getKey().getLastSegment(),
                Map.Entry::getValue,
                (a, b) -> {
                    // Two ids sharing a last segment must carry the same reason code;
                    // Defensive.checkEqual guards that, and the first value is kept.
                    Defensive.checkEqual(a, b);
                    return a;
                }
            ));
    }

    private static Map<TestId, Duration> filterNotSelectedDurations(SelectionResult result, Predicate<TestId> includeFilter) {
        return result.getDurations().entrySet().stream()
            .filter(entry -> includeFilter.test(entry.getKey()))
            .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    }

    /**
     * Sends a selection event with null failure type and cause to mark success before the per-test
     * events.
     */
    private void reportSelection(
        Instant timestamp,
        Map<TestId, Integer> selectedTestIds,
        Map<TestId, Integer> notSelectedTestIdCounts,
        Map<TestId, Duration> notSelectedTestIdDurations
    ) {
        // remember the selected tests by name for the test started events
        selectedCounts.putAll(toTestNameCounts(selectedTestIds));

        // report the selection without a failure
        eventSink.accept(new TestSelectionFailureEvent(timestamp.toEpochMilli(), null, null));

        // report each not selected test name only once
        HashSet<String> testNames = new HashSet<>();
        // Several ids can share a last segment; only the first one visited emits an event, so ids
        // a/FooTest and b/FooTest yield one FooTest event, using the id value, code and duration
        // of whichever id the map iterates first.
        notSelectedTestIdCounts.forEach((testId, failures) -> {
            String testName = testId.getLastSegment();
            if (testNames.add(testName)) {
                long value = testIdSerializer.idOf(testId);
                // A not-selected test with no recorded duration is reported with zero.
                Duration duration = notSelectedTestIdDurations.getOrDefault(testId, Duration.ZERO);
                eventSink.accept(new NotSelectedTestEvent(timestamp.toEpochMilli(), value, testName, failures, duration));
            }
        });
    }

    private void reportFailure(Instant timestamp, SelectionFailureType failureType, @Nullable Throwable error) {
        eventSink.accept(new TestSelectionFailureEvent(timestamp.toEpochMilli(), failureType, error));
    }

    @Override
    public void onTestStarted(TestExecution execution, TestStartedMessage event) {
        TestId id = event.getTestId();
        TestInfo testInfo = event.getTestInfo();
        // The parent may be missing from the registry, in which case the new descriptor gets a
        // null parent id.
        TestDescriptor parent = descriptors.findDescriptor(testInfo.getParentId());
        String technicalName = normalizedTechnicalName(testInfo);
        DefaultTestDescriptor descriptor = new DefaultTestDescriptor(
            testIdSerializer.uniqueIdOf(id),
            execution.getId(),
            parentClassName(testInfo),
            technicalName,
            parent == null ? null : parent.getId(),
            displayNameIfDistinct(testInfo, technicalName)
        );
        // Registered before the started event is sent, so output and finish events for this id can
        // look it up.
        descriptors.register(id, descriptor);

        // The reason code is looked up by the descriptor's class name, so it is set only when a
        // selected id's last segment equals that class name; otherwise it stays null.
        Integer failures = Optional.ofNullable(descriptor.getClassName())
            .map(selectedCounts::get)
            .orElse(null);
        eventSink.accept(new TestStartedEvent(event.getInstant().toEpochMilli(), descriptor, failures, toTestType(testInfo.getType())));
    }

    /**
     * Returns null when the display name adds nothing, that is when it equals either the raw or
     * the normalized technical name.
     */
    @Nullable
    private static String displayNameIfDistinct(TestInfo testInfo, String technicalName) {
        String displayName = testInfo.getDisplayName();
        if (Objects.equals(displayName, testInfo.getTechnicalName()) || Objects.equals(displayName, technicalName)) {
            return null;
        }
        return testInfo.getDisplayName();
    }

    /**
     * Class tests and root tests name themselves, engines have no class, and any other type takes
     * the class of its parent, which must already be registered.
     */
    @Nullable
    private String parentClassName(TestInfo test) {
        if (test.getType() == TestInfo.Type.CLASS || test.getParentId() == null) {
            return test.getTechnicalName();
        } else if (test.getType() == TestInfo.Type.ENGINE) {
            return null;
        } else {
            return descriptors.getDescriptor(test.getParentId()).getClassName();
        }
    }

    /**
     * Classes keep their technical name, other non-test nodes use the display name, and tests drop
     * the first parenthesized parameter list, so testAdd(int, int) becomes testAdd and run(x)[2]
     * becomes run[2].
     */
    private static String normalizedTechnicalName(TestInfo test) {
        if (test.getType() == TestInfo.Type.CLASS) {
            return test.getTechnicalName();
        } else if (test.getType() != TestInfo.Type.TEST) {
            return test.getDisplayName();
        } else {
            String technicalName = test.getTechnicalName();
            int parameterStart = technicalName.indexOf("(");
            int parameterEnd = technicalName.indexOf(")");
            // A name without an opening parenthesis is returned unchanged.
            if (parameterStart == -1) {
                return technicalName;
            }
            return technicalName.substring(0, parameterStart) + technicalName.substring(parameterEnd + 1);
        }
    }

    /**
     * Any abort events for children are sent first, then the test's own finished event, and only
     * then is the test unregistered.
     */
    @Override
    public void onTestFinished(TestExecution execution, TestFinishedMessage event) {
        finishedTestDescriptor(event).ifPresent(descriptor -> {
            DefaultTestResult result = new DefaultTestResult(
                toResultType(event.getTestResult().getStatus()),
                toExceptionData(event.getTestResult().getThrowable())
            );
            eventSink.accept(new TestFinishedEvent(event.getInstant().toEpochMilli(), descriptor, result));
        });

        descriptors.unregister(event.getTestId());
    }

    /**
     * The test must still be registered; output is flagged as error output only for the standard
     * error destination.
     */
    @Override
    public void onTestOutput(TestExecution execution, TestOutputMessage event) {
        eventSink.accept(new TestOutputEvent(
            event.getInstant().toEpochMilli(),
            descriptors.getDescriptor(event.getTestId()),
            event.getMessage(),
            event.getDestination().equals(TestOutputData.Destination.STD_ERR))
        );
    }

    private Optional<TestDescriptor> finishedTestDescriptor(TestFinishedMessage event) {
        TestId id = event.getTestId();
        TestDescriptor descriptor = descriptors.getDescriptor(id);
        // Only a failed test with registered children triggers aborts; a passing or skipped one
        // leaves its children registered.
        if (descriptors.hasChildren(descriptor) && isFailed(event)) {
            // abort the children that are still registered under the failed test
            abortDescendants(id, event.getInstant());
        }
        // Every path here returns a non-empty Optional, so onTestFinished sends the finished event
        // whenever the lookup succeeds.
        return Optional.of(descriptor);
    }

    private static boolean isFailed(TestFinishedMessage event) {
        return event.getTestResult().getStatus() == TestResultData.Status.FAILED;
    }

    /**
     * Each child gets an ABORTED finished event stamped with the parent's finish time and is then
     * removed from the registry.
     */
    private void abortDescendants(TestId ancestorId, Instant timestamp) {
        for (TestId child : descriptors.childrenOf(ancestorId)) {
            abortTest(child, timestamp);
            descriptors.unregister(child);
        }
    }

    private void abortTest(TestId testToAbort, Instant timestamp) {
        TestDescriptor descriptor = descriptors.getDescriptor(testToAbort);
        DefaultTestResult result = new DefaultTestResult(TestResult.ResultType.ABORTED, null);

        TestFinishedEvent finished = new TestFinishedEvent(timestamp.toEpochMilli(), descriptor, result);
        eventSink.accept(finished);
    }

    /**
     * Each TestInfo.Type maps to the TestType of the same name; a type with no case falls out of
     * the switch into Unexpected.value.
     */
    private static TestType toTestType(TestInfo.Type type) {
        switch (type) {
            case OTHER:
                return TestType.OTHER;
            case PARTITION:
                return TestType.PARTITION;
            case ENGINE:
                return TestType.ENGINE;
            case CLASS:
                return TestType.CLASS;
            case TEST:
                return TestType.TEST;
        }
        throw Unexpected.value(type);
    }

    /**
     * Maps launcher statuses to result types: SUCCESSFUL becomes SUCCESS and FAILED becomes
     * FAILURE, while SKIPPED and ABORTED keep their names.
     */
    private static TestResult.ResultType toResultType(TestResultData.Status status) {
        switch (status) {
            case SUCCESSFUL:
                return TestResult.ResultType.SUCCESS;
            case SKIPPED:
                return TestResult.ResultType.SKIPPED;
            case ABORTED:
                return TestResult.ResultType.ABORTED;
            case FAILED:
                return TestResult.ResultType.FAILURE;
        }
        throw new IllegalArgumentException("Unknown test status: " + status);
    }

    /**
     * Converts recursively, following the cause and each suppressed throwable; a null input yields
     * null, which ends the cause chain.
     */
    @Nullable
    private TestExceptionData toExceptionData(@Nullable ThrowableData throwableData) {
        if (throwableData == null) {
            return null;
        }
        // The second argument is always an empty list here.
        return new TestExceptionData(
            throwableData.getOriginalClassName(),
            Collections.emptyList(),
            throwableData.getMessage().getValue(),
            throwableData.getStackTraceAsArray(),
            toExceptionData(throwableData.getCause().getValue()),
            throwableData.getSuppressed().stream()
                .map(this::toExceptionData)
                .collect(Collectors.toList())
        );
    }

}
