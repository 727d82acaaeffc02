/*
 * Converts Gradle's operation-based logging progress details into scan output events. Each method
 * builds the shared common part from the category and the level's enum name, then hands message,
 * header, spans and owner reference to an OutputEventFactory. The factory drops some log and
 * header text by returning null, which this class passes through unchanged. Styled text is always
 * converted.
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

import org.gradle.internal.operations.logging.LogEventBuildOperationProgressDetails;
import org.gradle.internal.operations.logging.ProgressStartBuildOperationProgressDetails;
import org.gradle.internal.operations.logging.StyledTextBuildOperationProgressDetails;

final class OperationLoggingEventConverter {

    /**
     * Owns the factory, and through it the exception store that assigns ids to throwables.
     */
    private final OutputEventFactory eventFactory;

    OperationLoggingEventConverter(ExceptionDataStore exceptionDataStore) {
        this.eventFactory = new OutputEventFactory(exceptionDataStore);
    }

    @Nullable
    OutputLogEvent_1_1 convertLogEvent(LogEventBuildOperationProgressDetails outputEvent, @Nullable OutputOwnerRef_1_0 ownerRef) {
        // Null results come from a null message or a filtered prefix in the factory, not from this
        // method.
        return eventFactory.createLogEvent(outputEvent.getMessage(), outputEvent.getThrowable(), ownerRef, OutputEventFactory.createEventCommon(outputEvent.getCategory(), outputEvent.getLevel().name()));
    }

    OutputStyledTextEvent_1_1 convertStyledText(StyledTextBuildOperationProgressDetails outputDetails, @Nullable OutputOwnerRef_1_0 ownerRef) {
        return eventFactory.createStyledTextEvent(ownerRef, OutputEventFactory.createEventCommon(outputDetails.getCategory(), outputDetails.getLevel().name()), convertSpans(outputDetails));
    }

    @Nullable
    OutputLogEvent_1_1 convertProgressStart(ProgressStartBuildOperationProgressDetails loggingDetails, @Nullable OutputOwnerRef_1_0 ownerRef) {
        // Header events are built with no throwable, so they never get an exception id.
        return eventFactory.createLogEventFromHeader(loggingDetails.getLoggingHeader(), ownerRef, OutputEventFactory.createEventCommon(loggingDetails.getCategory(), loggingDetails.getLevel().name()));
    }

    /**
     * The result depends on the span list: null gives an empty list, one span gives an immutable
     * singleton, and any other size is copied in order into a new ArrayList. A list with zero
     * spans therefore returns an empty ArrayList, not the shared empty list.
     */
    private static List<? extends OutputSpan_1_0> convertSpans(StyledTextBuildOperationProgressDetails styledOutputDetails) {
        List<? extends StyledTextBuildOperationProgressDetails.Span> spans = styledOutputDetails.getSpans();
        if (spans != null) {
            if (spans.size() == 1) {
                StyledTextBuildOperationProgressDetails.Span singleSpan = spans.get(0);
                return Collections.singletonList(OutputEventFactory.createOutputSpan(singleSpan.getText(), singleSpan.getStyleName()));
            } else {
                ArrayList<OutputSpan_1_0> result = new ArrayList<>(spans.size());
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
