/*
 * Converts Gradle's older logging progress details into scan output events. It reads category,
 * level name, message, header, throwable and spans from each details object and leaves
 * construction and filtering to an OutputEventFactory. The level is stored by enum name, so
 * LIFECYCLE becomes the string "LIFECYCLE". Log and progress-start conversions can yield null when
 * the factory drops the text. Styled-text conversion always yields an event.
 */
package com.torronix.scan.plugin.internal.logging;

import com.torronix.nullability.Nullable;
import com.torronix.scan.eventmodel.gradle.OutputLogEvent_1_1;
import com.torronix.scan.eventmodel.gradle.OutputStyledTextEvent_1_1;
import com.torronix.scan.eventmodel.gradle.output.OutputOwnerRef_1_0;
import com.torronix.scan.eventmodel.gradle.output.OutputSpan_1_0;

import com.torronix.scan.plugin.internal.capture.exception.ExceptionDataStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.gradle.internal.logging.events.operations.LogEventBuildOperationProgressDetails;
import org.gradle.internal.logging.events.operations.ProgressStartBuildOperationProgressDetails;
import org.gradle.internal.logging.events.operations.StyledTextBuildOperationProgressDetails;

final class LoggingEventConverter {
    /**
     * Built per converter around the exception store, so a throwable attached to a log event is
     * recorded there and referenced by id.
     */
    private final OutputEventFactory eventFactory;

    LoggingEventConverter(ExceptionDataStore exceptionDataStore) {
        this.eventFactory = new OutputEventFactory(exceptionDataStore);
    }

    @Nullable
    OutputLogEvent_1_1 convertLogEvent(LogEventBuildOperationProgressDetails outputEvent, @Nullable OutputOwnerRef_1_0 ownerRef) {
        // Null comes back when the message is null or is filtered by the factory.
        return eventFactory.createLogEvent(outputEvent.getMessage(), outputEvent.getThrowable(), ownerRef, OutputEventFactory.createEventCommon(outputEvent.getCategory(), outputEvent.getLogLevel().name()));
    }

    OutputStyledTextEvent_1_1 convertStyledText(StyledTextBuildOperationProgressDetails outputDetails, @Nullable OutputOwnerRef_1_0 ownerRef) {
        return eventFactory.createStyledTextEvent(ownerRef, OutputEventFactory.createEventCommon(outputDetails.getCategory(), outputDetails.getLogLevel().name()), convertSpans(outputDetails));
    }

    @Nullable
    OutputLogEvent_1_1 convertProgressStart(ProgressStartBuildOperationProgressDetails loggingDetails, @Nullable OutputOwnerRef_1_0 ownerRef) {
        // The logging header serves as the message and no throwable is passed, so the event never
        // carries an exception id.
        return eventFactory.createLogEventFromHeader(loggingDetails.getLoggingHeader(), ownerRef, OutputEventFactory.createEventCommon(loggingDetails.getCategory(), loggingDetails.getLogLevel().name()));
    }

    /**
     * A null span list gives an empty list. Exactly one span gives an immutable singleton list.
     * Zero or several spans are copied in order into a new ArrayList, so three spans give a
     * three-element list with the same text and style names.
     */
    private static List<? extends OutputSpan_1_0> convertSpans(StyledTextBuildOperationProgressDetails styledOutputDetails) {
        List<? extends StyledTextBuildOperationProgressDetails.Span> spans = styledOutputDetails.getSpans();
        if (spans != null) {
            // The one-span case avoids allocating an ArrayList.
            if (spans.size() == 1) {
                StyledTextBuildOperationProgressDetails.Span singleSpan = spans.get(0);
                return Collections.singletonList(OutputEventFactory.createOutputSpan(singleSpan.getText(), singleSpan.getStyleName()));
            } else {
                ArrayList<OutputSpan_1_0> result = new ArrayList<OutputSpan_1_0>(spans.size());
                for (StyledTextBuildOperationProgressDetails.Span span : spans) {
                    result.add(OutputEventFactory.createOutputSpan(span.getText(), span.getStyleName()));
                }
                return result;
            }
        } else {
            return Collections.emptyList();
        }
    }
}
