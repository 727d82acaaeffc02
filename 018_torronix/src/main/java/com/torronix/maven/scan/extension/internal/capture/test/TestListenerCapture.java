/*
 * Turns test listener events for a single goal execution into build scan events. Each event's time
 * is converted on the calling thread, and the rest of the handling is queued on the worker. Inside
 * the task, the goal's TestMojoExecution is created lazily on first use and the event is
 * dispatched to it. Starts emit a started event at once. Output is buffered under its test id. A
 * finish decides, through the inherited failure tracking, whether that buffered output is emitted,
 * then emits the finished event with any exception stored in the capture context. Failures to
 * resolve a test id are logged and recorded as a reason capture was disabled.
 */
package com.torronix.maven.scan.extension.internal.capture.test;

import com.torronix.maven.extension.internal.dep.com.google.common.base.Strings;
import com.torronix.maven.common.execution.ExecutionContext;
import com.torronix.maven.scan.extension.internal.capture.core.CaptureContext;
import com.torronix.maven.scan.extension.internal.capture.exception.ExceptionDataCapture;
import com.torronix.maven.scan.extension.internal.capture.mojo.MojoExecutionIdStore;
import com.torronix.maven.scan.extension.internal.capture.mojo.MojoExecutionKey;
import com.torronix.maven.scan.extension.internal.capture.mojo.MojoExecutionLookup;
import com.torronix.maven.scan.extension.internal.capture.test.TestCapture.Reason;
import com.torronix.maven.scan.extension.test.event.NoTestOutputEvent;
import com.torronix.maven.scan.extension.test.event.TestFinishedEvent;
import com.torronix.maven.scan.extension.test.event.TestListenerEvent;
import com.torronix.maven.scan.extension.test.event.TestOutputEvent;
import com.torronix.maven.scan.extension.test.event.TestStartedEvent;
import com.torronix.maven.scan.extension.test.event.internal.TestDescriptor;
import com.torronix.maven.scan.extension.test.event.internal.TestExceptionData;
import com.torronix.maven.scan.extension.test.event.internal.TestResult;
import com.torronix.scan.eventmodel.MvnTestOutput_1_0;
import com.torronix.scan.eventmodel.maven.MvnTestFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnTestStarted_1_0;
import com.torronix.scan.eventmodel.maven.exception.MvnException_1_0;
import com.torronix.scan.eventmodel.maven.test.MvnTestExecutionOutcome_1;
import com.torronix.scan.plugin.internal.capture.tests.BufferedOutput;
import com.torronix.scan.plugin.internal.testfailures.TestFailureTracker;
import com.torronix.scan.plugin.internal.event.EventSink;
import com.torronix.scan.plugin.internal.event.time.EventClock;
import com.torronix.scan.plugin.internal.event.time.EventTime;
import com.torronix.scan.plugin.internal.logging.CaptureLogger;
import com.torronix.scan.plugin.internal.work.Worker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;

final class TestListenerCapture implements Consumer<Object> {

    /**
     * Only goalExecutionKey is ever used as a key, so this map holds at most one entry. It is read
     * and written only inside worker tasks.
     */
    private final Map<MojoExecutionKey, TestMojoExecution> mojoExecutions = new HashMap<>();

    private final CaptureLogger logger;
    private final Worker worker;
    private final EventClock eventClock;
    private final EventSink eventSink;
    private final CaptureContext context;
    private final MojoExecutionIdStore mojoExecutionIdStore;
    private final Set<Reason> captureDisabledReasons;
    private final MojoExecutionKey goalExecutionKey;

    TestListenerCapture(CaptureLogger logger, Worker worker,
                        EventClock eventClock, EventSink eventSink,
                        CaptureContext context,
                        MojoExecutionIdStore mojoExecutionIdStore,
                        Set<Reason> captureDisabledReasons,
                        ExecutionContext goalExecution) {
        this.logger = logger;
        this.worker = worker;
        this.eventClock = eventClock;
        this.eventSink = eventSink;
        this.context = context;
        this.mojoExecutionIdStore = mojoExecutionIdStore;
        this.captureDisabledReasons = captureDisabledReasons;
        this.goalExecutionKey = MojoExecutionKey.of(goalExecution);
    }

    public void handleEvent(TestListenerEvent event) {
        EventTime timestamp = toTimestamp(event.eventTime);
        // Everything after this line, including an exception for an unknown event type, runs
        // inside the worker task rather than on the caller's thread.
        worker.execute(() -> {
            TestMojoExecution testMojoExecution = mojoExecutions.computeIfAbsent(goalExecutionKey,
                    k -> {
                        // Runs only when the map has no entry yet, so the goal id is looked up
                        // once and reused for every later event.
                        long goalId = MojoExecutionLookup.create(context, mojoExecutionIdStore).get(k).getId();
                        return new TestMojoExecution(logger, captureDisabledReasons, goalId);
                    });
            if (event instanceof TestStartedEvent) {
                TestStartedEvent testStartedEvent = (TestStartedEvent) event;
                testMojoExecution.startTest(eventSink, timestamp, testStartedEvent.testDescriptor);
            } else if (event instanceof TestFinishedEvent) {
                TestFinishedEvent testFinishedEvent = (TestFinishedEvent) event;
                testMojoExecution.finishTest(eventSink, timestamp, testFinishedEvent.testDescriptor, testFinishedEvent.testResult, context);
            } else if (event instanceof TestOutputEvent) {
                TestOutputEvent testOutputEvent = (TestOutputEvent) event;
                testMojoExecution.recordOutput(timestamp, testOutputEvent.testDescriptor, testOutputEvent.message, testOutputEvent.onStdErr);
            } else if (event instanceof NoTestOutputEvent) {
                testMojoExecution.onOutputCaptureDisabled();
            } else {
                throw new IllegalStateException("Unknown TestListenerEvent implementation: " + event.getClass());
            }
        });
    }

    private EventTime toTimestamp(long time) {
        return eventClock.toEventTime(time);
    }

    @Override
    public void accept(Object event) {
        // Any object that is not a TestListenerEvent fails here with ClassCastException before
        // anything is queued.
        handleEvent(((TestListenerEvent) event));
    }

    /**
     * Tracks tests of one goal execution keyed by HashableTestDescriptor. It uses testIds and
     * handleOutcome inherited from TestFailureTracker, which is constructed with the goal id.
     */
    static final class TestMojoExecution extends TestFailureTracker<HashableTestDescriptor> {

        private final CaptureLogger logger;
        private final Set<Reason> captureDisabledReasons;
        final long goalId;
        /**
         * Output events waiting for their test to finish, keyed by the numeric test id and kept in
         * arrival order.
         */
        private final Map<Long, List<BufferedOutput<MvnTestOutput_1_0>>> bufferedOutputs = new HashMap<>();

        private TestMojoExecution(CaptureLogger logger, Set<Reason> captureDisabledReasons, long goalId) {
            super(goalId);
            this.logger = logger;
            this.captureDisabledReasons = captureDisabledReasons;
            this.goalId = goalId;
        }

        private void startTest(EventSink eventSink, EventTime timestamp, TestDescriptor descriptor) {
            try {
                // If the id cannot be assigned, the catch below logs it and adds
                // TEST_CAPTURING_FAILURE, and no started event is emitted for that test.
                reportStarted(eventSink, timestamp.normalized(), testIds.start(HashableTestDescriptor.create(descriptor, this)), descriptor);
            } catch (IllegalStateException ex) {
                logger.warn("Could not process start event for test [" + descriptor.asString() + "]", ex);
                captureDisabledReasons.add(Reason.TEST_CAPTURING_FAILURE);
            }
        }

        private void finishTest(EventSink eventSink, EventTime timestamp, TestDescriptor descriptor, TestResult testResult, CaptureContext ctx) {
            try {
                HashableTestDescriptor hashableTestDescriptor = HashableTestDescriptor.create(descriptor, this);
                long testId = testIds.finish(hashableTestDescriptor);
                // Buffered output reaches the sink only when handleOutcome returns true for this
                // outcome. Both FAILURE and ABORTED count as a failure here. A null result type
                // throws NullPointerException, which the catch below does not handle.
                if (handleOutcome(hashableTestDescriptor, toResultStatus(Objects.requireNonNull(testResult.getResultType())))) {
                    bufferedOutputs.getOrDefault(testId, Collections.emptyList()).forEach(testOutput ->
                            eventSink.emit(testOutput.timestamp, testOutput.event));
                }
                // Removed whether or not it was emitted, so a finished test's output never stays
                // buffered.
                bufferedOutputs.remove(testId);
                // Emitted after any buffered output, so a test's output events precede its
                // finished event in the sink.
                reportFinished(eventSink, timestamp.normalized(), testId, testResult, ctx);
            } catch (IllegalStateException ex) {
                logger.warn("Could not process finish event for test [" + descriptor.asString() + "]", ex);
                captureDisabledReasons.add(Reason.TEST_CAPTURING_FAILURE);
            }
        }

        private void recordOutput(EventTime timestamp, TestDescriptor descriptor, String message, boolean onStdErr) {
            try {
                // Output is never emitted here; it waits in bufferedOutputs until finishTest for
                // the same test id.
                bufferOutput(
                        timestamp.normalized(),
                        testIds.get(HashableTestDescriptor.create(descriptor, this)),
                        message,
                        onStdErr
                );
            } catch (IllegalStateException ignore) {
                // output of a test whose id cannot be resolved is dropped
            }
        }

        private void onOutputCaptureDisabled() {
            // Only records the reason. Tests already started keep being tracked and reported.
            captureDisabledReasons.add(Reason.TEST_OUTPUT_CAPTURING_DISABLED);
        }

        private void reportStarted(EventSink eventSink, EventTime timestamp, long testId, TestDescriptor descriptor) {
            // Null names or class names become empty strings, so the started event never carries
            // null for them.
            eventSink.emit(timestamp, new MvnTestStarted_1_0(goalId, testId, Strings.nullToEmpty(descriptor.getName()), Strings.nullToEmpty(descriptor.getClassName())));
        }

        private static void reportFinished(EventSink eventSink, EventTime timestamp, long testId, TestResult testResult, CaptureContext ctx) {
            eventSink.emit(timestamp, new MvnTestFinished_1_0(testId, toMvnOutcome(Objects.requireNonNull(testResult.getResultType())), storeException(testResult.getException(), ctx)));
        }

        private void bufferOutput(EventTime timestamp, long testId, String message, boolean onStdErr) {
            BufferedOutput<MvnTestOutput_1_0> bufferedTestOutput = new BufferedOutput<>(timestamp, new MvnTestOutput_1_0(goalId, testId, message, onStdErr));
            bufferedOutputs.computeIfAbsent(testId, __ -> new ArrayList<>()).add(bufferedTestOutput);
        }

        /**
         * Returns null when the test threw nothing, so the finished event carries no exception id.
         * Otherwise it returns the id under which the converted exception was stored.
         */
        private static Long storeException(TestExceptionData exception, CaptureContext ctx) {
            if (exception == null) {
                return null;
            }
            ExceptionDataCapture exceptionDataStore = ExceptionDataCapture.get(ctx);
            return exceptionDataStore.put(toMvnException(exceptionDataStore, exception));
        }

        /**
         * Recurses down the cause chain, storing each cause before the exception that wraps it.
         * For A caused by B caused by C, C is stored first, then B with causes [id of C]. The
         * caller then stores A with [id of B]. The causes list holds at most one id.
         */
        private static MvnException_1_0 toMvnException(ExceptionDataCapture exceptionDataStore, TestExceptionData dto) {
            long stackTrace = exceptionDataStore.putStackTrace(dto.stackTrace);
            List<Long> causes = dto.cause == null ? Collections.<Long>emptyList() : Collections.singletonList(exceptionDataStore.put(toMvnException(exceptionDataStore, dto.cause)));
            return new MvnException_1_0(dto.className, dto.message, stackTrace, causes, dto.classLevelAnnotations);
        }

        /**
         * Keeps all four result types distinct for the reported outcome, including ABORTED.
         */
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
                    throw new IllegalStateException("Unknown switch value: " + resultType);
            }
        }

        /**
         * Unlike toMvnOutcome, this folds ABORTED into FAILURE, so aborted tests are treated as
         * failures when deciding whether buffered output is emitted.
         */
        private static Outcome toResultStatus(TestResult.ResultType resultType) {
            switch (resultType) {
                case SUCCESS:
                    return Outcome.SUCCESS;
                case FAILURE:
                case ABORTED:
                    return Outcome.FAILURE;
                case SKIPPED:
                    return Outcome.SKIPPED;
                default:
                    throw new IllegalStateException("Unknown switch value: " + resultType);
            }
        }
    }
}
