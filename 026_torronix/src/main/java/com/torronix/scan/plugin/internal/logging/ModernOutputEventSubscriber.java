/*
 * Subscribes to the logging progress details types from Gradle's
 * org.gradle.internal.operations.logging package for every build operation. It converts those at
 * lifecycle level or above into scan output events. The three handlers share one
 * OperationLoggingEventConverter and send through EventEmitter, which looks up the owner reference
 * from the progress context. Levels are read with getLevel() as LogEventLevel values rather than
 * LogLevel.
 */
package com.torronix.scan.plugin.internal.logging;

import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;
import com.torronix.scan.plugin.internal.capture.exception.ExceptionDataStore;

import org.gradle.api.logging.LogLevel;
import org.gradle.internal.operations.logging.LogEventBuildOperationProgressDetails;
import org.gradle.internal.operations.logging.LogEventLevel;
import org.gradle.internal.operations.logging.ProgressStartBuildOperationProgressDetails;
import org.gradle.internal.operations.logging.StyledTextBuildOperationProgressDetails;

final class ModernOutputEventSubscriber {

    static void registerModernListeners(EventSink eventSink, ListenerFactory operationRegistry, ExceptionDataStore exceptionDataStore) {
        // A single converter instance, with its own OutputEventFactory, is captured by all three
        // handlers.
        OperationLoggingEventConverter loggingConverter = new OperationLoggingEventConverter(exceptionDataStore);
        operationRegistry.forAllOperations()
            .onProgress(ProgressStartBuildOperationProgressDetails.class, (context, buildOpDescriptor, timestamp, details) -> {
                if (isAtLeastLifecycle(details.getLevel())) {
                    // Progress-start details carry a header, which is turned into a plain log
                    // event.
                    EventEmitter.emitLogEvent(eventSink, context, timestamp, (ownerRef) -> loggingConverter.convertProgressStart(details, ownerRef));
                }
            })
            .onProgress(LogEventBuildOperationProgressDetails.class, (context, buildOpDescriptor, timestamp, details) -> {
                if (isAtLeastLifecycle(details.getLevel())) {
                    EventEmitter.emitLogEvent(eventSink, context, timestamp, (ownerRef) -> loggingConverter.convertLogEvent(details, ownerRef));
                }
            })
            .onProgress(StyledTextBuildOperationProgressDetails.class, (context, buildOpDescriptor, timestamp, details) -> {
                if (isAtLeastLifecycle(details.getLevel())) {
                    // Styled text is the only branch whose converter result is never null.
                    EventEmitter.emitStyledText(eventSink, context, timestamp, (ownerRef) -> loggingConverter.convertStyledText(details, ownerRef));
                }
            });
    }

    private static boolean isAtLeastLifecycle(LogEventLevel logLevel) {
        // Compares a LogEventLevel position with the position of LogLevel.LIFECYCLE across two
        // different enums. The filter therefore depends on LogEventLevel declaring its constants
        // in the same order as LogLevel.
        return logLevel.ordinal() >= LogLevel.LIFECYCLE.ordinal();
    }

    private ModernOutputEventSubscriber() {
    }

}
