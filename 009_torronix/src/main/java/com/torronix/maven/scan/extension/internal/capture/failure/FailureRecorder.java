/*
 * Collects build failures into a failure list held in the shared attachments. register wires two
 * handlers. One runs for each Maven execution event and adds the event's exception when there is
 * one. The other runs for the final execution result: it sends an execution-finished event and
 * then adds every exception the result holds.
 */
package com.torronix.maven.scan.extension.internal.capture.failure;

import com.torronix.maven.scan.extension.internal.capture.listener.Attachments;
import com.torronix.maven.scan.extension.internal.capture.listener.EventHandlerRegistry;
import com.torronix.scan.eventmodel.MvnExecutionFinished_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import org.apache.maven.execution.ExecutionEvent;
import org.apache.maven.execution.MavenExecutionResult;

public final class FailureRecorder {

    public static void register(EventSink eventSink, EventHandlerRegistry registry) {
        registry.register(ExecutionEvent.class, (event, timestamp, context) -> recordException(event, context));
        registry.register(MavenExecutionResult.class, (event, timestamp, context) -> recordResult(eventSink, event, timestamp, context));
    }

    private static void recordException(ExecutionEvent event, Attachments context) {
        Exception exception = event.getException();
        if (null != exception) {
            failuresFor(context).add(exception);
        }
    }

    /**
     * The timestamp comes from the dispatcher and is passed straight to the sink for the finished
     * event.
     */
    private static void recordResult(EventSink eventSink, MavenExecutionResult mavenExecutionResult, Timestamp timestamp, Attachments context) {
        eventSink.send(timestamp, new MvnExecutionFinished_1_0());
        mavenExecutionResult.getExceptions().forEach(exception ->
                failuresFor(context).add(exception));
    }

    /**
     * getOrAttach makes one list for the attachments, so failures from execution events and from
     * the final result end up in the same list.
     */
    private static FailureList failuresFor(Attachments context) {
        return context.getOrAttach(FailureList.class, FailureList::new);
    }

    private FailureRecorder() {
    }
}
