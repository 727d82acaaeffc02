/*
 * Listens for three kinds of logging progress (progress-start headers, log events and styled text)
 * on every build operation and forwards those at LIFECYCLE level or above to the EventSink as
 * output events. One OutputEventSerializer is built per registration and shared by all three
 * handlers. Each event is tagged with the OutputOwnerRef_1_0 service found on the reporting
 * operation's context.
 */
package com.torronix.scan.plugin.internal.output;

import com.torronix.scan.eventmodel.gradle.output.OutputOwnerRef_1_0;
import com.torronix.scan.plugin.internal.capture.exception.ExceptionDataStore;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

import org.gradle.api.logging.LogLevel;
import org.gradle.internal.logging.events.operations.LogEventBuildOperationProgressDetails;
import org.gradle.internal.logging.events.operations.ProgressStartBuildOperationProgressDetails;
import org.gradle.internal.logging.events.operations.StyledTextBuildOperationProgressDetails;

final class OutputEventRegistrar {

    private OutputEventRegistrar() {
    }

    static void registerListeners(EventSink eventSink, ListenerFactory operations, ExceptionDataStore exceptionDataStore) {
        OutputEventSerializer outputEventSerializer = new OutputEventSerializer(exceptionDataStore);

        // forAllOperations attaches these progress handlers to every operation, not just one
        // operation type.
        operations.forAllOperations()
            .onProgress(ProgressStartBuildOperationProgressDetails.class, (ctx, operationDetails, timestamp, loggingDetails) -> {
                if (isLifecycleOrAbove(loggingDetails.getLogLevel())) {
                    OutputOwnerRef_1_0 owner = ctx.findService(OutputOwnerRef_1_0.class);
                    // The serializer returns null for messages it skips, and those results go to
                    // sendIfPresent rather than send.
                    eventSink.sendIfPresent(timestamp, outputEventSerializer.progressStartToOutput(loggingDetails, owner));
                }
            })
            .onProgress(LogEventBuildOperationProgressDetails.class, (ctx, operationDetails, timestamp, loggingDetails) -> {
                if (isLifecycleOrAbove(loggingDetails.getLogLevel())) {
                    OutputOwnerRef_1_0 owner = ctx.findService(OutputOwnerRef_1_0.class);
                    eventSink.sendIfPresent(timestamp, outputEventSerializer.logEventToOutput(loggingDetails, owner));
                }
            })
            .onProgress(StyledTextBuildOperationProgressDetails.class, (ctx, operationDetails, timestamp, loggingDetails) -> {
                if (isLifecycleOrAbove(loggingDetails.getLogLevel())) {
                    OutputOwnerRef_1_0 owner = ctx.findService(OutputOwnerRef_1_0.class);
                    eventSink.sendIfPresent(timestamp, outputEventSerializer.styledTextToOutput(loggingDetails, owner));
                }
            });
    }

    private static boolean isLifecycleOrAbove(LogLevel logLevel) {
        // Compares enum declaration order; with Gradle's order DEBUG, INFO, LIFECYCLE, WARN,
        // QUIET, ERROR, an INFO message (ordinal 1) is dropped and a QUIET one (ordinal 4) is
        // kept.
        return logLevel.ordinal() >= LogLevel.LIFECYCLE.ordinal();
    }
}
