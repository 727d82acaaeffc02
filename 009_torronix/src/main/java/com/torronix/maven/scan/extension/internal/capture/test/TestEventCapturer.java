/*
 * Turns test start and finish events from a forked test run into build scan events for one goal
 * execution. Each event is handed in through accept, given a timestamp from the event clock at
 * once, and then handled as a task on the worker. There, one MojoTestExecution per goal key is
 * made lazily: it assigns a test id when a test starts and gives the id up when it finishes,
 * sending MvnTestStarted_1_0 and MvnTestFinished_1_0 to the sink. Capture failures are logged at
 * debug level and recorded in the shared set of disabled reasons rather than thrown.
 */
package com.torronix.maven.scan.extension.internal.capture.test;

import com.torronix.maven.common.execution.GoalExecution;
import com.torronix.maven.extension.internal.dep.com.google.common.base.Strings;
import com.torronix.maven.scan.extension.internal.capture.exception.ExceptionDataStore;
import com.torronix.maven.scan.extension.internal.capture.listener.Attachments;
import com.torronix.maven.scan.extension.internal.capture.goal.MojoExecutionId;
import com.torronix.maven.scan.extension.internal.capture.goal.MojoExecutionIdRegistry;
import com.torronix.maven.scan.extension.internal.capture.goal.MojoExecutionIdStore;
import com.torronix.maven.scan.extension.test.event.TestFinishedEvent;
import com.torronix.maven.scan.extension.test.event.TestListenerForkEvent;
import com.torronix.maven.scan.extension.test.event.TestStartedEvent;
import com.torronix.maven.scan.extension.test.event.internal.TestDescriptor;
import com.torronix.maven.scan.extension.test.event.internal.TestExceptionData;
import com.torronix.maven.scan.extension.test.event.internal.TestResult;
import com.torronix.scan.eventmodel.maven.MvnTestFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnTestStarted_1_0;
import com.torronix.scan.eventmodel.maven.exception.MvnException_1_0;
import com.torronix.scan.eventmodel.maven.test.MvnTestExecutionOutcome_1;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.time.Clock;
import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.worker.Worker;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import javax.inject.Provider;

import org.codehaus.plexus.logging.Logger;

/**
 * Holds one goal key for its whole life, so each event it receives is filed under that same goal
 * execution.
 */
final class TestEventCapturer implements Consumer {

    private final Provider<Logger> logger;
    private final Worker worker;
    private final Clock eventClock;
    private final EventSink eventSink;
    private final Attachments context;
    private final MojoExecutionIdStore mojoExecutionIdStore;
    /**
     * Shared with each MojoTestExecution made here; a start or finish event that fails adds
     * TEST_CAPTURING_FAILURE to this set.
     */
    private final Set<TestFrameworkIssue.Reason> captureDisabledReasons;
    // Mojo execution that the captured tests belong to
    private final MojoExecutionId goalKey;

    /**
     * Only worker tasks read or change this map, and every lookup uses goalKey, so it holds at
     * most one entry.
     */
    private final Map<MojoExecutionId, MojoTestExecution> mojoExecutions = new HashMap<>();

    TestEventCapturer(Provider<Logger> logger,
                      Worker worker,
                      Clock eventClock,
                      EventSink eventSink,
                      Attachments context,
                      MojoExecutionIdStore mojoExecutionIdStore,
                      Set<TestFrameworkIssue.Reason> testCaptureDisabledReasons,
                      GoalExecution goalExecution) {
        this.logger = logger;
        this.worker = worker;
        this.eventClock = eventClock;
        this.eventSink = eventSink;
        this.context = context;
        this.mojoExecutionIdStore = mojoExecutionIdStore;
        this.captureDisabledReasons = testCaptureDisabledReasons;
        // The key is worked out once here, while its numeric goal id is looked up only when the
        // first event is handled.
        this.goalKey = MojoExecutionId.fromGoalExecution(goalExecution);
    }

    public void handleEvent(TestListenerForkEvent event) {
        // The event's own time is turned into a timestamp before the task is queued, so the sent
        // event keeps the time the test reported, not the time the worker reached it.
        Timestamp timestamp = toTimestamp(event.eventTime);

        worker.submit(() -> {
            // The first event creates the execution, looking up the goal id through the registry
            // for this context; later events reuse it, which keeps the test id store the same
            // across start and finish.
            MojoTestExecution testMojoExecution = mojoExecutions.computeIfAbsent(goalKey, k -> {
                long goalId = MojoExecutionIdRegistry.forContext(context, mojoExecutionIdStore).lookup(k).id();
                return new MojoTestExecution(
                    logger,
                    captureDisabledReasons,
                    goalId
                );
            });
            // An event of any other subtype throws inside the worker task; the catch blocks in
            // MojoTestExecution never see it.
            if (event instanceof TestStartedEvent) {
                TestStartedEvent testStartedEvent = (TestStartedEvent) event;
                testMojoExecution.startTest(eventSink, timestamp, testStartedEvent.testDescriptor);
            } else if (event instanceof TestFinishedEvent) {
                TestFinishedEvent testFinishedEvent = (TestFinishedEvent) event;
                testMojoExecution.finishTest(
                    eventSink, timestamp,
                    testFinishedEvent.testDescriptor,
                    testFinishedEvent.testResult,
                    context
                );
            } else {
                throw new IllegalStateException("Unknown TestListenerEvent implementation: " + event.getClass());
            }
        });
    }

    private Timestamp toTimestamp(long time) {
        return eventClock.at(time);
    }

    @Override
    public void accept(Object event) {
        // Any event that is not a TestListenerForkEvent fails here with a ClassCastException.
        handleEvent((TestListenerForkEvent) event);
    }

    /**
     * Pairs start and finish events for one goal execution through the test id store and turns
     * them into sink events stamped with that goal's id.
     */
    static final class MojoTestExecution {

        // Test ids are scoped per goal execution
        private final IdStore<HashableTestDescriptor> testIds = HashBasedIdStore.createDefault();

        private final Provider<Logger> logger;
        private final Set<TestFrameworkIssue.Reason> disabledReasons;
        /**
         * Sent only with started events; finished events carry just the test id, which links them
         * back to their start.
         */
        final long goalId;

        private MojoTestExecution(Provider<Logger> logger, Set<TestFrameworkIssue.Reason> testCaptureDisabledReasons, long goalId) {
            this.logger = logger;
            this.disabledReasons = testCaptureDisabledReasons;
            this.goalId = goalId;
        }

        public void startTest(EventSink eventSink, Timestamp timestamp, TestDescriptor testDescriptor) {
            try {
                // The id comes from the store, keyed by the descriptor together with this
                // execution; if the store throws IllegalStateException, no started event is sent.
                long testId = testIds.assignId(HashableTestDescriptor.of(testDescriptor, this));
                sendTestStarted(eventSink, timestamp, testId, testDescriptor);
            } catch (IllegalStateException ex) {
                // Not rethrown, so one bad event does not stop later tests from being captured.
                logger.get().debug("Could not process start event for test [" + testDescriptor.asString() + "]");
                disabledReasons.add(TestFrameworkIssue.Reason.TEST_CAPTURING_FAILURE);
            }
        }

        private void finishTest(EventSink eventSink, Timestamp timestamp, TestDescriptor testDescriptor, TestResult testResult, Attachments ctx) {
            try {
                // disposeId returns the id given at start and frees it. If it throws
                // IllegalStateException, no finished event is sent and the failure is recorded
                // like a failed start.
                long testId = testIds.disposeId(HashableTestDescriptor.of(testDescriptor, this));
                sendTestFinished(eventSink, timestamp, testId, testResult, ctx);
            } catch (IllegalStateException ex) {
                logger.get().debug("Could not process finish event for test [" + testDescriptor.asString() + "]");
                disabledReasons.add(TestFrameworkIssue.Reason.TEST_CAPTURING_FAILURE);
            }
        }


        /**
         * Guava's nullToEmpty sends a missing test or class name as an empty string, not null.
         */
        private void sendTestStarted(EventSink eventSink, Timestamp timestamp, long testId, TestDescriptor testDescriptor) {
            eventSink.send(timestamp, new MvnTestStarted_1_0(
                goalId,
                testId,
                Strings.nullToEmpty(testDescriptor.getName()),
                Strings.nullToEmpty(testDescriptor.getClassName())));
        }

        /**
         * An IllegalStateException from toOutcome is thrown in here too, so finishTest's catch
         * handles it after the id has already been disposed.
         */
        private static void sendTestFinished(EventSink eventSink, Timestamp timestamp, long testId, TestResult testResult, Attachments ctx) {
            eventSink.send(timestamp, new MvnTestFinished_1_0(
                testId,
                toOutcome(testResult.getResultType()),
                storeException(testResult.getException(), ctx)));
        }

        /**
         * A null exception gives a null id, so the finished event carries no exception reference.
         */
        private static Long storeException(TestExceptionData exception, Attachments ctx) {
            if (exception == null) {
                return null;
            }
            ExceptionDataStore exceptionDataStore = ExceptionDataStore.of(ctx);
            // the store's record runs on the build's threads too, under the store's lock
            synchronized (exceptionDataStore) {
                return exceptionDataStore.storeId(toMvnException(exceptionDataStore, exception));
            }
        }

        /**
         * Stores the cause chain from the deepest cause outward: for A caused by B caused by C,
         * C's stack trace is stored and C gets an id first, then B lists that id, and A's id is
         * stored last by storeException. Each exception lists at most one cause.
         */
        private static MvnException_1_0 toMvnException(ExceptionDataStore exceptionDataStore, TestExceptionData dto) {

            long stackTrace = exceptionDataStore.storeStackTrace(dto.stackTrace);
            List<Long> causes = dto.cause == null
                ? Collections.emptyList()
                : Collections.singletonList(exceptionDataStore.storeId(toMvnException(exceptionDataStore, dto.cause)));

            return new MvnException_1_0(
                dto.className,
                dto.message,
                stackTrace,
                causes,
                dto.classLevelAnnotations);
        }

        /**
         * Each result type maps to the outcome of the same name, except FAILURE, which becomes
         * FAILED.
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
                default:
                    throw new IllegalStateException("Unknown switch value: " + resultType);
            }
        }

    }
}
