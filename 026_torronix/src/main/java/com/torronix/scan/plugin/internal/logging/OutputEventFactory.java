/*
 * Builds scan output event objects and decides which log messages and progress headers are kept.
 * Log events have their throwable mapped to an id through the ExceptionDataStore, and header
 * events carry none. Filtering returns null rather than throwing, so every caller must accept a
 * missing event.
 */
package com.torronix.scan.plugin.internal.logging;

import com.torronix.nullability.Nullable;
import com.torronix.scan.eventmodel.gradle.OutputLogEvent_1_1;
import com.torronix.scan.eventmodel.gradle.OutputLogEvent_1_2;
import com.torronix.scan.eventmodel.gradle.OutputStyledTextEvent_1_1;
import com.torronix.scan.eventmodel.gradle.output.OutputEventCommon_1_0;
import com.torronix.scan.eventmodel.gradle.output.OutputOwnerRef_1_0;
import com.torronix.scan.eventmodel.gradle.output.OutputSpan_1_0;

import com.torronix.scan.plugin.internal.capture.exception.ExceptionDataStore;

import java.util.Arrays;
import java.util.List;

final class OutputEventFactory {
    /**
     * Compared by exact equality against the event category, including the leading "class " text.
     * A category of "org.gradle.TaskExecutionLogger" without that prefix is not filtered.
     */
    private static final List<String> TASK_LOGGER_CLASS_NAMES = Arrays.asList(
        "class org.gradle.TaskExecutionLogger",
        "class org.gradle.internal.buildevents.TaskExecutionLogger"
    );

    private final ExceptionDataStore exceptionDataStore;

    OutputEventFactory(ExceptionDataStore exceptionDataStore) {
        this.exceptionDataStore = exceptionDataStore;
    }

    @Nullable
    OutputLogEvent_1_1 createLogEvent(@Nullable String message, @Nullable Throwable throwable, @Nullable OutputOwnerRef_1_0 ownerRef, OutputEventCommon_1_0 common) {
        // A null message, or one beginning with "##teamcity[", yields null.
        if (message != null && !message.startsWith("##teamcity[")) {
            // The throwable is converted only for messages that are kept, so skipped messages add
            // nothing to the exception store.
            Long exId = exceptionDataStore.toId(throwable);
            // Built as OutputLogEvent_1_2 and returned through its OutputLogEvent_1_1 type.
            return new OutputLogEvent_1_2(common, message, ownerRef, exId);
        }
        return null;
    }

    OutputStyledTextEvent_1_1 createStyledTextEvent(@Nullable OutputOwnerRef_1_0 ownerRef, OutputEventCommon_1_0 common, List<? extends OutputSpan_1_0> spans) {
        return new OutputStyledTextEvent_1_1(common, spans, ownerRef);
    }

    @Nullable
    OutputLogEvent_1_1 createLogEventFromHeader(@Nullable String header, @Nullable OutputOwnerRef_1_0 ownerRef, OutputEventCommon_1_0 common) {
        // Returns null for a null header, for a header starting with "Transforming " such as
        // "Transforming lib.jar", or for a task-logger category.
        if (header != null && !isTransformingHeader(header) && !TASK_LOGGER_CLASS_NAMES.contains(common.category)) {
            return new OutputLogEvent_1_2(common, header, ownerRef, null);
        }
        return null;
    }

    static OutputEventCommon_1_0 createEventCommon(String category, String logLevelName) {
        return new OutputEventCommon_1_0(category, logLevelName);
    }

    static OutputSpan_1_0 createOutputSpan(String text, String styleName) {
        return new OutputSpan_1_0(text, styleName);
    }

    private static boolean isTransformingHeader(String header) {
        // headers of transform progress are not recorded
        return header.startsWith("Transforming ");
    }

}
