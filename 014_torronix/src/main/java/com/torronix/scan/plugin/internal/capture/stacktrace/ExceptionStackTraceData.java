/*
 * Fixes the generic stack trace data to the exception event types: StackTrace_1_0 traces and
 * StackFrame_1_1 frames, each keyed by its long id.
 */
package com.torronix.scan.plugin.internal.capture.stacktrace;

import com.torronix.scan.eventmodel.gradle.exception.StackFrame_1_1;
import com.torronix.scan.eventmodel.gradle.exception.StackTrace_1_0;

import java.util.Map;

public final class ExceptionStackTraceData extends StackTraceData<StackTrace_1_0, StackFrame_1_1> {

    /**
     * Package-private, so only code in this package, such as the exception collector's
     * newStackTraceData, can build one.
     */
    ExceptionStackTraceData(Map<Long, ? extends StackTrace_1_0> stackTraces, Map<Long, ? extends StackFrame_1_1> stackFrames) {
        super(stackTraces, stackFrames);
    }

}
