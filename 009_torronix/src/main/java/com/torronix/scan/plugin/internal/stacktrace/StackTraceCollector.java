/*
 * Deduplicates stack traces for later reporting. collect turns each frame into an id from a frame
 * store, asks the subclass to build a trace from those ids and returns the trace's id from the
 * trace store. getResult inverts both stores into id-ordered maps, building each frame's final
 * form on the way, and hands them to the subclass; it returns null until collect has been called
 * once. When a frame's file name is an absolute path, it is resolved through the FileRefResolver
 * and the class name is relativized against the resulting reference.
 */
package com.torronix.scan.plugin.internal.stacktrace;

import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.Preconditions;
import com.torronix.scan.plugin.internal.filepaths.FileRefResolver;
import com.torronix.scan.plugin.internal.idstore.IdStore;
import com.torronix.scan.plugin.internal.idstore.IdStoreFactory;
import com.torronix.scan.plugin.internal.idstore.Serializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class StackTraceCollector<ST, SF, STD extends StackTraceResult<? extends ST, ? extends SF>, RT extends Comparable<RT>, R> {

    /**
     * Writes class name, method name, file name and line number, in that order; the constructor
     * builds the frame store with this serializer.
     */
    private static final Serializer<StackTraceElement> frameWriter = (stackTraceElement, spec) -> {
        spec.writeString(stackTraceElement.getClassName());
        spec.writeString(stackTraceElement.getMethodName());
        spec.writeString(stackTraceElement.getFileName());
        spec.writeInt(stackTraceElement.getLineNumber());
    };

    private final FileRefResolver<RT, R> fileRefResolver;
    private final IdStore<ST> stackTraceIds;
    private final IdStore<StackTraceElement> stackFrameIds;
    /**
     * Set on the first collect and never cleared; until then getResult skips building and returns
     * null.
     */
    private boolean hasCollected;

    protected StackTraceCollector(FileRefResolver<RT, R> fileRefFactory, IdStore<ST> stackTraceIdStore) {
        this.fileRefResolver = fileRefFactory;
        this.stackTraceIds = stackTraceIdStore;
        this.stackFrameIds = IdStoreFactory.create(frameWriter);
    }

    /**
     * Collect a new stack trace
     *
     * @param stackTraceElements the stack trace to collect
     * @return an id used to identify the collected stack trace
     */
    public long collect(List<StackTraceElement> stackTraceElements) {
        hasCollected = true;
        // Frame ids keep the order of the given elements, so the trace built from them preserves
        // frame order.
        List<Long> elements = new ArrayList<Long>(stackTraceElements.size());
        for (StackTraceElement stackTraceElement : stackTraceElements) {
            elements.add(frameId(stackTraceElement));
        }
        return stackTraceIds.idFor(createStackTrace(elements));
    }

    @Nullable
    public STD getResult() {
        return hasCollected ? buildResult() : null;
    }

    protected abstract ST createStackTrace(List<Long> elementIds);

    protected abstract SF createStackFrame(String className, String methodName, @Nullable String fileName, int lineNumber, @Nullable R fileRef);

    protected abstract STD createStackTraceResult(Map<Long, ? extends ST> stackTraces, Map<Long, ? extends SF> stackFrames);

    protected abstract String relativizeClassName(R fileRef, String className);

    private Long frameId(StackTraceElement ste) {
        // Fails fast on a null element before it reaches the frame store.
        Preconditions.checkNotNull(ste);
        return stackFrameIds.idFor(ste);
    }

    private STD buildResult() {
        Map<Long, ? extends ST> stackTraces = collectStackTraces(stackTraceIds);
        Map<Long, ? extends SF> stackFrames = collectStackFrames(stackFrameIds);
        return createStackTraceResult(stackTraces, stackFrames);
    }

    private Map<Long, SF> collectStackFrames(IdStore<StackTraceElement> stackFrameIdStore) {
        Map<StackTraceElement, Long> stackFramesSource = stackFrameIdStore.asMap();
        // The TreeMap yields frames in ascending id order, whatever the store map's iteration
        // order.
        Map<Long, SF> stackFrames = new TreeMap<Long, SF>();
        for (Map.Entry<StackTraceElement, Long> entry : stackFramesSource.entrySet()) {
            StackTraceElement element = entry.getKey();
            stackFrames.put(entry.getValue(), createFrame(element));
        }
        return stackFrames;
    }

    private SF createFrame(StackTraceElement element) {
        StackFrameFile<R> stackFrameFile = resolveFileRef(element.getFileName());
        String className;
        // When the file name was missing or relative, or the resolver returned null, the class
        // name is reported unchanged.
        if (stackFrameFile.fileRef == null) {
            className = element.getClassName();
        } else {
            className = relativizeClassName(stackFrameFile.fileRef, element.getClassName());
        }
        // At most one of fileName and fileRef is set: a resolved absolute path is passed as a
        // reference with a null file name.
        return createStackFrame(className, element.getMethodName(), stackFrameFile.fileName, element.getLineNumber(), stackFrameFile.fileRef);
    }

    @SuppressFBWarnings
    private StackFrameFile<R> resolveFileRef(String stackFrameFileName) {
        if (stackFrameFileName == null) {
            return StackFrameFile.empty();
        }

        File stackFrameFile = new File(stackFrameFileName);
        // For example, /work/app/src/Main.java is absolute and goes to the resolver, while
        // Main.java is kept as a plain name with no reference.
        return stackFrameFile.isAbsolute()
            ? StackFrameFile.ofFileRef(fileRefResolver.resolve(stackFrameFile))
            : StackFrameFile.ofFileName(stackFrameFileName);
    }

    private Map<Long, ST> collectStackTraces(IdStore<ST> stackTraceIdStore) {
        Map<ST, Long> stackTracesSource = stackTraceIdStore.asMap();
        Map<Long, ST> stackTraces = new TreeMap<Long, ST>();
        for (Map.Entry<ST, Long> entry : stackTracesSource.entrySet()) {
            // The store maps each trace to its id; this swaps each pair so traces can be looked up
            // by the id that collect returned.
            stackTraces.put(entry.getValue(), entry.getKey());
        }
        return stackTraces;
    }

    private static class StackFrameFile<R> {

        @Nullable
        private final String fileName;
        @Nullable
        private final R fileRef;

        private static <R> StackFrameFile<R> empty() {
            return new StackFrameFile<R>(null, null);
        }

        private static <R> StackFrameFile<R> ofFileName(String fileName) {
            return new StackFrameFile<R>(fileName, null);
        }

        private static <R> StackFrameFile<R> ofFileRef(R file) {
            return new StackFrameFile<R>(null, file);
        }

        private StackFrameFile(@Nullable String fileName, @Nullable R file) {
            this.fileName = fileName;
            this.fileRef = file;
        }
    }
}
