/*
 * Wraps another TestResultProcessor so that each start, completion, output and failure event is
 * first recorded as a LogItem through a LogFileWriter and then passed unchanged to the delegate.
 * The writer is created in the constructor and released only by close, which the owner must call
 * after the last event.
 */
package com.torronix.enterprise.testdistribution.obfuscated.testlog;

import java.nio.file.Path;

import org.gradle.api.internal.tasks.testing.TestCompleteEvent;
import org.gradle.api.internal.tasks.testing.TestDescriptorInternal;
import org.gradle.api.internal.tasks.testing.TestResultProcessor;
import org.gradle.api.internal.tasks.testing.TestStartEvent;
import org.gradle.api.tasks.testing.TestOutputEvent;

public class TestResultLogger implements TestResultProcessor {

    private final LogFileWriter logWriter;
    /**
     * The delegate is not null-checked, so a null one fails only at the first event, after that
     * event has been queued for the log.
     */
    private final TestResultProcessor delegate;

    public TestResultLogger(Path file, TestResultProcessor delegate) {
        this.logWriter = new LogFileWriter(file);
        this.delegate = delegate;
    }

    @Override
    public void started(TestDescriptorInternal testDescriptorInternal, TestStartEvent testStartEvent) {
        // Queuing before delegation keeps the event in the log even if the delegate throws; a null
        // argument throws in create before either step.
        this.logWriter.enqueue(StartLogItem.create(testDescriptorInternal, testStartEvent));
        this.delegate.started(testDescriptorInternal, testStartEvent);
    }

    @Override
    public void completed(Object testId, TestCompleteEvent testCompleteEvent) {
        this.logWriter.enqueue(CompleteLogItem.create(testId, testCompleteEvent));
        this.delegate.completed(testId, testCompleteEvent);
    }

    @Override
    public void output(Object testId, TestOutputEvent testOutputEvent) {
        this.logWriter.enqueue(OutputLogItem.create(testId, testOutputEvent));
        this.delegate.output(testId, testOutputEvent);
    }

    @Override
    public void failure(Object testId, Throwable throwable) {
        this.logWriter.enqueue(FailureLogItem.create(testId, throwable));
        this.delegate.failure(testId, throwable);
    }

    /**
     * Only the log writer is closed here; the delegate is left open.
     */
    public void close() {
        this.logWriter.close();
    }
}
