/*
 * Binds the shared stack-trace data holder to the Maven trace and frame event types, with both
 * maps keyed by long ID; the package-private constructor lets StackTraceCapture build it.
 */
package com.torronix.maven.scan.extension.internal.capture.stacktrace;

import com.torronix.scan.eventmodel.maven.exception.MvnStackFrame_1_0;
import com.torronix.scan.eventmodel.maven.exception.MvnStackTrace_1_0;
import com.torronix.scan.plugin.internal.stacktrace.AbstractStackTraceData;

import java.util.Map;

public final class StackTraceCache extends AbstractStackTraceData<MvnStackTrace_1_0, MvnStackFrame_1_0> {
    StackTraceCache(Map<Long, ? extends MvnStackTrace_1_0> stackTraces, Map<Long, ? extends MvnStackFrame_1_0> stackFrames) {
        super(stackTraces, stackFrames);
    }
}
