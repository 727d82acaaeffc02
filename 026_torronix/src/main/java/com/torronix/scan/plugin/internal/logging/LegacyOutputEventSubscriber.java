/*
 * Subscribes to the logging progress details types from Gradle's
 * org.gradle.internal.logging.events.operations package for every build operation. Each event at
 * lifecycle level or above becomes a scan output event. The three handlers share one
 * LoggingEventConverter and send through EventEmitter, which supplies the owner reference. Events
 * below the threshold are never converted, so they never reach the factory or the exception store.
 */
package com.torronix.scan.plugin.internal.logging;

import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;
import com.torronix.scan.plugin.internal.capture.exception.ExceptionDataStore;

import org.gradle.api.logging.LogLevel;
import org.gradle.internal.logging.events.operations.LogEventBuildOperationProgressDetails;
import org.gradle.internal.logging.events.operations.ProgressStartBuildOperationProgressDetails;
import org.gradle.internal.logging.events.operations.StyledTextBuildOperationProgressDetails;

final class LegacyOutputEventSubscriber {

    static void registerLegacyListeners(EventSink eventSink, ListenerFactory operationRegistry, ExceptionDataStore exceptionDataStore) {
        // One converter, and so one OutputEventFactory and one exception store, serves all three
        // handlers registered below.
        LoggingEventConverter loggingConverter = new LoggingEventConverter(exceptionDataStore);
        operationRegistry.forAllOperations()
            .onProgress(ProgressStartBuildOperationProgressDetails.class, (context, buildOpDescriptor, timestamp, details) -> {
                // Progress-start details become plain log events built from their logging header,
                // not styled text.
                if (isAtLeastLifecycle(details.getLogLevel())) {
                    EventEmitter.emitLogEvent(eventSink, context, timestamp, (ownerRef) -> loggingConverter.convertProgressStart(details, ownerRef));
                }
            })
            .onProgress(LogEventBuildOperationProgressDetails.class, (context, buildOpDescriptor, timestamp, details) -> {
                if (isAtLeastLifecycle(details.getLogLevel())) {
                    // A null result from the converter, for a null message or a filtered one, is
                    // passed on to sendIfPresent like any other.
                    EventEmitter.emitLogEvent(eventSink, context, timestamp, (ownerRef) -> loggingConverter.convertLogEvent(details, ownerRef));
                }
            })
            .onProgress(StyledTextBuildOperationProgressDetails.class, (context, buildOpDescriptor, timestamp, details) -> {
                if (isAtLeastLifecycle(details.getLogLevel())) {
                    EventEmitter.emitStyledText(eventSink, context, timestamp, (ownerRef) -> loggingConverter.convertStyledText(details, ownerRef));
                }
            });
    }

    private static boolean isAtLeastLifecycle(LogLevel logLevel) {
        // Compares enum positions, so LIFECYCLE and every level declared after it pass. With
        // Gradle's LogLevel order, DEBUG and INFO events are dropped.
        return logLevel.ordinal() >= LogLevel.LIFECYCLE.ordinal();
    }

    private LegacyOutputEventSubscriber() {
    }

}
