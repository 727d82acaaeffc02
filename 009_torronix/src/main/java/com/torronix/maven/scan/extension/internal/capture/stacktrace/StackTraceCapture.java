package com.torronix.maven.scan.extension.internal.capture.stacktrace;

import com.torronix.maven.scan.extension.internal.capture.fileref.MvnFileRefFactory;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.exception.MvnStackFrame_1_0;
import com.torronix.scan.eventmodel.exception.MvnStackTrace_1_0;
import com.torronix.scan.eventmodel.fileref.MvnFileRef_1_0;
import com.torronix.scan.plugin.internal.capture.exception.AbstractStackTraceCapture;
import com.torronix.scan.plugin.internal.hashing.Hasher;
import com.torronix.scan.plugin.internal.hashing.Hashers;

import java.util.List;
import java.util.Map;

public final class StackTraceCapture extends AbstractStackTraceCapture<MvnStackTrace_1_0, MvnStackFrame_1_0, MvnFileRef_1_0, StackTraceCache> {

    /**
     * A trace's hash covers only its ordered frame IDs, so traces with the same frames share one
     * hash.
     */
    private static final Hasher<MvnStackTrace_1_0> STACK_TRACE_SPEC = (stackTrace, spec) -> spec
        .putLongs(stackTrace.stackFrames);

    public StackTraceCapture(MvnFileRefFactory fileRefFactory) {
        super(fileRefFactory, Hashers.of(STACK_TRACE_SPEC));
    }

    @Override
    protected MvnStackTrace_1_0 createStackTrace(List<Long> elements) {
        return new MvnStackTrace_1_0(elements);
    }

    @Override
    protected MvnStackFrame_1_0 createStackFrame(String declaringClass, String methodName, @Nullable String fileName, int lineNumber, @Nullable MvnFileRef_1_0 fileRef) {
        return new MvnStackFrame_1_0(declaringClass, methodName, fileName, fileRef, lineNumber);
    }

    @Override
    protected StackTraceCache createStackTraceCache(Map<Long, ? extends MvnStackTrace_1_0> stackTraces, Map<Long, ? extends MvnStackFrame_1_0> stackFrames) {
        return new StackTraceCache(stackTraces, stackFrames);
    }

    /**
     * Class names are returned unchanged, whatever the file reference.
     */
    @Override
    protected String resolveClassName(MvnFileRef_1_0 file, String className) {
        return className;
    }
}
