/*
 * Translates Gradle test-execution build operations into test started, output and finished events.
 * The root descriptor, the one with no parent, stands for the whole test task. It gets a
 * TestTaskTracker attached to its operation context, publishes a per-class test-count map under
 * the task key, and clears it on finish. Each nested descriptor gets a TestEventRecorder, which
 * its children and its output callbacks find through the context. Started and finished events go
 * straight to eventSink. Output is buffered per test and forwarded to outputEventSink only when
 * the outcome tracker allows it. The root operation must start before any nested one, because
 * nested starts look up the tracker with ctx.find.
 */
package com.torronix.scan.plugin.internal.testing;

import com.torronix.nullability.Nullable;
import com.torronix.scan.eventmodel.gradle.TestFinished_1_1;
import com.torronix.scan.eventmodel.gradle.TestOutput_1_0;
import com.torronix.scan.eventmodel.gradle.TestStarted_1_1;
import com.torronix.scan.plugin.internal.capture.exceptions.ExceptionDataStore;
import com.torronix.scan.plugin.internal.capture.pts.CaptureSink;
import com.torronix.scan.plugin.internal.capture.task.TaskKey;
import com.torronix.scan.plugin.internal.capture.task.TaskOperationContext;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.clock.ClockSnapshot;
import com.torronix.scan.plugin.internal.ids.KeyBuilder;
import com.torronix.scan.plugin.internal.m.listener.BuildOperations;
import com.torronix.scan.plugin.internal.operations.listener.OperationFinishedListener;
import com.torronix.scan.plugin.internal.m.listener.OperationProgressListener;
import com.torronix.scan.plugin.internal.m.listener.OperationStartedListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

import org.gradle.api.internal.tasks.testing.operations.ExecuteTestBuildOperationType;
import org.gradle.api.tasks.testing.TestDescriptor;
import org.gradle.api.tasks.testing.TestOutputEvent;
import org.gradle.api.tasks.testing.TestResult;

final class TestExecutionEvents {

    static void registerHandlers(
        EventSink eventSink,
        BuildOperations buildOperations,
        ExceptionDataStore exceptionDataStore,
        EventSink outputEventSink,
        CaptureSink ptsDataStore
    ) {
        buildOperations.forType(ExecuteTestBuildOperationType.class)
            .onStarted((OperationStartedListener<ExecuteTestBuildOperationType.Details> & Serializable) (ctx, details) -> {
                TestDescriptor testDescriptor = details.getTestDescriptor();
                // No parent marks the root of the test tree for one task execution. Only this
                // level creates the shared tracker.
                if (testDescriptor.getParent() == null) {
                    TaskOperationContext taskCtx = ctx.find(TaskOperationContext.class);
                    TaskKey taskKey = taskCtx.taskKey();
                    TestTaskTracker testTracker = new TestTaskTracker(taskCtx.id(), taskKey, ptsDataStore);
                    // The store receives a consumer that fills this tracker's count map, so counts
                    // appear only once the store invokes it. Until then, started events carry no
                    // count.
                    testTracker.publishCounts();
                    ctx.attach(testTracker);
                } else {
                    TestTaskTracker taskTracker = ctx.find(TestTaskTracker.class);
                    TestEventRecorder testEventRecorder = new TestEventRecorder(new TestDescriptorAdapter(testDescriptor), taskTracker);
                    // The parent lookup runs before this recorder is attached, so it cannot return
                    // itself. A null result produces a started event without a parent id.
                    testEventRecorder.reportStarted(eventSink, ctx.timestamp(), ctx.get(TestEventRecorder.class));
                    ctx.attach(testEventRecorder);
                }
            })
            .onFinished((OperationFinishedListener<ExecuteTestBuildOperationType.Details, ExecuteTestBuildOperationType.Result> & Serializable) (ctx, details, result) -> {
                if (details.getTestDescriptor().getParent() == null) {
                    // Root completion drops the counts published under this task key; nested tests
                    // report nothing here.
                    ctx.find(TestTaskTracker.class).clearCounts();
                } else {
                    TestEventRecorder recorder = ctx.find(TestEventRecorder.class);
                    recorder.reportFinished(eventSink, ctx.finishTimestamp(), result.getResult(), exceptionDataStore, outputEventSink);
                }
            })
            .onProgress(ExecuteTestBuildOperationType.Output.class, (OperationProgressListener<ExecuteTestBuildOperationType.Details, ExecuteTestBuildOperationType.Output> & Serializable) (ctx, details, timestamp, output) -> {
                // The root has no recorder, so output at task level is ignored instead of failing
                // the lookup.
                if (details.getTestDescriptor().getParent() != null) {
                    ctx.find(TestEventRecorder.class).addOutput(timestamp, output.getOutput());
                }
            });
    }

    private static final class TestTaskTracker extends TestOutcomeTracker<TestDescriptorAdapter> {

        private final TaskKey taskKey;
        private final CaptureSink ptsStore;
        // Test counts per test class name for the current test task, consumed in TestEventRecorder#reportStarted()
        private final Map<String, Integer> testCounts = new HashMap<>();

        TestTaskTracker(long taskId, TaskKey taskKey, CaptureSink ptsDataStore) {
            super(taskId);

            this.taskKey = taskKey;
            this.ptsStore = ptsDataStore;
        }

        void publishCounts() {
            // The method reference is bound to this tracker's map, so whatever the store pushes is
            // what reportStarted later removes entries from.
            this.ptsStore.publish(taskKey, (Consumer<Map<String, Integer>> & Serializable) this.testCounts::putAll);
        }

        void clearCounts() {
            this.ptsStore.clear(taskKey);
        }

    }

    /**
     * describe feeds name, class name and composite flag into the key. Two descriptors with equal
     * values therefore present the same key parts to the id store.
     */
    private static final class TestDescriptorAdapter implements TestIdentity {

        private final TestDescriptor descriptor;

        TestDescriptorAdapter(TestDescriptor testDescriptor) {
            this.descriptor = testDescriptor;
        }

        @Nullable
        @Override
        public String name() {
            return descriptor.getName();
        }

        @Nullable
        @Override
        public String className() {
            return descriptor.getClassName();
        }

        public boolean isComposite() {
            return descriptor.isComposite();
        }

        @Override
        public void describe(KeyBuilder spec) {
            spec.add(descriptor.getName());
            spec.add(descriptor.getClassName());
            spec.add(descriptor.isComposite());
        }

    }

    private static final class TestEventRecorder {

        private final long testId;
        private final TestDescriptorAdapter descriptor;
        private final TestTaskTracker testTask;
        /**
         * Output is held until the test finishes, because only the outcome decides whether it is
         * emitted at all.
         */
        private final List<TimestampedEvent<TestOutput_1_0>> outputs = new ArrayList<>();

        private TestEventRecorder(TestDescriptorAdapter descriptor, TestTaskTracker testTask) {
            // The id comes from the tracker's shared id store. It stays in this field after
            // reportFinished disposes the descriptor's entry.
            this.testId = testTask.idStore.idOf(descriptor);
            this.descriptor = descriptor;
            this.testTask = testTask;
        }

        public void reportStarted(EventSink eventSink, ClockSnapshot timestamp, @Nullable TestEventRecorder parent) {
            eventSink.emit(timestamp, new TestStarted_1_1(
                testTask.outputProducerId,
                testId,
                parent == null ? null : parent.testId,
                Objects.requireNonNull(descriptor.name()),
                descriptor.className(),
                descriptor.isComposite(),
                testTask.testCounts.remove(descriptor.className())
            ));
        }

        public void addOutput(ClockSnapshot timestamp, TestOutputEvent event) {
            TestOutput_1_0 output = new TestOutput_1_0(
                testTask.outputProducerId,
                testId,
                event.getMessage(),
                event.getDestination() == TestOutputEvent.Destination.StdErr
            );
            outputs.add(new TimestampedEvent<>(timestamp, output));
        }

        private void reportFinished(
            EventSink eventSink,
            ClockSnapshot timestamp,
            TestResult testResult,
            ExceptionDataStore exceptionDataStore,
            EventSink outputEventSink
        ) {
            testTask.idStore.dispose(descriptor);
            // True for every failure and for the first success after a failure of the same class
            // and test name. Example: fail, pass, pass gives true, true, false. A success in a
            // class with no recorded failure gives false.
            boolean recordOutput = testTask.recordOutcome(descriptor, toOutcome(testResult.getResultType()));
            if (recordOutput) {
                for (TimestampedEvent<TestOutput_1_0> recorded : outputs) {
                    outputEventSink.emit(recorded.timestamp, recorded.event);
                }
            }
            // The buffer is emptied whether or not it was forwarded, so output is never emitted
            // twice.
            outputs.clear();
            eventSink.emit(timestamp, new TestFinished_1_1(
                testTask.outputProducerId,
                testId,
                testResult.getResultType() == TestResult.ResultType.FAILURE,
                testResult.getResultType() == TestResult.ResultType.SKIPPED,
                exceptionDataStore.toRef(testResult.getException())
            ));
        }

    }

    /**
     * Maps Gradle's result type onto the tracker's outcome. Any other value throws, and the
     * exception propagates out of the finish listener.
     */
    private static TestOutcomeTracker.Outcome toOutcome(TestResult.ResultType resultType) {
        switch (resultType) {
            case SUCCESS:
                return TestOutcomeTracker.Outcome.SUCCESS;
            case FAILURE:
                return TestOutcomeTracker.Outcome.FAILURE;
            case SKIPPED:
                return TestOutcomeTracker.Outcome.SKIPPED;
            default:
                throw new IllegalStateException("Result type " + resultType + " is unknown");
        }
    }

}
