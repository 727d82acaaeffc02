/*
 * Turns test-execution build operations into test started, output and finished events. The root
 * descriptor of a test run only sets up a TestTaskState holding the task id, the id store and the
 * failure history. Each nested descriptor gets a TestExecution registered in its operation
 * context, where the finish and output callbacks look it up. Output is buffered per test and sent
 * at finish, ahead of the finished event, only when the failure tracker reports a failure or the
 * first success after one.
 */
package com.torronix.scan.plugin.internal.testing;

import com.torronix.nullability.Nullable;
import com.torronix.scan.eventmodel.gradle.TestFinished_1_1;
import com.torronix.scan.eventmodel.gradle.TestOutput_1_0;
import com.torronix.scan.eventmodel.gradle.TestStarted_1_0;
import com.torronix.scan.plugin.internal.capture.exception.ExceptionDataStore;
import com.torronix.scan.plugin.internal.taskevents.TaskIdEntry;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.hashing.HashSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

import java.util.ArrayList;
import java.util.List;

import org.gradle.api.internal.tasks.testing.operations.ExecuteTestBuildOperationType;
import org.gradle.api.tasks.testing.TestDescriptor;
import org.gradle.api.tasks.testing.TestOutputEvent;
import org.gradle.api.tasks.testing.TestResult;

final class TestOperationListeners {
    static void register(
        EventSink eventSink
        , ListenerFactory operations
        , ExceptionDataStore exceptionDataStore
    ) {
        operations.createListenerFor(ExecuteTestBuildOperationType.class)
            .onStart((ctx, details) -> {
                TestDescriptor testDescriptor = details.getTestDescriptor();
                // A descriptor without a parent is the root of the test run; it emits no events
                // and only provides the shared state its descendants use.
                if (testDescriptor.getParent() == null) {
                    long taskId = ctx.getService(TaskIdEntry.class).getId();
                    ctx.registerService(new TestTaskState(taskId));
                } else {
                    TestTaskState testTask = ctx.getService(TestTaskState.class);
                    TestExecution test = new TestExecution(new TestDescriptorAdapter(testDescriptor), testTask);
                    // The enclosing execution is looked up before this one is registered; when
                    // none is found the started event carries a null parent id.
                    test.emitStarted(eventSink, ctx.getDetails(), ctx.findService(TestExecution.class));
                    ctx.registerService(test);
                }
            })
            .onFinish((ctx, details, result) -> {
                TestDescriptor testDescriptor = details.getTestDescriptor();
                if (testDescriptor.getParent() != null) {
                    ctx.getService(TestExecution.class).emitFinished(eventSink, ctx.getServices(), result.getResult(), exceptionDataStore);
                }
            })
            .onProgress(ExecuteTestBuildOperationType.Output.class, (ctx, operationDetails, timestamp, output) -> {
                TestDescriptor testDescriptor = operationDetails.getTestDescriptor();
                // Root descriptors never get a TestExecution, so their finish and output are
                // skipped; output is only buffered here, and whether it is sent is decided at
                // finish.
                if (testDescriptor.getParent() != null) {
                    ctx.getService(TestExecution.class).addOutput(timestamp, output.getOutput());
                }
            });
    }

    private static final class TestTaskState extends TestFailureTracker<TestDescriptorAdapter> {
        TestTaskState(long taskId) {
            super(taskId);
        }

        /**
         * Maps the result type onto the tracker's outcome; any value outside the three cases
         * reaches the exception.
         */
        private static TestFailureTracker.Outcome toTestOutcome(TestResult.ResultType resultType) {
            switch (resultType) {
                case SUCCESS:
                    return Outcome.SUCCESS;
                case FAILURE:
                    return Outcome.FAILURE;
                case SKIPPED:
                    return Outcome.SKIPPED;
            }
            throw new IllegalStateException("Result type " + resultType + " is unknown");
        }
    }

    private static final class TestDescriptorAdapter implements TestDescriptorInfo {
        private final TestDescriptor testDescriptor;

        public TestDescriptorAdapter(TestDescriptor testDescriptor) {
            this.testDescriptor = testDescriptor;
        }

        @Override
        @Nullable
        public String getName() {
            return testDescriptor.getName();
        }

        @Override
        @Nullable
        public String getClassName() {
            return testDescriptor.getClassName();
        }

        public boolean isComposite() {
            return testDescriptor.isComposite();
        }

        /**
         * Feeds name, class name and composite flag into the hash sink.
         */
        @Override
        public void hashInto(HashSink spec) {
            spec.hashString(testDescriptor.getName());
            spec.hashString(testDescriptor.getClassName());
            spec.hashBoolean(testDescriptor.isComposite());
        }
    }

    private static final class TestExecution {
        /**
         * Assigned from the task's id store at construction and reused by every event of this
         * test, including those sent after disposeId.
         */
        private final long id;
        private final TestDescriptorAdapter descriptor;
        private final TestTaskState testTask;
        /**
         * Output events held until finish, each with the timestamp it arrived at.
         */
        private final List<TimestampedEvent<TestOutput_1_0>> outputs = new ArrayList<>();

        private TestExecution(TestDescriptorAdapter descriptor, TestTaskState testTask) {
            this.id = testTask.idStore.assignId(descriptor);
            this.descriptor = descriptor;
            this.testTask = testTask;
        }

        public void emitStarted(EventSink eventSink, Timestamp timestamp, @Nullable TestExecution parent) {
            eventSink.send(
                timestamp
                , new TestStarted_1_0(
                    testTask.producerId,
                    id,
                    parent == null ? null : parent.id,
                    descriptor.getName(),
                    descriptor.getClassName(),
                    descriptor.isComposite()
                )
            );
        }

        public void addOutput(Timestamp timestamp, TestOutputEvent event) {
            TestOutput_1_0 testOutput = new TestOutput_1_0(
                testTask.producerId, id,
                event.getMessage(),
                event.getDestination() == TestOutputEvent.Destination.StdErr
            );
            outputs.add(new TimestampedEvent<>(timestamp, testOutput));
        }

        private void emitFinished(
            EventSink eventWriter
            , Timestamp timestamp
            , TestResult testResult
            , ExceptionDataStore exceptionDataStore) {

            // The id is released before any event is sent; the events still use the id captured at
            // construction.
            testTask.idStore.disposeId(descriptor);
            // Buffered output is sent only when trackOutcome returns true, and otherwise dropped.
            // Example: a test that fails and later passes gets the output of both runs sent, while
            // a third passing run sends none.
            if (testTask.trackOutcome(descriptor, TestTaskState.toTestOutcome(testResult.getResultType()))) {
                for (TimestampedEvent<TestOutput_1_0> data : outputs) {
                    eventWriter.send(data.timestamp, data.data);
                }
            }
            // The finished event always follows any output; the failed and skipped flags come from
            // the result type, and the exception store turns the exception into an id.
            eventWriter.send(
                timestamp,
                new TestFinished_1_1(
                    testTask.producerId,
                    id,
                    testResult.getResultType() == TestResult.ResultType.FAILURE,
                    testResult.getResultType() == TestResult.ResultType.SKIPPED,
                    exceptionDataStore.toId(testResult.getException())
                )
            );

        }
    }

}
