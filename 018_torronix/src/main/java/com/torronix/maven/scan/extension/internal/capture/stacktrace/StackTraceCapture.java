/*
 * Adapts the shared stack trace capture to the Maven event model types. The base class drives the
 * capture through the untyped toStackFrame, toStackTrace and toResult hooks. Each of these only
 * forwards to a typed helper that builds an MvnStackFrame_1_0, an MvnStackTrace_1_0 or a
 * StackTraceIndex. The traces are kept in a keyed store whose key comes from stackFramesSpec.
 */
package com.torronix.maven.scan.extension.internal.capture.stacktrace;

import com.torronix.maven.scan.extension.internal.capture.fileref.FileRefFactory;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.maven.exception.MvnStackFrame_1_0;
import com.torronix.scan.eventmodel.maven.exception.MvnStackTrace_1_0;
import com.torronix.scan.eventmodel.maven.fileref.MvnFileRef_1_0;
import com.torronix.scan.plugin.internal.capture.exception.AbstractStackTraceCapture;
import com.torronix.scan.plugin.internal.capture.exception.CapturedStackTraces;
import com.torronix.scan.plugin.internal.capture.fileref.FileReference;
import com.torronix.scan.plugin.internal.hashing.ExceptionSpec;
import com.torronix.scan.plugin.internal.hashing.KeyedLongStores;

import java.util.List;
import java.util.Map;

public final class StackTraceCapture extends AbstractStackTraceCapture {

    /**
     * The key for a trace is built from its stackFrames alone, so nothing else in the trace
     * affects which entry it maps to.
     */
    private static final ExceptionSpec<MvnStackTrace_1_0> stackFramesSpec = (stackTrace, spec) -> spec.putAll(stackTrace.stackFrames);

    public StackTraceCapture(FileRefFactory fileRefFactory) {
        super(
            fileRefFactory,
            KeyedLongStores.create(stackFramesSpec)
        );
    }

    protected MvnStackTrace_1_0 createStackTrace(List<Long> elements) {
        return new MvnStackTrace_1_0(elements);
    }

    protected MvnStackFrame_1_0 createStackFrame(String declaringClass, String methodName, @Nullable String fileName, int lineNumber, @Nullable FileReference<MvnFileRef_1_0> fileRef) {
        // A missing file reference becomes a null field in the frame. The constructor takes the
        // line number last, after the file reference, unlike this method's parameter order.
        return new MvnStackFrame_1_0(declaringClass, methodName, fileName, fileRef == null ? null : fileRef.get(), lineNumber);
    }

    protected StackTraceIndex createResult(Map<Long, ? extends MvnStackTrace_1_0> stackTraces, Map<Long, ? extends MvnStackFrame_1_0> stackFrames) {
        return new StackTraceIndex(stackTraces, stackFrames);
    }

    /**
     * Class names pass through unchanged, and the file argument is not used.
     */
    @Override
    protected String resolveClassName(FileReference file, String className) {
        return className;
    }

    /**
     * The raw maps are handed on to the typed createResult as an unchecked conversion, so the base
     * class must supply trace and frame values of the Maven model types.
     */
    @Override
    protected CapturedStackTraces toResult(Map stackTraces, Map stackFrames) {
        return createResult(stackTraces, stackFrames);
    }

    @Override
    protected Object toStackFrame(String declaringClass, String methodName, @Nullable String fileName, int lineNumber, @Nullable FileReference fileRef) {
        return createStackFrame(declaringClass, methodName, fileName, lineNumber, fileRef);
    }

    @Override
    protected Object toStackTrace(List elements) {
        return createStackTrace(elements);
    }

}
