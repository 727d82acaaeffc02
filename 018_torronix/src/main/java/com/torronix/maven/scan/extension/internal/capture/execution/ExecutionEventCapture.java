/*
 * Records exceptions raised during a Maven build into a per-context ExceptionCapturer and signals
 * the end of execution. Exceptions on execution events are recorded as they arrive. When the
 * execution result comes in, a finished event is emitted first and then every exception in the
 * result is recorded. Both handlers use the same capturer from the context, created on first use.
 */
package com.torronix.maven.scan.extension.internal.capture.execution;

import com.torronix.maven.scan.extension.internal.capture.context.CaptureContext;
import com.torronix.maven.scan.extension.internal.capture.context.EventRegistry;
import com.torronix.scan.eventmodel.maven.MvnExecutionFinished_1_0;
import com.torronix.scan.plugin.internal.event.EventSink;
import com.torronix.scan.plugin.internal.event.time.EventTime;

import org.apache.maven.execution.ExecutionEvent;
import org.apache.maven.execution.MavenExecutionResult;

public final class ExecutionEventCapture {

    public static void registerHandlers(final EventSink eventSink, final EventRegistry eventRegistry) {
        // Execution events without an exception are ignored.
        eventRegistry.register(ExecutionEvent.class, (ExecutionEvent e, EventTime eventTime, CaptureContext ctx) -> captureExecutionException(e, ctx));
        eventRegistry.register(MavenExecutionResult.class, (MavenExecutionResult result, EventTime timestamp, CaptureContext ctx) -> captureExecutionResult(eventSink, result, timestamp, ctx));
    }

    private static void captureExecutionException(ExecutionEvent executionEvent, CaptureContext ctx) {
        Exception exception = executionEvent.getException();
        if (exception != null) {
            exceptionCapturer(ctx).record(exception);
        }
    }

    private static void captureExecutionResult(EventSink eventSink, MavenExecutionResult executionResult, EventTime timestamp, CaptureContext ctx) {
        // Emitted before the result's exceptions are recorded, and also when the result holds
        // none.
        eventSink.emit(timestamp, new MvnExecutionFinished_1_0());
        executionResult.getExceptions().forEach(exception -> exceptionCapturer(ctx).record(exception));
    }

    private static ExceptionCapturer exceptionCapturer(CaptureContext ctx) {
        // Both handlers share this one instance per context, so exceptions from events and from
        // the result accumulate together.
        return ctx.computeIfAbsent(ExceptionCapturer.class, ExceptionCapturer::new);
    }

    /**
     * Only static methods are used, so no instances are made.
     */
    private ExecutionEventCapture() {
    }

}
