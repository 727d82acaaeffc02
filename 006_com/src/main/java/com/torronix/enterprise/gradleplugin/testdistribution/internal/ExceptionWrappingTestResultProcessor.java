/*
 * Decorates a test result processor so that any Exception thrown by one of its four callbacks is
 * rethrown as a RuntimeException. The message names the callback and prints its arguments, and the
 * original exception is kept as the cause. Successful calls pass straight through with no added
 * work.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import org.gradle.api.internal.tasks.testing.TestCompleteEvent;
import org.gradle.api.internal.tasks.testing.TestDescriptorInternal;
import org.gradle.api.internal.tasks.testing.TestResultProcessor;
import org.gradle.api.internal.tasks.testing.TestStartEvent;
import org.gradle.api.tasks.testing.TestOutputEvent;

class ExceptionWrappingTestResultProcessor implements TestResultProcessor {

    /**
     * Processor that does the real work. Only Exception subclasses it throws are wrapped; Errors
     * pass through untouched.
     */
    private final TestResultProcessor delegate;

    ExceptionWrappingTestResultProcessor(TestResultProcessor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void started(TestDescriptorInternal test, TestStartEvent event) {
        try {
            delegate.started(test, event);
        } catch (Exception e) {
            // Describes the event by its start time and parent id only. For example, a start at
            // 1000 under parent 1 reads "event = TestStartEvent{startTime = 1000, parentId = 1}".
            throw new RuntimeException(
                "Failure thrown in TestResultProcessor.started(" +
                    "test = " + test +
                    ", event = TestStartEvent" +
                    "{startTime = " + event.getStartTime() +
                    ", parentId = " + event.getParentId() +
                    "}" +
                ")",
                e
            );
        }
    }

    @Override
    public void output(Object testId, TestOutputEvent event) {
        try {
            delegate.output(testId, event);
        } catch (Exception e) {
            // The output text is embedded between quotes, so long output makes the exception
            // message equally long.
            throw new RuntimeException(
                "Failure thrown in TestResultProcessor.output(" +
                    "testId = " + testId +
                    ", event = TestOutputEvent" +
                    "{destination = " + event.getDestination() +
                    ", message = '" + event.getMessage() +
                    "'}" +
                ")",
                e
            );
        }
    }

    @Override
    public void failure(Object testId, Throwable result) {
        try {
            delegate.failure(testId, result);
        } catch (Exception e) {
            // The test's own failure is printed through its toString, not as a stack trace; only
            // the delegate's exception becomes the cause.
            throw new RuntimeException(
                "Failure thrown in TestResultProcessor.failure(" +
                    "testId = " + testId +
                    ", result = '" + result + "'" +
                ")",
                e
            );
        }
    }

    @Override
    public void completed(Object testId, TestCompleteEvent event) {
        try {
            delegate.completed(testId, event);
        } catch (Exception e) {
            // Records the end time and result type, the two fields read from the completion event.
            throw new RuntimeException(
                "Failure thrown in TestResultProcessor.completed(" +
                    "testId = " + testId +
                    ", event = TestCompleteEvent" +
                    "{endTime = " + event.getEndTime() +
                    ", resultType = " + event.getResultType() +
                    "}" +
                ")",
                e
            );
        }
    }

}
