package com.torronix.scan.plugin.internal.events.stacktrace;

import com.torronix.scan.eventmodel.gradle.exception.StackFrame_1_1;
import com.torronix.scan.eventmodel.gradle.exception.StackTrace_1_0;

import java.util.Map;

/**
 * Holds mappings from stack trace ID to stack trace and stack frame ID to stack frame data.
 * <p>
 * A stack trace is modeled as a sequence of frames which are referenced by ID.
 */
public final class SerializedStackTraces extends StackTraceModel<StackTrace_1_0, StackFrame_1_1> {

    /**
     * Package-private, so instances are made only within this package, such as by the converter
     * below.
     */
    SerializedStackTraces(Map<Long, ? extends StackTrace_1_0> stackTraces, Map<Long, ? extends StackFrame_1_1> stackFrames) {
        super(stackTraces, stackFrames);
    }

}
