/*
 * Turns the test lifecycle events of one goal execution into build scan events. onEvent converts
 * each event's time up front, then runs the rest on the build worker, where a lazily created
 * GoalState resolves the goal id once and sends each event type to its report method. GoalState
 * registers started tests to obtain the ids used in events, links each test to its parent within
 * the same fork, and buffers output per test. When the test finishes, GoalState flushes or drops
 * that output before emitting the finish event. A start or finish event that cannot be processed
 * is logged and recorded as a compatibility warning reason rather than thrown.
 */
package com.torronix.maven.scan.extension.internal.capture.testcapture;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.base.util.Exceptions;
import com.torronix.enterprise.testacceleration.client.selection.SelectionFailureType;
import com.torronix.maven.common.goal.GoalExecution;
import com.torronix.maven.extension.internal.dep.com.google.common.base.Strings;
import com.torronix.maven.scan.extension.internal.capture.context.CaptureContext;
import com.torronix.maven.scan.extension.internal.capture.exception.ExceptionDataStore;
import com.torronix.maven.scan.extension.internal.capture.goal.GoalIdResolver;
import com.torronix.maven.scan.extension.internal.capture.goal.GoalKey;
import com.torronix.maven.scan.extension.internal.capture.goal.MojoExecutionIdStore;
import com.torronix.maven.scan.extension.test.event.NoTestOutputEvent;
import com.torronix.maven.scan.extension.test.event.TestFinishedEvent;
import com.torronix.maven.scan.extension.test.event.TestGoalListenerEvent;
import com.torronix.maven.scan.extension.test.event.TestOutputEvent;
import com.torronix.maven.scan.extension.test.event.TestStartedEvent;
import com.torronix.maven.scan.extension.test.event.internal.TestDescriptor;
import com.torronix.maven.scan.extension.test.event.internal.TestExceptionData;
import com.torronix.maven.scan.extension.test.event.internal.TestResult;
import com.torronix.maven.scan.extension.test.event.internal.TestType;
import com.torronix.maven.scan.extension.test.event.testselection.NotSelectedTestEvent;
import com.torronix.maven.scan.extension.test.event.testselection.TestSelectionStartedEvent;
import com.torronix.scan.eventmodel.maven.MvnTestFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnTestOutput_1_0;
import com.torronix.scan.eventmodel.maven.MvnTestStarted_1_3;
import com.torronix.scan.eventmodel.maven.exception.MvnException_1_0;
import com.torronix.scan.eventmodel.maven.pts.MvnNotSelectedTestDurationEstimate_1_0;
import com.torronix.scan.eventmodel.maven.pts.MvnNotSelectedTest_1_0;
import com.torronix.scan.eventmodel.maven.pts.MvnTestSelectionFailureType_1;
import com.torronix.scan.eventmodel.maven.pts.MvnTestSelectionFinished_1_0;
import com.torronix.scan.eventmodel.maven.pts.MvnTestSelectionStarted_1_0;
import com.torronix.scan.eventmodel.maven.test.MvnTestExecutionOutcome_1;
import com.torronix.scan.eventmodel.maven.test.MvnTestType_1;
import com.torronix.scan.plugin.internal.testing.TestOutcomeTracker;
import com.torronix.scan.plugin.internal.capture.testing.TimestampedEvent;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.clock.EventClock;
import com.torronix.scan.plugin.internal.events.clock.EventTimestamp;
import com.torronix.scan.plugin.internal.logging.BuildLogger;
import com.torronix.scan.plugin.internal.worker.BuildWorker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;

final class TestEventListener implements Consumer<TestGoalListenerEvent> {
    /**
     * Keyed only by this listener's goalKey, so it holds at most one GoalState; it is read and
     * written only inside worker tasks.
     */
    private final Map<GoalKey, GoalState> goalStates = new HashMap<>();

    private final BuildLogger logger;
    private final BuildWorker worker;
    private final EventClock eventClock;
    private final EventSink eventSink;
    private final CaptureContext context;
    private final MojoExecutionIdStore executionIdStore;
    /**
     * Shared with GoalState, which adds a reason when capture of a test or of test output cannot
     * proceed.
     */
    private final Set<CompatibilityWarning.Reason> captureDisabledReasons;
    private final GoalKey goalKey;
    /**
     * Receives only flushed test output; every other event goes to eventSink.
     */
    private final EventSink outputEventSink;

    TestEventListener(BuildLogger logger,
                      BuildWorker worker,
                      EventClock eventClock,
                      EventSink eventSink,
                      CaptureContext context,
                      MojoExecutionIdStore executionIdStore,
                      Set<CompatibilityWarning.Reason> captureDisabledReasons,
                      GoalExecution mojoExecution,
                      EventSink outputEventSink) {
        this.logger = logger;
        this.worker = worker;
        this.eventClock = eventClock;
        this.eventSink = eventSink;
        this.context = context;
        this.executionIdStore = executionIdStore;
        this.captureDisabledReasons = captureDisabledReasons;
        this.goalKey = GoalKey.of(mojoExecution);
        this.outputEventSink = outputEventSink;
    }

    public void onEvent(TestGoalListenerEvent event) {
        // The event's nano time is converted before the task is queued; the worker task only uses
        // the result.
        EventTimestamp timestamp = toTimestamp(event.eventTime);
        worker.execute(() -> {
            // The goal id is resolved on the first event only; later events reuse the cached
            // GoalState and its id.
            GoalState goalState = goalStates.computeIfAbsent(
                goalKey,
                key -> {
                    long goalId = GoalIdResolver.of(context, executionIdStore).resolve(key).getId();
                    return new GoalState(logger, captureDisabledReasons, goalId);
                });
            if (event instanceof TestSelectionStartedEvent) {
                goalState.reportSelectionStarted(eventSink, timestamp);
            } else if (event instanceof TestSelectionFailureEvent) {
                TestSelectionFailureEvent failureEvent = (TestSelectionFailureEvent) event;
                goalState.reportSelectionFinished(eventSink, context, timestamp, failureEvent.failureType, failureEvent.failure);
            } else if (event instanceof NotSelectedTestEvent) {
                NotSelectedTestEvent notSelectedEvent = (NotSelectedTestEvent) event;
                goalState.reportNotSelected(eventSink, timestamp, notSelectedEvent.id, notSelectedEvent.className, notSelectedEvent.notSelectionReasonOrdinal);
                // The estimate is emitted at a timestamp shifted forward by the estimated
                // duration; for example, time 1000 plus a 250 ms estimate gives 1250.
                EventTimestamp durationEstimateTimestamp = timestamp.withTime(timestamp.time + notSelectedEvent.estimatedDuration.toMillis());
                GoalState.reportNotSelectedDurationEstimate(eventSink, durationEstimateTimestamp, notSelectedEvent.id);
            } else if (event instanceof TestStartedEvent) {
                TestStartedEvent startedEvent = (TestStartedEvent) event;
                goalState.reportTestStarted(eventSink, timestamp, startedEvent.testDescriptor, startedEvent.testSelectionReasonOrdinal, startedEvent.testType);
            } else if (event instanceof TestFinishedEvent) {
                TestFinishedEvent finishedEvent = (TestFinishedEvent) event;
                goalState.reportTestFinished(eventSink, timestamp, finishedEvent.testDescriptor, finishedEvent.testResult, context, outputEventSink);
            } else if (event instanceof TestOutputEvent) {
                TestOutputEvent outputEvent = (TestOutputEvent) event;
                goalState.reportTestOutput(timestamp, outputEvent.testDescriptor, outputEvent.message, outputEvent.onStdErr);
            } else if (event instanceof NoTestOutputEvent) {
                goalState.reportOutputCapturingDisabled();
            } else {
                // Any event subclass not listed above fails the worker task.
                throw new IllegalStateException("Unknown TestListenerEvent implementation: " + event.getClass());
            }
        });
    }

    private EventTimestamp toTimestamp(long nanoTime) {
        return eventClock.toTimestamp(nanoTime);
    }

    /**
     * Consumer entry point; it behaves exactly like onEvent.
     */
    @Override
    public void accept(TestGoalListenerEvent event) {
        onEvent(event);
    }

    /**
     * Per-goal state built on TestOutcomeTracker. The tracker's testIds hand out the ids used in
     * emitted events, and its failureStates feed the output decision.
     */
    static final class GoalState extends TestOutcomeTracker<HashableTestDescriptor> {

        private final BuildLogger logger;
        private final Set<CompatibilityWarning.Reason> disabledReasons;
        /**
         * Written into the selection, not-selected, start and output events of this goal.
         */
        final long goalId;

        /**
         * Buffered output, keyed by the id returned from testIds.register. It is cleared when
         * a test finishes.
         */
        private final Map<Long, List<TimestampedEvent<MvnTestOutput_1_0>>> pendingOutputs = new HashMap<>();
        /**
         * Descriptor ids of tests started with type CLASS; shouldEmitOutput removes the entry, so
         * each class test is consulted once.
         */
        private final Set<Long> classTestIds = new HashSet<>();
        // this maps fork ids to a map from descriptor ids to test ids
        private final Map<Long, Map<Long, Long>> testIdsByFork = new HashMap<>();

        private GoalState(BuildLogger logger, Set<CompatibilityWarning.Reason> disabledReasons, long goalId) {
            super(goalId);
            this.logger = logger;
            this.disabledReasons = disabledReasons;
            this.goalId = goalId;
        }

        private void reportSelectionStarted(EventSink eventSink, EventTimestamp timestamp) {
            eventSink.emit(timestamp, new MvnTestSelectionStarted_1_0(goalId));
        }

        /**
         * A null failureType means selection succeeded, and both failure fields are sent as null.
         * Otherwise the type is mapped by its enum name, and the throwable, if any, is stored and
         * referenced by id.
         */
        private void reportSelectionFinished(EventSink eventSink, CaptureContext context, EventTimestamp timestamp, @Nullable SelectionFailureType failureType, @Nullable Throwable failure) {
            if (failureType == null) {
                eventSink.emit(timestamp, new MvnTestSelectionFinished_1_0(goalId, null, null));
            } else {
                eventSink.emit(timestamp, new MvnTestSelectionFinished_1_0(goalId, MvnTestSelectionFailureType_1.fromName(failureType.name()), throwableId(failure, context)));
            }
        }

        private void reportNotSelected(EventSink eventSink, EventTimestamp timestamp, long id, String className, Integer notSelectedReasonOrdinal) {
            MvnNotSelectedTest_1_0 event = new MvnNotSelectedTest_1_0(goalId, id, className, notSelectedReasonOrdinal);
            eventSink.emit(timestamp, event);
        }

        private static void reportNotSelectedDurationEstimate(EventSink eventSink, EventTimestamp timestamp, long id) {
            MvnNotSelectedTestDurationEstimate_1_0 event = new MvnNotSelectedTestDurationEstimate_1_0(id);
            eventSink.emit(timestamp, event);
        }

        /**
         * Registers the test to get the id used in events, then records that id under the test's
         * fork so that children started later in the same fork can find it as their parent.
         */
        private void reportTestStarted(EventSink eventSink, EventTimestamp timestamp, TestDescriptor testDescriptor, @Nullable Integer testSelectionReasonOrdinal, TestType testType) {
            try {
                HashableTestDescriptor hashableTestDescriptor = HashableTestDescriptor.of(testDescriptor, this);
                long descriptorId = testIds.register(hashableTestDescriptor);
                if (testType == TestType.CLASS) {
                    classTestIds.add(testDescriptor.getId());
                }
                Long surefireForkId = testDescriptor.getSurefireForkId();
                // Scoping by fork keeps parent lookups within the fork that started the test. A
                // parent not recorded there yields a null parent instead of an error.
                testIdsByFork.computeIfAbsent(surefireForkId, __ -> new HashMap<>()).put(testDescriptor.getId(), descriptorId);
                emitTestStarted(
                    eventSink,
                    timestamp,
                    descriptorId,
                    testDescriptor,
                    testSelectionReasonOrdinal,
                    Optional.ofNullable(testDescriptor.getParent())
                        .map(parent -> testIdsByFork.get(surefireForkId).get(parent))
                        .orElse(null),
                    testType
                );
            } catch (IllegalStateException e) {
                // The exception is not rethrown; this test is skipped, and the goal is flagged
                // with TEST_CAPTURING_FAILURE.
                logger.warn("Could not process start event for test [" + testDescriptor.asString() + "]", e);
                disabledReasons.add(CompatibilityWarning.Reason.TEST_CAPTURING_FAILURE);
            }
        }

        /**
         * The order of steps matters: the id is released, the buffered output is flushed or
         * discarded, the fork entry is removed, and only then is the finish event emitted, so
         * flushed output is emitted before the finish event.
         */
        private void reportTestFinished(EventSink eventSink, EventTimestamp timestamp, TestDescriptor descriptor, TestResult testResult, CaptureContext context, EventSink outputEventSink) {
            try {
                HashableTestDescriptor testDescriptor = HashableTestDescriptor.of(descriptor, this);
                long descriptorId = testIds.unregister(testDescriptor);
                // Output is flushed with its original timestamps only when shouldEmitOutput
                // approves it for this outcome; otherwise it is dropped.
                if (shouldEmitOutput(testDescriptor, toOutcomeBucket(Objects.requireNonNull(testResult.getResultType())))) {
                    pendingOutputs.getOrDefault(descriptorId, Collections.emptyList())
                        .forEach(output -> outputEventSink.emit(output.timestamp, output.event));
                }
                // Buffered output is removed in both cases, so finished tests do not stay in the
                // map.
                pendingOutputs.remove(descriptorId);
                // After this removal, later children of this descriptor in the same fork no longer
                // resolve to its id as parent.
                testIdsByFork.get(descriptor.getSurefireForkId()).remove(descriptor.getId());
                emitTestFinished(eventSink, timestamp, descriptorId, testResult, context);
            } catch (IllegalStateException e) {
                logger.warn("Could not process finish event for test [" + descriptor.asString() + "]", e);
                disabledReasons.add(CompatibilityWarning.Reason.TEST_CAPTURING_FAILURE);
            }
        }

        /**
         * Output is buffered rather than emitted, because whether it is kept depends on the
         * outcome, which is known only at finish.
         */
        private void reportTestOutput(EventTimestamp timestamp, TestDescriptor descriptor, String message, boolean stdErr) {
            try {
                HashableTestDescriptor testDescriptor = HashableTestDescriptor.of(descriptor, this);
                long descriptorId = testIds.lookup(testDescriptor);
                bufferOutput(timestamp, descriptorId, message, stdErr);
            } catch (IllegalStateException e) {
                // output of a test that is not tracked is dropped
            }
        }

        private void reportOutputCapturingDisabled() {
            disabledReasons.add(CompatibilityWarning.Reason.TEST_OUTPUT_CAPTURING_DISABLED);
        }

        private void emitTestStarted(EventSink eventSink, EventTimestamp timestamp, long descriptorId, TestDescriptor descriptor, @Nullable Integer testSelectionReasonOrdinal, @Nullable Long parent, TestType testType) {
            eventSink.emit(timestamp, new MvnTestStarted_1_3(
                goalId,
                descriptorId,
                Strings.nullToEmpty(descriptor.getName()),
                Strings.nullToEmpty(descriptor.getClassName()),
                testSelectionReasonOrdinal,
                parent,
                toMvnTestType(testType),
                descriptor.getDisplayName()));

        }

        /**
         * Static because the finish event carries only the registered id and no goal id.
         */
        private static void emitTestFinished(EventSink eventSink, EventTimestamp timestamp, long descriptorId, TestResult testResult, CaptureContext context) {
            eventSink.emit(timestamp, new MvnTestFinished_1_0(
                descriptorId,
                toMvnOutcome(Objects.requireNonNull(testResult.getResultType())),
                exceptionId(testResult.getException(), context)));
        }

        /**
         * Each line keeps its own timestamp, so a later flush reports when the output was
         * produced.
         */
        private void bufferOutput(EventTimestamp timestamp, long descriptorId, String message, boolean stdErr) {
            TimestampedEvent<MvnTestOutput_1_0> output = new TimestampedEvent<>(
                timestamp,
                new MvnTestOutput_1_0(
                    goalId,
                    descriptorId,
                    message,
                    stdErr)
            );
            pendingOutputs.computeIfAbsent(descriptorId, __ -> new ArrayList<>()).add(output);
        }

        @Override
        protected boolean shouldEmitOutput(HashableTestDescriptor testDescriptor, Outcome outcome) {
            // class-level tests with recorded failures always get their output emitted
            long testId = testDescriptor.getDescriptorId();
            // The remove call serves as both the class-test check and the cleanup.
            boolean reportedClassTest = classTestIds.remove(testId);
            // Failures are looked up by the descriptor key in the tracker's failureStates; a
            // missing or empty entry counts as no failures.
            boolean hasFailures = failureStates.containsKey(testDescriptor.getKey()) && !failureStates.get(testDescriptor.getKey()).isEmpty();
            boolean crashedTestProcess = reportedClassTest && hasFailures;
            return crashedTestProcess || super.shouldEmitOutput(testDescriptor, outcome);
        }

        /**
         * Returns null when there is no throwable; otherwise returns the id under which the
         * exception store keeps it.
         */
        @Nullable
        private static Long throwableId(@Nullable Throwable throwable, CaptureContext context) {
            if (throwable == null) {
                return null;
            }
            ExceptionDataStore exceptionDataStore = ExceptionDataStore.of(context);
            return exceptionDataStore.storeThrowable(throwable);
        }

        @Nullable
        private static Long exceptionId(@Nullable TestExceptionData dto, CaptureContext context) {
            if (dto == null) {
                return null;
            }
            ExceptionDataStore exceptionDataStore = ExceptionDataStore.of(context);
            return exceptionDataStore.storeException(toMvnException(exceptionDataStore, dto));
        }

        /**
         * Stores the stack trace and the cause chain before the exception itself. For an exception
         * with one cause, the cause's trace and the cause are stored first, and the cause id
         * becomes the single entry in the outer exception's causeIds.
         */
        private static MvnException_1_0 toMvnException(ExceptionDataStore exceptionDataStore, TestExceptionData dto) {
            long stackTraceId = exceptionDataStore.storeStackTrace(dto.stackTrace);
            List<Long> causeIds;
            if (dto.cause == null) {
                causeIds = Collections.emptyList();
            } else {
                causeIds = Collections.singletonList(exceptionDataStore.storeException(toMvnException(exceptionDataStore, dto.cause)));
            }
            return new MvnException_1_0(dto.className, dto.message, stackTraceId, causeIds, dto.classLevelAnnotations);
        }

        /**
         * Maps each value one-to-one; a value without a case throws.
         */
        private static MvnTestType_1 toMvnTestType(TestType testType) {
            switch (testType) {
                case OTHER:
                    return MvnTestType_1.OTHER;
                case PARTITION:
                    return MvnTestType_1.PARTITION;
                case ENGINE:
                    return MvnTestType_1.ENGINE;
                case CLASS:
                    return MvnTestType_1.CLASS;
                case TEST:
                    return MvnTestType_1.TEST;
                default:
                    throw Exceptions.unexpectedValue(testType);
            }
        }

        private static MvnTestExecutionOutcome_1 toMvnOutcome(TestResult.ResultType resultType) {
            switch (resultType) {
                case SUCCESS:
                    return MvnTestExecutionOutcome_1.SUCCESS;
                case FAILURE:
                    return MvnTestExecutionOutcome_1.FAILED;
                case SKIPPED:
                    return MvnTestExecutionOutcome_1.SKIPPED;
                case ABORTED:
                    return MvnTestExecutionOutcome_1.ABORTED;
                default:
                    throw Exceptions.unexpectedValue(resultType);
            }
        }

        /**
         * Coarser than toMvnOutcome and used only to decide whether buffered output is emitted.
         */
        private static Outcome toOutcomeBucket(TestResult.ResultType resultType) {
            switch (resultType) {
                case SUCCESS:
                    return Outcome.SUCCESS;
                case FAILURE:
                // ABORTED shares the failure bucket, so aborted tests get the same output
                // treatment as failed ones, while their finish event still reports ABORTED.
                case ABORTED:
                    return Outcome.FAILURE;
                case SKIPPED:
                    return Outcome.SKIPPED;
            }
            throw new IllegalStateException("Unknown switch value: " + resultType);
        }
    }

}
