/*
 * Records each test event it receives as an entry in a log file, then forwards the same event
 * unchanged to another reporter. Each callback wraps its arguments in the matching log item and
 * hands it to a LogItemWriter bound to the given path. Only after that does it call the delegate,
 * so the entry is queued even if the delegate throws. close shuts down only the writer and leaves
 * the delegate open.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.testlog;

import com.torronix.enterprise.gradleplugin.testacceleration.internal.reporting.TestEventReporter;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.reporting.ThrowableConverter;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFailureMessage;

import java.nio.file.Path;

import org.gradle.api.internal.tasks.testing.TestCompleteEvent;
import org.gradle.api.internal.tasks.testing.TestDescriptorInternal;
import org.gradle.api.internal.tasks.testing.TestStartEvent;
import org.gradle.api.tasks.testing.TestOutputEvent;

public class FileTestEventListener implements TestEventReporter {
    private final LogItemWriter writer;
    private final TestEventReporter delegate;

    public FileTestEventListener(Path log, TestEventReporter delegate) {
        this.writer = new LogItemWriter(log);
        this.delegate = delegate;
    }


    @Override
    public void started(TestDescriptorInternal testDescriptorInternal, TestStartEvent testStartEvent) {
        writer.enqueue(TestStartLogItem.of(testDescriptorInternal, testStartEvent));
        delegate.started(testDescriptorInternal, testStartEvent);
    }

    @Override
    public void completed(Object id, TestCompleteEvent testCompleteEvent) {
        writer.enqueue(TestCompleteLogItem.of(id, testCompleteEvent));
        delegate.completed(id, testCompleteEvent);
    }

    @Override
    public void output(Object id, TestOutputEvent testOutputEvent) {
        writer.enqueue(TestOutputLogItem.of(id, testOutputEvent));
        delegate.output(id, testOutputEvent);
    }

    @Override
    public void failure(Object id, TestFailureMessage failure) {
        // The failure's throwable is converted before it is logged, while the delegate still
        // receives the original message.
        writer.enqueue(TestFailureLogItem.of(id, ThrowableConverter.convert(failure.getThrowable())));
        delegate.failure(id, failure);
    }

    public void close() {
        writer.close();
    }
}
