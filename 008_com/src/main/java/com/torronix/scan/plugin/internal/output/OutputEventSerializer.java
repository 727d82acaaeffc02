/*
 * Converts Gradle logging progress details into scan output events, using null to mean the message
 * is skipped. Log events are skipped when the message is null or starts with the TeamCity
 * service-message prefix. Progress headers are skipped when absent, when they start with
 * "Transforming ", or when their category names one of the task execution logger classes. Thrown
 * exceptions are stored through the ExceptionDataStore and referenced by id.
 */
package com.torronix.scan.plugin.internal.output;

import com.torronix.scan.eventmodel.gradle.OutputLogEvent_1_1;
import com.torronix.scan.eventmodel.gradle.OutputLogEvent_1_2;
import com.torronix.scan.eventmodel.gradle.OutputStyledTextEvent_1_1;
import com.torronix.scan.eventmodel.gradle.output.OutputEventCommon_1_0;
import com.torronix.scan.eventmodel.gradle.output.OutputOwnerRef_1_0;
import com.torronix.scan.eventmodel.gradle.output.OutputSpan_1_0;
import com.torronix.scan.plugin.internal.capture.exception.ExceptionDataStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.gradle.api.logging.LogLevel;
import org.gradle.internal.logging.events.operations.LogEventBuildOperationProgressDetails;
import org.gradle.internal.logging.events.operations.ProgressStartBuildOperationProgressDetails;
import org.gradle.internal.logging.events.operations.StyledTextBuildOperationProgressDetails;

final class OutputEventSerializer {

    /**
     * Matched against the category by exact string equality, so each entry includes the leading
     * "class " text; a category of "class org.gradle.TaskExecutionLogger" is skipped.
     */
    private final static List<String> taskLoggerClasses = Arrays.asList(
        "class org.gradle.TaskExecutionLogger",
        "class org.gradle.internal.buildevents.TaskExecutionLogger");

    private final ExceptionDataStore exceptionDataStore;


    OutputEventSerializer(ExceptionDataStore exceptionDataStore) {
        this.exceptionDataStore = exceptionDataStore;
    }

    OutputLogEvent_1_1 logEventToOutput(LogEventBuildOperationProgressDetails outputEvent, OutputOwnerRef_1_0 outputOwnerRef) {
        String message = outputEvent.getMessage();
        // A message like "##teamcity[buildStatus ...]" starts with the prefix and yields null, as
        // does a null message.
        if (message != null && !message.startsWith(TeamCityMarkers.teamCityPrefix)) {
            // Builds the 1_2 event, which the declared 1_1 return type accepts; the throwable is
            // turned into an exception-store id.
            return new OutputLogEvent_1_2(categoryEvent(outputEvent.getCategory(), outputEvent.getLogLevel()), message, outputOwnerRef, exceptionDataStore.toId(outputEvent.getThrowable()));
        } else {
            return null;
        }
    }

    /**
     * Styled text is never skipped here; only the log-level filter in the registrar can drop it.
     */
    OutputStyledTextEvent_1_1 styledTextToOutput(StyledTextBuildOperationProgressDetails outputDetails, OutputOwnerRef_1_0 outputOwnerRef) {
        return new OutputStyledTextEvent_1_1(categoryEvent(outputDetails.getCategory(), outputDetails.getLogLevel()), spansOf(outputDetails), outputOwnerRef);
    }

    OutputLogEvent_1_1 progressStartToOutput(ProgressStartBuildOperationProgressDetails loggingDetails, OutputOwnerRef_1_0 outputOwnerRef) {
        String loggingHeader = loggingDetails.getLoggingHeader();
        // The null check comes first so that isTransformingHeader never receives null.
        if (loggingHeader == null || isTransformingHeader(loggingHeader)) {
            return null;
        }

        OutputEventCommon_1_0 common = new OutputEventCommon_1_0(loggingDetails.getCategory(), loggingDetails.getLogLevel().name());

        // Headers logged by the task execution logger are skipped.
        if (taskLoggerClasses.contains(common.category)) {
            return null;
        } else {
            // Progress headers carry no throwable, so the exception id is null.
            return new OutputLogEvent_1_2(common, loggingHeader, outputOwnerRef, null);
        }
    }

    private static boolean isTransformingHeader(String loggingHeader) {
        return loggingHeader.startsWith("Transforming ");
    }

    /**
     * A null span list becomes an empty list, a single span becomes a singleton list, and any
     * other count, zero included, is copied into an ArrayList.
     */
    private static List<? extends OutputSpan_1_0> spansOf(StyledTextBuildOperationProgressDetails styledOutputDetails) {
        List<? extends StyledTextBuildOperationProgressDetails.Span> spans = styledOutputDetails.getSpans();
        if (spans != null) {
            int size = spans.size();
            if (size == 1) {
                StyledTextBuildOperationProgressDetails.Span span = spans.get(0);
                return Collections.singletonList(new OutputSpan_1_0(span.getText(), span.getStyleName()));
            }
            List<OutputSpan_1_0> results = new ArrayList<OutputSpan_1_0>(spans.size());
            for (StyledTextBuildOperationProgressDetails.Span span : spans) {
                results.add(new OutputSpan_1_0(span.getText(), span.getStyleName()));
            }
            return results;
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Stores the level by enum name, so LogLevel.WARN becomes the string "WARN".
     */
    private static OutputEventCommon_1_0 categoryEvent(String category, LogLevel logLevel) {
        return new OutputEventCommon_1_0(category, logLevel.name());
    }
}
