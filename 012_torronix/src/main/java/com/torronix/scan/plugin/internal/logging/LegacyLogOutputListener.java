/*
 * Forwards Gradle's logging progress notifications (progress starts, log events and styled text)
 * as output events, using the detail classes from org.gradle.internal.logging.events.operations.
 * Each of the three listeners drops anything below LIFECYCLE. Anything else goes to OutputEmitter
 * as a serializable function from owner reference to event, built around one shared
 * LegacyLogEventMapper.
 */
package com.torronix.scan.plugin.internal.logging;

import com.torronix.scan.eventmodel.gradle.OutputLogEvent_1_1;
import com.torronix.scan.eventmodel.gradle.OutputStyledTextEvent_1_1;
import com.torronix.scan.eventmodel.gradle.output.OutputOwnerRef_1_0;
import com.torronix.scan.plugin.internal.capture.exceptions.ExceptionDataStore;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.m.listener.BuildOperations;
import com.torronix.scan.plugin.internal.m.listener.OperationProgressListener;

import java.io.Serializable;
import java.util.function.Function;

import org.gradle.api.logging.LogLevel;
import org.gradle.internal.logging.events.operations.LogEventBuildOperationProgressDetails;
import org.gradle.internal.logging.events.operations.ProgressStartBuildOperationProgressDetails;
import org.gradle.internal.logging.events.operations.StyledTextBuildOperationProgressDetails;

final class LegacyLogOutputListener {

    static void register(EventSink eventSink, BuildOperations buildOperations, ExceptionDataStore exceptionDataStore) {
        // One mapper is built per registration and shared by all three listeners, so any state it
        // holds spans every kind of output.
        LegacyLogEventMapper logEventMapper = new LegacyLogEventMapper(exceptionDataStore);
        buildOperations.progress()
            .onProgress(ProgressStartBuildOperationProgressDetails.class, (OperationProgressListener<Object, ProgressStartBuildOperationProgressDetails> & Serializable) (buildOperationRef, target, context, details) -> {
                if (isAtLeastLifecycle(details.getLogLevel())) {
                    OutputEmitter.emitLogEvent(eventSink, buildOperationRef, context, (Function<OutputOwnerRef_1_0, OutputLogEvent_1_1> & Serializable) ownerRef -> logEventMapper.mapProgressStart(details, ownerRef));
                }
            })
            .onProgress(LogEventBuildOperationProgressDetails.class, (OperationProgressListener<Object, LogEventBuildOperationProgressDetails> & Serializable) (buildOperationRef, target, context, details) -> {
                if (isAtLeastLifecycle(details.getLogLevel())) {
                    OutputEmitter.emitLogEvent(eventSink, buildOperationRef, context, (Function<OutputOwnerRef_1_0, OutputLogEvent_1_1> & Serializable) ownerRef -> logEventMapper.mapLogEvent(details, ownerRef));
                }
            })
            .onProgress(StyledTextBuildOperationProgressDetails.class, (OperationProgressListener<Object, StyledTextBuildOperationProgressDetails> & Serializable) (buildOperationRef, target, context, details) -> {
                if (isAtLeastLifecycle(details.getLogLevel())) {
                    OutputEmitter.emitStyledTextEvent(eventSink, buildOperationRef, context, (Function<OutputOwnerRef_1_0, OutputStyledTextEvent_1_1> & Serializable) ownerRef -> logEventMapper.mapStyledText(details, ownerRef));
                }
            });
    }

    // The listener only cares about log statements with level >= LIFECYCLE
    private static boolean isAtLeastLifecycle(LogLevel logLevel) {
        // Compares enum positions, so it relies on LogLevel listing levels from least to most
        // important. With DEBUG, INFO, LIFECYCLE, WARN, QUIET, ERROR, INFO is dropped while
        // LIFECYCLE, WARN and QUIET pass.
        return logLevel.ordinal() >= LogLevel.LIFECYCLE.ordinal();
    }

    private LegacyLogOutputListener() {}

}
