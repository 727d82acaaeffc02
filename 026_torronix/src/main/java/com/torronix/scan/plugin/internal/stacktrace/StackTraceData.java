/*
 * Binds the stack-trace data to the event-model trace and frame types. Its package-private
 * constructor limits creation to this package.
 */
package com.torronix.scan.plugin.internal.stacktrace;

import com.torronix.scan.eventmodel.gradle.exception.StackFrame_1_1;
import com.torronix.scan.eventmodel.gradle.exception.StackTrace_1_0;

import java.util.Map;

public final class StackTraceData extends AbstractStackTraceData<StackTrace_1_0, StackFrame_1_1> {

    StackTraceData(Map<Long, ? extends StackTrace_1_0> stackTraces, Map<Long, ? extends StackFrame_1_1> stackFrames) {
        super(stackTraces, stackFrames);
    }
}
