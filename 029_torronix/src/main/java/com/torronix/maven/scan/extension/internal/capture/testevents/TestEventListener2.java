/*
 * Turns test start and finish events from one goal execution into scan events. Each event's time
 * is converted on the calling thread, and the rest of the work runs as a task on the background
 * worker. That task creates the goal's execution state on first use, resolving the goal's logical
 * id once, and passes the event to it. The execution state gives each test a numeric id when it
 * starts and looks that id up again when the test finishes. It emits started and finished events
 * through the event sink and stores any failure exception through the exception store. When a
 * start and finish cannot be paired, the problem is logged and recorded in the shared
 * disabled-reasons set rather than thrown.
 */
package com.torronix.maven.scan.extension.internal.capture.testevents;

import com.torronix.maven.common.goal.GoalExecution;
import com.torronix.maven.extension.internal.dep.com.google.common.base.Strings;
import com.torronix.maven.scan.extension.test.event.TestFinishedEvent;
import com.torronix.maven.scan.extension.test.event.TestListenerEvent;
import com.torronix.maven.scan.extension.test.event.TestStartedEvent;
import com.torronix.maven.scan.extension.test.event.internal.TestDescriptor;
import com.torronix.maven.scan.extension.test.event.internal.TestExceptionData;
import com.torronix.maven.scan.extension.test.event.internal.TestResult;
import com.torronix.maven.scan.extension.internal.capture.context.CaptureContext;
import com.torronix.maven.scan.extension.internal.capture.exception.ExceptionDataStore;
import com.torronix.maven.scan.extension.internal.capture.goal.GoalExecutionKey;
import com.torronix.maven.scan.extension.internal.capture.goal.GoalIdResolver;
import com.torronix.maven.scan.extension.internal.capture.goal.MojoExecutionIdStore;
import com.torronix.scan.eventmodel.MvnTestFinished_1_0;
import com.torronix.scan.eventmodel.MvnTestStarted_1_0;
import com.torronix.scan.eventmodel.exception.MvnException_1_0;
import com.torronix.scan.eventmodel.test.MvnTestExecutionOutcome_1;
import com.torronix.scan.plugin.internal.LoggerProvider;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.clock.EventClock;
import com.torronix.scan.plugin.internal.events.clock.EventTimestamp;
import com.torronix.scan.plugin.internal.ids.TestIdRegistries;
import com.torronix.scan.plugin.internal.ids.TestIdRegistry;
import com.torronix.scan.plugin.internal.logging.ScanLogger;
import com.torronix.scan.plugin.internal.worker.BackgroundWorker;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

final class TestEventListener2 implements Consumer<TestListenerEvent> {

    /**
     * Every lookup uses the single goalExecutionKey fixed in the constructor, so this map holds at
     * most one entry; it is only touched inside tasks submitted to the worker.
     */
    private final Map<GoalExecutionKey, MojoTestExecution> executionsByGoal = new HashMap<>();

    private final LoggerProvider<ScanLogger> logger;
    private final BackgroundWorker worker;
    private final EventClock eventClock;
    private final EventSink eventSink;
    private final CaptureContext captureContext;
    private final MojoExecutionIdStore mojoExecutionIdStore;
    /**
     * Shared with every MojoTestExecution this listener creates; pairing failures add
     * TEST_CAPTURING_FAILURE to it.
     */
    private final Set<CompatibilityIssue.Reason> disabledReasons;
    private final GoalExecutionKey goalExecutionKey;

    TestEventListener2(
        LoggerProvider<ScanLogger> logger,
        BackgroundWorker worker,
        EventClock eventClock,
        EventSink eventSink,
        CaptureContext captureContext,
        MojoExecutionIdStore mojoExecutionIdStore,
        Set<CompatibilityIssue.Reason> testCaptureDisabledReasons,
        GoalExecution goalExecution
    ) {
        this.logger = logger;
        this.worker = worker;
        this.eventClock = eventClock;
        this.eventSink = eventSink;
        this.captureContext = captureContext;
        this.mojoExecutionIdStore = mojoExecutionIdStore;
        this.disabledReasons = testCaptureDisabledReasons;
        // Derived once, so every event passed to this listener is attributed to the same goal
        // execution.
        this.goalExecutionKey = GoalExecutionKey.of(goalExecution);
    }

    public void onEvent(TestListenerEvent event) {
        // Converted before the task is queued; the task captures only this timestamp and the event
        // itself.
        EventTimestamp timestamp = toEventTime(event.eventTime);
        worker.submit(() -> {

            // The logical goal id is resolved only on the first event; later events reuse the
            // cached execution and its id.
            MojoTestExecution testMojoExecution = executionsByGoal.computeIfAbsent(goalExecutionKey, k -> {
                long logicalGoalId = GoalIdResolver.of(captureContext, mojoExecutionIdStore)
                    .resolve(k)
                    .id();
                return new MojoTestExecution(logger, disabledReasons, logicalGoalId);
            });

            if (event instanceof TestStartedEvent) {
                TestStartedEvent testStartedEvent = (TestStartedEvent) event;
                testMojoExecution.onTestStarted(eventSink, timestamp, testStartedEvent.testDescriptor);
            } else if (event instanceof TestFinishedEvent) {
                TestFinishedEvent testFinishedEvent = (TestFinishedEvent) event;
                testMojoExecution.onTestFinished(eventSink, timestamp, testFinishedEvent.testDescriptor, testFinishedEvent.testResult, captureContext);
            } else {
                // Only started and finished events are handled; any other subtype makes the worker
                // task fail with this exception.
                throw new IllegalStateException("Unknown TestListenerEvent implementation: " + event.getClass());
            }
        });
    }

    private EventTimestamp toEventTime(long time) {
        return eventClock.toTimestamp(time);
    }

    @Override
    public void accept(TestListenerEvent event) {
        onEvent(event);
    }

    /**
     * Per-goal state: the registry of ids for tests that have started but not yet finished, plus
     * the goal id stamped on every started event.
     */
    static final class MojoTestExecution {
        private final TestIdRegistry<HashableTestDescriptor> testIds = TestIdRegistries.create();
        private final LoggerProvider<ScanLogger> logger;
        private final Set<CompatibilityIssue.Reason> disabledReasons;
        final long goalId;

        private MojoTestExecution(
            LoggerProvider<ScanLogger> logger,
            Set<CompatibilityIssue.Reason> disabledReasons,
            long goalId
        ) {
            this.logger = logger;
            this.disabledReasons = disabledReasons;
            this.goalId = goalId;
        }

        public void onTestStarted(
            EventSink eventSink,
            EventTimestamp timestamp,
            TestDescriptor descriptor
        ) {
            try {
                // The id is assigned here and sent with the start event; the finish handler builds
                // its key the same way so it can look up this id again.
                sendStarted(eventSink, timestamp.normalized(), testIds.assign(HashableTestDescriptor.of(descriptor, this)), descriptor);
            } catch (IllegalStateException ex) {
                logger.get().warn("Could not process start event for test [" + descriptor.asString() + "]");
                disabledReasons.add(CompatibilityIssue.Reason.TEST_CAPTURING_FAILURE);
            }
        }

        private void onTestFinished(
            EventSink eventSink,
            EventTimestamp timestamp,
            TestDescriptor descriptor,
            TestResult testResult,
            CaptureContext ctx) {
            try {
                // remove returns the id assigned when the same test started and drops that entry
                // from the registry.
                sendFinished(eventSink, timestamp.normalized(), testIds.remove(HashableTestDescriptor.of(descriptor,  this)), testResult, ctx);
            } catch (IllegalStateException ex) {
                logger.get().warn("Could not process finish event for test [" + descriptor.asString() + "]");
                disabledReasons.add(CompatibilityIssue.Reason.TEST_CAPTURING_FAILURE);
            }
        }

        private void sendStarted(EventSink eventSink, EventTimestamp timestamp, long testId, TestDescriptor descriptor) {
            eventSink.emit(
                timestamp,
                new MvnTestStarted_1_0(
                    goalId,
                    testId,
                    Strings.nullToEmpty(descriptor.getName()),
                    Strings.nullToEmpty(descriptor.getClassName())
                )
            );
        }

        /**
         * Static because the finished event carries no goal id; the test id alone links it to the
         * started event that did.
         */
        private static void sendFinished(EventSink eventSink, EventTimestamp timestamp, long testId, TestResult testResult, CaptureContext ctx) {
            eventSink.emit(
                timestamp,
                new MvnTestFinished_1_0(
                    testId,
                    toOutcome(testResult.getResultType()),
                    storeException(testResult.getException(), ctx)
                )
            );
        }

        /**
         * Returns the store's id for the top-level exception record, or null when the result has
         * no exception, so the finished event then refers to none.
         */
        private static Long storeException(TestExceptionData exception, CaptureContext ctx) {
            if (exception == null) {
                return null;
            }
            ExceptionDataStore exceptionDataStore = ExceptionDataStore.from(ctx);
            return exceptionDataStore.storeException(buildException(exceptionDataStore, exception));
        }

        private static MvnException_1_0 buildException(ExceptionDataStore exceptionDataStore, TestExceptionData dto) {
            // Records are stored bottom-up along the cause chain. For A caused by B, A's stack
            // trace is stored, then B's stack trace and B's record, whose id becomes A's only
            // cause, and storeException finally stores A.
            long stackTrace = exceptionDataStore.storeStackTrace(dto.stackTrace);
            // Only one direct cause is followed per level, so the list is either empty or holds
            // one id.
            List<Long> causes = dto.cause == null
                ? Collections.emptyList()
                : Collections.singletonList(exceptionDataStore.storeException(buildException(exceptionDataStore, dto.cause)));

            return new MvnException_1_0(
                dto.className,
                dto.message,
                stackTrace,
                causes,
                dto.classLevelAnnotations
            );
        }

        /**
         * FAILURE is renamed FAILED; the other result types keep their names.
         */
        private static MvnTestExecutionOutcome_1 toOutcome(TestResult.ResultType resultType) {
            switch (resultType) {
                case SUCCESS:
                    return MvnTestExecutionOutcome_1.SUCCESS;
                case FAILURE:
                    return MvnTestExecutionOutcome_1.FAILED;
                case SKIPPED:
                    return MvnTestExecutionOutcome_1.SKIPPED;
                case ABORTED:
                    return MvnTestExecutionOutcome_1.ABORTED;
                // Any result type not listed raises IllegalStateException, which onTestFinished
                // catches and reports as a capturing failure.
                default:
                    throw new IllegalStateException("Unknown switch value: " + resultType);
            }
        }
    }

}
