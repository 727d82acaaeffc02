/*
 * Turns the test listener events of one Maven goal execution into build-scan events. handleEvent
 * sorts events into two groups. Per-fork test events have their raw time converted by the event
 * clock. Goal-level events (test selection, executors, file transfers, discovery, configuration)
 * already carry a timestamp. Each event becomes a task on the worker, which lazily creates a
 * GoalTestSink for the goal and calls the matching method on it. The sink assigns ids to tests
 * when they start and buffers their output. On finish it releases that output to a separate output
 * sink when required, then emits the finished event, while IllegalStateExceptions from tracking
 * are logged and recorded as a capture-disabled reason.
 */
package com.torronix.maven.scan.extension.internal.capture.testevents;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.java.util.UnhandledSwitchException;
import com.torronix.enterprise.testacceleration.client.selection.PredictiveTestSelectionService;
import com.torronix.enterprise.testacceleration.client.selection.SelectionError;
import com.torronix.maven.common.execution.ExecutionContext;
import com.torronix.maven.extension.internal.dep.com.google.common.base.Strings;
import com.torronix.maven.scan.extension.internal.capture.context.CaptureContext;
import com.torronix.maven.scan.extension.internal.capture.exceptions.BuildOperationCaptureHelper;
import com.torronix.maven.scan.extension.internal.capture.fileref.FileRefFactory;
import com.torronix.maven.scan.extension.internal.capture.goals.ExecutionTimingTracker;
import com.torronix.maven.scan.extension.internal.capture.goals.GoalKey;
import com.torronix.maven.scan.extension.internal.capture.goals.MojoExecutionIdStore;
import com.torronix.maven.scan.extension.test.event.NoTestOutputEvent;
import com.torronix.maven.scan.extension.test.event.TestFinishedEvent;
import com.torronix.maven.scan.extension.test.event.TestGoalConfigurationEvent;
import com.torronix.maven.scan.extension.test.event.TestGoalListenerEvent;
import com.torronix.maven.scan.extension.test.event.TestListenerForkEvent;
import com.torronix.maven.scan.extension.test.event.TestOutputEvent;
import com.torronix.maven.scan.extension.test.event.TestStartedEvent;
import com.torronix.maven.scan.extension.test.event.internal.TestDescriptor;
import com.torronix.maven.scan.extension.test.event.internal.TestExceptionData;
import com.torronix.maven.scan.extension.test.event.internal.TestResult;
import com.torronix.maven.scan.extension.test.event.internal.TestType;
import com.torronix.maven.scan.extension.test.event.testdistribution.ExecutorAssignedEvent;
import com.torronix.maven.scan.extension.test.event.testdistribution.ExecutorReleasedEvent;
import com.torronix.maven.scan.extension.test.event.testdistribution.InputFileBatchTransferFinishedEvent;
import com.torronix.maven.scan.extension.test.event.testdistribution.InputFileBatchTransferStartedEvent;
import com.torronix.maven.scan.extension.test.event.testdistribution.OutputFileBatchTransferFinishedEvent;
import com.torronix.maven.scan.extension.test.event.testdistribution.OutputFileBatchTransferStartedEvent;
import com.torronix.maven.scan.extension.test.event.testdistribution.TestDiscoveryFinishedEvent;
import com.torronix.maven.scan.extension.test.event.testdistribution.TestDiscoveryStartedEvent;
import com.torronix.maven.scan.extension.test.event.testdistribution.TestDistributionConfigurationEvent;
import com.torronix.maven.scan.extension.test.event.testdistribution.TestExecutorAssignmentReason;
import com.torronix.maven.scan.extension.test.event.testdistribution.TestExecutorRestriction;
import com.torronix.maven.scan.extension.test.event.testdistribution.TestExecutorsRequestedEvent;
import com.torronix.maven.scan.extension.test.event.testselection.NotSelectedTestEvent;
import com.torronix.scan.eventmodel.maven.MvnTestFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnTestOutput_1_0;
import com.torronix.scan.eventmodel.maven.MvnTestStarted_1_4;
import com.torronix.scan.eventmodel.maven.exception.MvnException_1_0;
import com.torronix.scan.eventmodel.maven.pts.MvnNotSelectedTestDurationEstimate_1_0;
import com.torronix.scan.eventmodel.maven.pts.MvnNotSelectedTest_1_0;
import com.torronix.scan.eventmodel.maven.pts.MvnSelectionProfile_1;
import com.torronix.scan.eventmodel.maven.pts.MvnTestSelectionFailureType_1;
import com.torronix.scan.eventmodel.maven.pts.MvnTestSelectionFinished_1_1;
import com.torronix.scan.eventmodel.maven.pts.MvnTestSelectionMode_1;
import com.torronix.scan.eventmodel.maven.pts.MvnTestSelectionStarted_1_1;
import com.torronix.scan.eventmodel.maven.test.MvnTestExecutionOutcome_1;
import com.torronix.scan.eventmodel.maven.test.MvnTestExecutorAssigned_1_0;
import com.torronix.scan.eventmodel.maven.test.MvnTestExecutorReleased_1_0;
import com.torronix.scan.eventmodel.maven.test.MvnTestGoalConfiguration_1_0;
import com.torronix.scan.eventmodel.maven.test.MvnTestType_1;
import com.torronix.scan.eventmodel.maven.testdistribution.MvnRemoteTestExecutorsRequested_1_0;
import com.torronix.scan.eventmodel.maven.testdistribution.MvnTestDiscoveryFinished_1_0;
import com.torronix.scan.eventmodel.maven.testdistribution.MvnTestDiscoveryStarted_1_0;
import com.torronix.scan.eventmodel.maven.testdistribution.MvnTestDistributionConfiguration_1_0;
import com.torronix.scan.eventmodel.maven.testdistribution.MvnTestExecutorAssignmentReason_1;
import com.torronix.scan.eventmodel.maven.testdistribution.MvnTestExecutorRestriction_1;
import com.torronix.scan.eventmodel.maven.testdistribution.MvnTestFileTransfer_1_0;
import com.torronix.scan.eventmodel.maven.testdistribution.MvnTestInputFileTransferBatchFinished_1_0;
import com.torronix.scan.eventmodel.maven.testdistribution.MvnTestInputFileTransferBatchStarted_1_0;
import com.torronix.scan.eventmodel.maven.testdistribution.MvnTestOutputFileTransferBatchFinished_1_0;
import com.torronix.scan.eventmodel.maven.testdistribution.MvnTestOutputFileTransferBatchStarted_1_0;
import com.torronix.scan.plugin.internal.concurrent.Worker;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.ListenerEvent;
import com.torronix.scan.plugin.internal.events.time.EventClock;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.events.transfer.FileTransfer;
import com.torronix.scan.plugin.internal.logging.Logger;
import com.torronix.scan.plugin.internal.tracking.tests.BufferedEvent;
import com.torronix.scan.plugin.internal.tracking.tests.TestOutcomeTracker;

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
import java.util.stream.Collectors;

/**
 * The Consumer entry point and the typed handleEvent share one dispatch path, and all sink state
 * is touched only inside tasks handed to the worker.
 */
final class TestEventDispatcher implements Consumer {

    private final Logger logger;
    private final Worker worker;
    private final EventClock eventClock;
    private final EventSink eventSink;
    private final CaptureContext context;
    private final MojoExecutionIdStore mojoExecutionIds;
    /**
     * Mutable set shared with whoever built this dispatcher. The sink adds TEST_CAPTURING_FAILURE
     * and TEST_OUTPUT_CAPTURING_DISABLED to it, so the caller sees those additions.
     */
    private final Set<CaptureDisabledReasons.DisabledReason> disabledReasons;
    /**
     * Fixed at construction, so goalKeyToSink holds at most this one key and every event of this
     * dispatcher reaches the same sink.
     */
    private final GoalKey goalKey;
    /**
     * Receives only the buffered test output released when a test finishes; every other event goes
     * to eventSink.
     */
    private final EventSink outputEventSink;
    /**
     * Derived once from the goal execution and used to turn transferred file paths into file
     * references.
     */
    private final FileRefFactory fileRefFactory;

    /**
     * Filled lazily inside worker tasks by runInGoalSink and read or written nowhere else.
     */
    private final Map<GoalKey, GoalTestSink> goalKeyToSink = new HashMap<>();

    /**
     * Stores collaborators; the goal key and file reference factory are derived here once from the
     * goal execution.
     */
    TestEventDispatcher(
        Logger log,
        Worker worker,
        EventClock eventClock,
        EventSink eventSink,
        CaptureContext context,
        MojoExecutionIdStore mojoExecutionIds,
        Set<CaptureDisabledReasons.DisabledReason> testCaptureDisabledReasons,
        ExecutionContext goalExecution,
        EventSink outputEventSink
    ) {
        this.logger = log;
        this.worker = worker;
        this.eventClock = eventClock;
        this.eventSink = eventSink;
        this.context = context;
        this.mojoExecutionIds = mojoExecutionIds;
        this.disabledReasons = testCaptureDisabledReasons;
        this.goalKey = GoalKey.of(goalExecution);
        this.outputEventSink = outputEventSink;
        this.fileRefFactory = FileRefFactory.of(goalExecution);
    }

    /**
     * Routes by event family first. Anything that is neither a TestListenerForkEvent nor a
     * TestGoalListenerEvent is rejected at once on the calling thread. An unrecognised subtype
     * within a family is rejected inside the worker task, so that exception surfaces wherever the
     * worker runs the task.
     */
    public void handleEvent(ListenerEvent event) {
        if (event instanceof TestListenerForkEvent) {
            // Converted on the calling thread before the task is submitted, because fork events
            // carry a raw time that must be mapped to a Timestamp by the clock.
            Timestamp timestamp = eventClock.toTimestamp(((TestListenerForkEvent) event).eventTime);
            runInGoalSink(sink -> {
                if (event instanceof TestStartedEvent) {
                    TestStartedEvent e = (TestStartedEvent) event;
                    // The required executor id and the optional restriction and assignment reason
                    // are passed straight through to the started event.
                    sink.startTest(eventSink, timestamp, e.testDescriptor, e.testSelectionReasonOrdinal, e.testType, e.getRequiredExecutorId(), e.testExecutorRestriction, e.testExecutorAssignmentReason);
                } else if (event instanceof TestFinishedEvent) {
                    TestFinishedEvent e = (TestFinishedEvent) event;
                    // Finishing needs the capture context to store exception details and the
                    // output sink to release buffered output.
                    sink.finishTest(eventSink, timestamp, e.testDescriptor, e.testResult, context, outputEventSink);
                } else if (event instanceof TestOutputEvent) {
                    TestOutputEvent e = (TestOutputEvent) event;
                    // Output is only buffered here; it reaches outputEventSink, if at all, when
                    // the test finishes.
                    sink.captureTestOutput(timestamp, e.testDescriptor, e.message, e.onStdErr);
                } else if (event instanceof NoTestOutputEvent) {
                    // Only records the disabled reason; output already buffered stays buffered and
                    // is still handled at test finish.
                    sink.disableOutputCapture();
                } else {
                    rejectUnknownEvent(event);
                }
            });
        } else if (event instanceof TestGoalListenerEvent) {
            // Goal events already hold a Timestamp, so no clock conversion is applied.
            Timestamp eventTime = ((TestGoalListenerEvent) event).eventTime;
            runInGoalSink(sink -> {
                if (event instanceof TestSelectionModeEvent) {
                    sink.sendSelectionStarted(eventSink, eventTime, ((TestSelectionModeEvent) event).selectionMode);
                } else if (event instanceof TestSelectionFailureEvent) {
                    TestSelectionFailureEvent e = (TestSelectionFailureEvent) event;
                    // A null failureType marks a successful selection, and the sink then ignores
                    // e.failure.
                    sink.sendSelectionFinished(eventSink, context, eventTime, e.failureType, e.failure, e.selectionProfile);
                } else if (event instanceof NotSelectedTestEvent) {
                    NotSelectedTestEvent e = (NotSelectedTestEvent) event;
                    sink.sendNotSelected(eventSink, eventTime, e.id, e.className, e.notSelectionReasonOrdinal);
                    // The estimate is dated at the event time plus the estimated duration. For
                    // example, an event at 10_000 ms with a 2.5 s estimate gets 12_500 ms.
                    Timestamp timestamp = eventTime.withMillis(eventTime.millis + e.estimatedDuration.toMillis());
                    // Static call: the estimate event carries only the test id, without the goal
                    // id, so it needs no sink state.
                    GoalTestSink.sendNotSelectedEstimate(eventSink, timestamp, e.id);
                } else if (event instanceof ExecutorAssignedEvent) {
                    ExecutorAssignedEvent e = (ExecutorAssignedEvent) event;
                    sink.sendExecutorAssigned(eventSink, eventTime, e.id, e.isRemote, e.name, e.hostname, e.poolId);
                } else if (event instanceof ExecutorReleasedEvent) {
                    ExecutorReleasedEvent e = (ExecutorReleasedEvent) event;
                    sink.sendExecutorReleased(eventSink, eventTime, e.id);
                } else if (event instanceof TestGoalConfigurationEvent) {
                    // forkCount and reuseForks are emitted as received.
                    TestGoalConfigurationEvent e = (TestGoalConfigurationEvent) event;
                    sink.sendGoalConfiguration(eventSink, eventTime, e.forkCount, e.reuseForks);
                } else if (event instanceof InputFileBatchTransferStartedEvent) {
                    sink.sendInputBatchStarted(eventSink, eventTime, (InputFileBatchTransferStartedEvent) event);
                } else if (event instanceof InputFileBatchTransferFinishedEvent) {
                    // File paths in the batch are converted through this dispatcher's
                    // fileRefFactory.
                    sink.sendInputBatchFinished(eventSink, eventTime, fileRefFactory, (InputFileBatchTransferFinishedEvent) event);
                } else if (event instanceof OutputFileBatchTransferStartedEvent) {
                    sink.sendOutputBatchStarted(eventSink, eventTime, (OutputFileBatchTransferStartedEvent) event);
                } else if (event instanceof OutputFileBatchTransferFinishedEvent) {
                    sink.sendOutputBatchFinished(eventSink, eventTime, fileRefFactory, (OutputFileBatchTransferFinishedEvent) event);
                } else if (event instanceof TestDiscoveryStartedEvent) {
                    sink.sendDiscoveryStarted(eventSink, eventTime);
                } else if (event instanceof TestDiscoveryFinishedEvent) {
                    sink.sendDiscoveryFinished(eventSink, eventTime);
                } else if (event instanceof TestDistributionConfigurationEvent) {
                    TestDistributionConfigurationEvent e = (TestDistributionConfigurationEvent) event;
                    // All distribution settings are forwarded unchanged, including a possibly null
                    // maxRemoteExecutors.
                    sink.sendDistributionConfig(eventSink, eventTime, e.maxLocalExecutors, e.maxRemoteExecutors, e.remoteExecutionPreferred, e.waitTimeout, e.retryInSameJvm, e.requirements);
                } else if (event instanceof TestExecutorsRequestedEvent) {
                    TestExecutorsRequestedEvent e = (TestExecutorsRequestedEvent) event;
                    sink.sendExecutorsRequested(eventSink, eventTime, e.compatibleExecutors);
                } else {
                    rejectUnknownEvent(event);
                }
            });
        } else {
            rejectUnknownEvent(event);
        }
    }

    /**
     * Submits the action to the worker. Inside the task, the sink for goalKey is created on first
     * use, with its goal id looked up through ExecutionTimingTracker once and reused for every
     * later event. Because both the map access and the sink calls happen inside the submitted
     * task, neither runs on the calling thread.
     */
    private void runInGoalSink(Consumer<GoalTestSink> action) {
        worker.execute(() -> action.accept(goalKeyToSink.computeIfAbsent(goalKey, key -> {
            long goalId = ExecutionTimingTracker.of(context, mojoExecutionIds).lookup(key).getId();
            return new GoalTestSink(logger, disabledReasons, goalId);
        })));
    }

    /**
     * Always throws IllegalStateException naming the event's runtime class, so callers use it as a
     * terminal branch.
     */
    private static void rejectUnknownEvent(ListenerEvent event) {
        throw new IllegalStateException("Unknown TestListenerForkEvent implementation: " + event.getClass());
    }

    /**
     * Entry point for the raw Consumer interface; an argument that is not a ListenerEvent fails
     * with ClassCastException.
     */
    @Override
    public void accept(Object event) {
        handleEvent((ListenerEvent) event);
    }

    /**
     * Per-goal tracker built on TestOutcomeTracker keyed by GoalTestDescriptor. It stamps
     * goal-scoped events with goalId and keeps the bookkeeping needed to link tests to parents,
     * buffer output and decide whether that output is published.
     */
    static final class GoalTestSink extends TestOutcomeTracker<GoalTestDescriptor> {
        private final Set<CaptureDisabledReasons.DisabledReason> disabledReasons;
        private final Logger logger;
        final long goalId;
        /**
         * Buffered output per assigned test id, in arrival order. Entries are emitted or discarded
         * at finish, and removed in both cases.
         */
        private final Map<Long, List<BufferedEvent<MvnTestOutput_1_0>>> pendingOutputs = new HashMap<>();
        /**
         * Descriptor ids of tests started with TestType.CLASS; shouldPublishOutput removes an id
         * when its test finishes.
         */
        private final Set<Long> classTestIds = new HashSet<>();
        /**
         * Per surefire fork id, maps a descriptor id to the id assigned by TestIdTracker, so a
         * child's parent descriptor id can be translated into the parent's assigned id. HashMap
         * accepts a null fork id as a key.
         */
        private final Map<Long, Map<Long, Long>> forkTestIds = new HashMap<>();

        private GoalTestSink(
                Logger logger,
                Set<CaptureDisabledReasons.DisabledReason> testCaptureDisabledReasons,
                long goalId) {
            super(goalId);
            this.logger = logger;
            this.disabledReasons = testCaptureDisabledReasons;
            this.goalId = goalId;
        }

        /**
         * Values are passed unchanged into the configuration event, with a null maxRemoteExecutors
         * kept as null.
         */
        void sendDistributionConfig(EventSink eventSink, Timestamp timestamp, int maxLocalExecutors, @Nullable Integer maxRemoteExecutors, boolean remoteExecutionPreferred, long waitTimeout, boolean retryInSameJvm, Set<String> requirements) {
            eventSink.emit(
                timestamp,
                new MvnTestDistributionConfiguration_1_0(
                        goalId,
                        maxLocalExecutors,
                        maxRemoteExecutors,
                        remoteExecutionPreferred,
                        waitTimeout,
                        retryInSameJvm,
                        requirements
                )
            );
        }

        /**
         * Maps by enum constant name. A mode with no same-named constant in MvnTestSelectionMode_1
         * makes valueOf throw IllegalArgumentException, which is not caught here.
         */
        private void sendSelectionStarted(EventSink eventSink, Timestamp timestamp, PredictiveTestSelectionService.SelectionMode selectionMode) {
            eventSink.emit(
                timestamp,
                new MvnTestSelectionStarted_1_1(goalId, MvnTestSelectionMode_1.valueOf(selectionMode.name()))
            );
        }

        /**
         * failureType decides the shape. When it is null, the finished event has no failure type
         * and no throwable id, even if failure is non-null. Otherwise the type is mapped by name,
         * and the throwable, if any, is stored through BuildOperationCaptureHelper and referenced
         * by id. The profile is attached in both cases.
         */
        private void sendSelectionFinished(EventSink eventSink, CaptureContext ctx, Timestamp timestamp, @Nullable SelectionError failureType, @Nullable Throwable failure, @Nullable PredictiveTestSelectionService.SelectionProfile selectionProfile) {
            if (failureType == null) {
                eventSink.emit(
                    timestamp,
                    new MvnTestSelectionFinished_1_1(goalId, null, null, toSelectionProfile(selectionProfile))
                );
            } else {
                eventSink.emit(
                    timestamp,
                    new MvnTestSelectionFinished_1_1(goalId, MvnTestSelectionFailureType_1.fromName(failureType.name()), throwableId(failure, ctx), toSelectionProfile(selectionProfile))
                );
            }
        }

        @Nullable
        private static MvnSelectionProfile_1 toSelectionProfile(@Nullable PredictiveTestSelectionService.SelectionProfile selectionProfile) {
            return Optional.ofNullable(selectionProfile)
                .map(Enum::name)
                .map(MvnSelectionProfile_1::valueOf)
                .orElse(null)
                ;
        }

        /**
         * The reason ordinal is forwarded as given, without translation.
         */
        private void sendNotSelected(EventSink eventSink, Timestamp timestamp, long id, String className, Integer notSelectedReasonOrdinal) {
            eventSink.emit(timestamp, new MvnNotSelectedTest_1_0(goalId, id, className, notSelectedReasonOrdinal));
        }

        private static void sendNotSelectedEstimate(EventSink eventSink, Timestamp timestamp, long id) {
            eventSink.emit(timestamp, new MvnNotSelectedTestDurationEstimate_1_0(id));
        }

        /**
         * hostname and poolId may be null and are passed on as such.
         */
        private void sendExecutorAssigned(EventSink eventSink, Timestamp timestamp, long id, boolean isRemote, String name, @Nullable String hostname, @Nullable String poolId) {
            eventSink.emit(timestamp, new MvnTestExecutorAssigned_1_0(goalId, id, isRemote, name, hostname, poolId));
        }

        private void sendExecutorReleased(EventSink eventSink, Timestamp timestamp, long id) {
            eventSink.emit(timestamp, new MvnTestExecutorReleased_1_0(goalId, id));
        }

        void sendGoalConfiguration(EventSink eventSink, Timestamp timestamp, int forkCount, boolean reuseForks) {
            eventSink.emit(
                timestamp,
                new MvnTestGoalConfiguration_1_0(
                    goalId,
                    forkCount,
                    reuseForks
                )
            );
        }

        void sendDiscoveryStarted(EventSink eventSink, Timestamp timestamp) {
            eventSink.emit(timestamp, new MvnTestDiscoveryStarted_1_0(goalId));
        }

        void sendDiscoveryFinished(EventSink eventSink, Timestamp timestamp) {
            eventSink.emit(timestamp, new MvnTestDiscoveryFinished_1_0(goalId));
        }

        /**
         * Assigns the test an id, records class-level tests and the fork-local id mapping, then
         * emits the started event with the parent translated to its assigned id. Example: in fork
         * 1 a class with descriptor id 5 gets id 40, so a method with descriptor id 6 and parent 5
         * gets parentId 40. No parent, or a parent not started in the same fork, yields parentId
         * null. An IllegalStateException is logged and marks test capture as failed instead of
         * propagating.
         */
        private void startTest(EventSink eventSink, Timestamp timestamp, TestDescriptor descriptor, @Nullable Integer testSelectionReasonOrdinal, TestType internalTestType, long executorId, @Nullable TestExecutorRestriction testExecutorRestriction, @Nullable TestExecutorAssignmentReason assignmentReason) {
            try {
                long id = TestIdTracker.assignId(GoalTestDescriptor.of(descriptor, this));
                if (internalTestType == TestType.CLASS) {
                    classTestIds.add(descriptor.getId());
                }
                // Read once so that the mapping and the parent lookup below use the same fork key.
                Long surefireForkId = descriptor.getSurefireForkId();
                forkTestIds.computeIfAbsent(surefireForkId, forkId -> new HashMap<>())
                    .put(descriptor.getId(), id);

                // forkTestIds.get cannot return null here, because the entry for this fork was
                // created just above.
                sendTestStarted(eventSink, timestamp, id, descriptor, testSelectionReasonOrdinal,
                    Optional.ofNullable(descriptor.getParent())
                        .map(parentId -> forkTestIds.get(surefireForkId).get(parentId))
                        .orElse(null),
                    internalTestType,
                    executorId,
                    testExecutorRestriction,
                    assignmentReason
                );
            } catch (IllegalStateException e) {
                logger.error("Could not process start event for test [" + descriptor.asString() + "]", e);
                disabledReasons.add(CaptureDisabledReasons.DisabledReason.TEST_CAPTURING_FAILURE);
            }
        }

        /**
         * Order matters: the id is released first, then buffered output is published or discarded,
         * then the fork mapping is dropped. The finished event comes last, so any published output
         * precedes it, though on a different sink. A missing result type raises
         * NullPointerException, which the catch below does not handle.
         */
        private void finishTest(EventSink eventSink, Timestamp timestamp, TestDescriptor descriptor, TestResult testResult, CaptureContext ctx, EventSink outputEventSink) {
            try {
                GoalTestDescriptor testDescriptor = GoalTestDescriptor.of(descriptor, this);
                long id = TestIdTracker.releaseId(testDescriptor);
                // toResultStatus counts ABORTED as FAILURE for this decision.
                if (shouldPublishOutput(testDescriptor, toResultStatus(Objects.requireNonNull(testResult.getResultType())))) {
                    pendingOutputs.getOrDefault(id, Collections.emptyList())
                        .forEach(pending -> outputEventSink.emit(pending.timestamp, pending.event));
                }
                // Removed whatever the decision above, so a finished test's buffer is always
                // dropped.
                pendingOutputs.remove(id);
                // Once dropped, later children in this fork can no longer resolve this test as
                // their parent.
                forkTestIds.get(descriptor.getSurefireForkId())
                    .remove(descriptor.getId());
                sendTestFinished(eventSink, timestamp, id, testResult, ctx);
            } catch (IllegalStateException e) {
                logger.error("Could not process finish event for test [" + descriptor.asString() + "]", e);
                disabledReasons.add(CaptureDisabledReasons.DisabledReason.TEST_CAPTURING_FAILURE);
            }
        }

        /**
         * Uses the id assigned at start; the output is buffered, and whether it is published is
         * decided at finish.
         */
        private void captureTestOutput(Timestamp timestamp, TestDescriptor testDescriptor, String message, boolean isStdErr) {
            try {
                long testId = TestIdTracker.idOf(GoalTestDescriptor.of(testDescriptor, this));
                bufferTestOutput(timestamp, testId, message, isStdErr);
            } catch (IllegalStateException e) {
                // output of a test that is not tracked is dropped
            }
        }

        /**
         * Records the reason in the shared set; buffering in this sink continues unchanged.
         */
        private void disableOutputCapture() {
            disabledReasons.add(CaptureDisabledReasons.DisabledReason.TEST_OUTPUT_CAPTURING_DISABLED);
        }

        /**
         * A null name or class name becomes an empty string. The display name is passed through,
         * and the optional enums are mapped to their event counterparts.
         */
        private void sendTestStarted(EventSink eventSink, Timestamp timestamp, long testId, TestDescriptor descriptor, @Nullable Integer testSelectionReasonOrdinal, @Nullable Long parentId, TestType internalTestType, long executorId, @Nullable TestExecutorRestriction testExecutorRestriction, @Nullable TestExecutorAssignmentReason testExecutorAssignmentReason) {
            eventSink.emit(timestamp, new MvnTestStarted_1_4(
                goalId,
                testId,
                Strings.nullToEmpty(descriptor.getName()),
                Strings.nullToEmpty(descriptor.getClassName()),
                testSelectionReasonOrdinal,
                parentId,
                toTestTypeEvent(internalTestType),
                descriptor.getDisplayName(),
                toRestrictionEvent(testExecutorRestriction),
                executorId,
                toAssignmentReasonEvent(testExecutorAssignmentReason)
            ));
        }

        /**
         * Static because the finished event carries no goalId. An exception in the result is
         * stored with its causes and referenced by id.
         */
        private static void sendTestFinished(EventSink eventSink, Timestamp timestamp, long testId, TestResult testResult, CaptureContext ctx) {
            eventSink.emit(timestamp, new MvnTestFinished_1_0(
                testId,
                toOutcomeEvent(Objects.requireNonNull(testResult.getResultType())),
                exceptionId(testResult.getException(), ctx)
            ));
        }

        /**
         * Keeps the output's original timestamp so it is emitted with that time when released
         * later.
         */
        private void bufferTestOutput(Timestamp timestamp, long testId, String message, boolean isStdErr) {
            BufferedEvent<MvnTestOutput_1_0> pending = new BufferedEvent<>(timestamp, new MvnTestOutput_1_0(goalId, testId, message, isStdErr));
            pendingOutputs.computeIfAbsent(testId, key -> new ArrayList<>())
                .add(pending);
        }

        void sendInputBatchStarted(EventSink eventSink, Timestamp timestamp, InputFileBatchTransferStartedEvent event) {
            eventSink.emit(timestamp, new MvnTestInputFileTransferBatchStarted_1_0(goalId, event.getBatchId()));
        }

        /**
         * Converts each transfer's path into a file reference before emitting. The started events
         * carry only the batch id, plus the executor id for output batches.
         */
        void sendInputBatchFinished(EventSink eventSink, Timestamp timestamp, FileRefFactory fileRefFactory, InputFileBatchTransferFinishedEvent event) {
            List<MvnTestFileTransfer_1_0> list = toFileTransfers(fileRefFactory, event.getFileTransfers());
            eventSink.emit(timestamp, new MvnTestInputFileTransferBatchFinished_1_0(goalId, event.getBatchId(), list));
        }

        void sendOutputBatchStarted(EventSink eventSink, Timestamp timestamp, OutputFileBatchTransferStartedEvent event) {
            eventSink.emit(timestamp, new MvnTestOutputFileTransferBatchStarted_1_0(goalId, event.getBatchId(), event.getExecutorId()));
        }

        void sendOutputBatchFinished(EventSink eventSink, Timestamp timestamp, FileRefFactory fileRefFactory, OutputFileBatchTransferFinishedEvent event) {
            List<MvnTestFileTransfer_1_0> list = toFileTransfers(fileRefFactory, event.getFileTransfers());
            eventSink.emit(timestamp, new MvnTestOutputFileTransferBatchFinished_1_0(goalId, event.getBatchId(), list));
        }

        void sendExecutorsRequested(EventSink eventSink, Timestamp timestamp, int compatibleExecutors) {
            eventSink.emit(timestamp, new MvnRemoteTestExecutorsRequested_1_0(goalId, compatibleExecutors));
        }

        /**
         * Publishes output when the test was started as CLASS and the inherited failedTests map
         * holds a non-empty entry for its key, or whenever the base tracker would publish. The
         * removal from classTestIds runs first and unconditionally, so each class id is cleared at
         * finish whichever way the decision goes. Since && binds tighter than ||, a class test
         * with no recorded failures defers to super.
         */
        @Override
        protected boolean shouldPublishOutput(GoalTestDescriptor testDescriptor, TestOutcomeTracker.Outcome outcome) {
            long id = testDescriptor.getId();
            boolean removedFromTestIdsFromModulesHavingClasses = classTestIds.remove(id);
            boolean testMarkedAsFailedInAtLeastOneFork = failedTests.containsKey(testDescriptor.getKey()) && !failedTests.get(testDescriptor.getKey()).isEmpty();
            return removedFromTestIdsFromModulesHavingClasses && testMarkedAsFailedInAtLeastOneFork || super.shouldPublishOutput(testDescriptor, outcome);
        }

        @Nullable
        private static Long throwableId(@Nullable Throwable throwable, CaptureContext ctx) {
            if (throwable == null) {
                return null;
            }
            return BuildOperationCaptureHelper.of(ctx).storeThrowable(throwable);
        }

        @Nullable
        private static Long exceptionId(@Nullable TestExceptionData exception, CaptureContext ctx) {
            if (exception == null) {
                return null;
            }
            BuildOperationCaptureHelper helper = BuildOperationCaptureHelper.of(ctx);
            return helper.storeException(toExceptionEvent(helper, exception));
        }

        /**
         * Produces one transfer event per file, in list order, carrying its file reference, size
         * and duration; an empty list gives an empty list.
         */
        private static List<MvnTestFileTransfer_1_0> toFileTransfers(FileRefFactory fileRefFactory, List<FileTransfer> fileTransfers) {
            return fileTransfers.stream()
                .map(transfer -> new MvnTestFileTransfer_1_0(
                    fileRefFactory.create(transfer.getPath()).toEvent(),
                    transfer.getSize(),
                    transfer.getDuration()
                )).collect(Collectors.toList());
        }

        /**
         * Recurses down the cause chain, storing each level's stack trace before its cause. For A
         * caused by B: A's stack trace is stored, then B's stack trace, then B itself, and A is
         * built with causes holding B's id, leaving the caller to store A. Only one cause per
         * level is followed, so causes has zero or one entry.
         */
        private static MvnException_1_0 toExceptionEvent(BuildOperationCaptureHelper exceptionDataStore, TestExceptionData dto) {
            long stackTraceId = exceptionDataStore.storeStackTrace(dto.stackTrace);
            final List<Long> causes;
            if (dto.cause == null) {
                causes = Collections.emptyList();
            } else {
                causes = Collections.singletonList(exceptionDataStore.storeException(toExceptionEvent(exceptionDataStore, dto.cause)));
            }
            return new MvnException_1_0(
                dto.className,
                dto.message,
                stackTraceId,
                causes,
                dto.classLevelAnnotations
            );
        }

        /**
         * Maps each constant to its event counterpart; any TestType constant not listed throws
         * UnhandledSwitchException.
         */
        private static MvnTestType_1 toTestTypeEvent(TestType testType) {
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
                    throw UnhandledSwitchException.create(testType);
            }
        }

        /**
         * Internal FAILURE becomes FAILED in the event model; the other constants keep their
         * names.
         */
        private static MvnTestExecutionOutcome_1 toOutcomeEvent(TestResult.ResultType resultType) {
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
                    throw UnhandledSwitchException.create(resultType);
            }
        }

        /**
         * Coarser mapping used only for the output decision. ABORTED is folded into FAILURE here,
         * while the finished event still reports ABORTED.
         */
        private static TestOutcomeTracker.Outcome toResultStatus(TestResult.ResultType resultType) {
            switch (resultType) {
                case SUCCESS:
                    return TestOutcomeTracker.Outcome.SUCCESS;
                case FAILURE:
                case ABORTED:
                    return TestOutcomeTracker.Outcome.FAILURE;
                case SKIPPED:
                    return TestOutcomeTracker.Outcome.SKIPPED;
                default:
                    throw UnhandledSwitchException.create(resultType);
            }
        }

        @Nullable
        private static MvnTestExecutorAssignmentReason_1 toAssignmentReasonEvent(@Nullable TestExecutorAssignmentReason testExecutorAssignmentReason) {
            if (testExecutorAssignmentReason == null) {
                return null;
            }
            switch (testExecutorAssignmentReason) {
                case DEFAULT:
                    return MvnTestExecutorAssignmentReason_1.DEFAULT;
                case CONTAINER_RETRIED:
                    return MvnTestExecutorAssignmentReason_1.CONTAINER_RETRIED;
                case CONNECTION_TO_AGENT_LOST:
                    return MvnTestExecutorAssignmentReason_1.CONNECTION_TO_AGENT_LOST;
                default:
                    throw UnhandledSwitchException.create(testExecutorAssignmentReason);
            }
        }

        @Nullable
        private static MvnTestExecutorRestriction_1 toRestrictionEvent(@Nullable TestExecutorRestriction testExecutorRestriction) {
            if (testExecutorRestriction == null) {
                return null;
            }
            switch (testExecutorRestriction) {
                case NONE:
                    return MvnTestExecutorRestriction_1.NONE;
                case LOCAL_ONLY:
                    return MvnTestExecutorRestriction_1.LOCAL_ONLY;
                case REMOTE_ONLY:
                    return MvnTestExecutorRestriction_1.REMOTE_ONLY;
                default:
                    throw UnhandledSwitchException.create(testExecutorRestriction);
            }
        }
    }

}
