/*
 * Adapts the shared stack-trace builder to Maven event types by supplying factories for traces,
 * frames and the final data holder. The base class calls these while it builds and stores IDs. The
 * ID store hashes a trace only by its list of frame IDs, so two traces with the same frames share
 * one hash. A frame gets a file reference only when a path node is given.
 */
package com.torronix.maven.scan.extension.internal.capture.stacktrace;

import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.maven.exception.MvnStackFrame_1_0;
import com.torronix.scan.eventmodel.maven.exception.MvnStackTrace_1_0;
import com.torronix.scan.eventmodel.maven.fileref.MvnFileRefRootType_1;
import com.torronix.scan.eventmodel.maven.fileref.MvnFileRef_1_0;
import com.torronix.scan.plugin.internal.fileref.PathNode;
import com.torronix.scan.plugin.internal.fileref.RootedPathCache;
import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;
import com.torronix.scan.plugin.internal.hashing.Hasher;
import com.torronix.scan.plugin.internal.stacktrace.StackTraceBuilder;

import java.util.List;
import java.util.Map;

public final class StackTraceCapture extends StackTraceBuilder<MvnStackTrace_1_0, MvnStackFrame_1_0, StackTraceCache, MvnFileRefRootType_1, MvnFileRef_1_0> {

    /**
     * Only the frame ID list feeds the hash; no other field of a trace is part of it.
     */
    private static final Hasher<MvnStackTrace_1_0> STACK_TRACE_SPEC = (stackTrace, spec) -> spec
        .hashLongs(stackTrace.stackFrames);

    public StackTraceCapture(RootedPathCache<MvnFileRefRootType_1, MvnFileRef_1_0> fileRefFactory) {
        super(fileRefFactory, HashBasedIdStore.create(STACK_TRACE_SPEC));
    }

    @Override
    protected MvnStackTrace_1_0 createStackTrace(List<Long> elements) {
        return new MvnStackTrace_1_0(elements);
    }

    @Override
    protected MvnStackFrame_1_0 createStackFrame(String declaringClass, String methodName, @Nullable String fileName, int lineNumber, @Nullable PathNode<MvnFileRef_1_0> fileRef) {
        // A null path node becomes a null file reference; otherwise the node is resolved to the
        // event model's file ref. The line number is passed last to match the frame's constructor
        // order.
        return new MvnStackFrame_1_0(declaringClass, methodName, fileName, fileRef == null ? null : fileRef.resolve(), lineNumber);
    }

    @Override
    protected StackTraceCache createData(Map<Long, ? extends MvnStackTrace_1_0> stackTraces, Map<Long, ? extends MvnStackFrame_1_0> stackFrames) {
        return new StackTraceCache(stackTraces, stackFrames);
    }

    @Override
    protected String resolveClassName(PathNode<MvnFileRef_1_0> file, String className) {
        // Returns the class name unchanged and ignores the file node.
        return className;
    }
}
