/*
 * Records stack traces as lists of frame ids and later turns everything recorded into id-keyed
 * maps of traces and frames. recordStackTrace asks the frame store for an id per element, wraps
 * the ids with the subclass's createStackTrace, and stores that trace in the trace store. build
 * reads both stores, resolves each frame's file, maps its class name when a file reference exists,
 * and hands the maps to createStackTraceData. The subclass supplies the concrete trace, frame and
 * result types through the four abstract factory methods.
 */
package com.torronix.scan.plugin.internal.stacktrace;

import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.Preconditions;
import com.torronix.scan.plugin.internal.capture.files.FileRef;
import com.torronix.scan.plugin.internal.capture.files.FileRefFactory;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.ids.IdStoreFactory;
import com.torronix.scan.plugin.internal.ids.ValueWriter;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class StackTraceCollector<ST, SF, STD extends StackTraceData<? extends ST, ? extends SF>, RT extends Enum<RT>, R> {

    /**
     * Writes a frame's class name, method name, file name and line number, in that order, for the
     * frame id store created in the constructor.
     */
    private static final ValueWriter<StackTraceElement> frameWriter = (stackTraceElement, spec) -> {
        spec.write(stackTraceElement.getClassName());
        spec.write(stackTraceElement.getMethodName());
        spec.write(stackTraceElement.getFileName());
        spec.write(stackTraceElement.getLineNumber());
    };

    private final FileRefFactory<RT, R> fileRefFactory;
    private final IdStore<ST> stackTraceIdStore;
    private final IdStore<StackTraceElement> stackFrameIdStore;
    /**
     * Set by the first recordStackTrace call and never reset, so build can tell an unused
     * collector from one that recorded at least one trace.
     */
    private boolean collecting;

    protected StackTraceCollector(FileRefFactory<RT, R> fileRefFactory, IdStore<ST> stackTraceIdStore) {
        this.fileRefFactory = fileRefFactory;
        this.stackTraceIdStore = stackTraceIdStore;
        stackFrameIdStore = IdStoreFactory.create(frameWriter);
    }

    protected abstract ST createStackTrace(List<Long> frameIds);

    protected abstract SF createStackFrame(String className, String methodName, @Nullable String fileName, int lineNumber, @Nullable FileRef<R> file);

    protected abstract STD createStackTraceData(Map<Long, ? extends ST> stackTraces, Map<Long, ? extends SF> stackFrames);

    protected abstract String mapClassName(FileRef<R> file, String className);

    /**
     * Frame ids are gathered in element order, so the trace keeps the original frame order; the
     * returned long is the trace store's id for the trace built from them.
     */
    public long recordStackTrace(List<StackTraceElement> stackTraceElements) {
        collecting = true;
        List<Long> elements = new ArrayList<>(stackTraceElements.size());
        for (StackTraceElement stackTraceElement : stackTraceElements) {
            elements.add(frameId(stackTraceElement));
        }
        return stackTraceIdStore.idOf(createStackTrace(elements));
    }

    @Nullable
    public STD build() {
        // Returns null if recordStackTrace was never called, so callers get no result object
        // rather than an empty one.
        return collecting ? buildResult() : null;
    }

    private Long frameId(final StackTraceElement ste) {
        // A null element is rejected here before it can reach the frame store.
        Preconditions.checkNotNull(ste);
        return stackFrameIdStore.idOf(ste);
    }

    private STD buildResult() {
        Map<Long, ? extends ST> stackTraces = collectStackTraces(stackTraceIdStore);
        Map<Long, ? extends SF> stackFrames = collectFrames(stackFrameIdStore);
        return createStackTraceData(stackTraces, stackFrames);
    }

    private Map<Long, SF> collectFrames(IdStore<StackTraceElement> stackFrameIdStore) {
        Map<StackTraceElement, Long> stackFramesSource = stackFrameIdStore.getIds();
        // A TreeMap keeps the frames sorted by ascending id, whatever order the store's map
        // yields.
        Map<Long, SF> stackFrames = new TreeMap<>();
        for (Map.Entry<StackTraceElement, Long> entry : stackFramesSource.entrySet()) {
            StackTraceElement element = entry.getKey();
            stackFrames.put(entry.getValue(), createFrame(element));
        }
        return stackFrames;
    }

    private SF createFrame(StackTraceElement element) {
        // The file decides two things: whether the class name gets mapped, and which of fileName
        // or file the frame receives.
        FrameFile<R> stackFrameFile = resolveFile(element.getFileName());
        String className;
        if (stackFrameFile.file == null) {
            // no file reference => use original class name
            className = element.getClassName();
        } else {
            // there is a file reference => map the class name for that file
            className = mapClassName(stackFrameFile.file, element.getClassName());
        }
        // Exactly one of fileName and file is non-null when the element had a file name, and both
        // are null when it had none.
        return createStackFrame(className, element.getMethodName(), stackFrameFile.fileName, element.getLineNumber(), stackFrameFile.file);
    }

    @SuppressFBWarnings
    private FrameFile<R> resolveFile(final String stackFrameFileName) {
        // With no file name, for example in a native or generated frame, the frame has neither a
        // name nor a reference.
        if (stackFrameFileName == null) {
            return FrameFile.empty();
        } else {
            File stackFrameFile = new File(stackFrameFileName);
            // Absolute paths, such as /src/Foo.java on Unix, become a FileRef and drop the plain
            // name; relative names such as Foo.java are kept as text without a reference. What
            // counts as absolute follows java.io.File rules for the running platform.
            return stackFrameFile.isAbsolute() ? FrameFile.ofFile(fileRefFactory.create(stackFrameFile)) : FrameFile.ofFileName(stackFrameFileName);
        }
    }

    /**
     * Inverts the store's trace-to-id map into an id-to-trace TreeMap, ordered by ascending id.
     */
    private Map<Long, ST> collectStackTraces(IdStore<ST> stackTraceIdStore) {
        Map<ST, Long> stackTracesSource = stackTraceIdStore.getIds();
        Map<Long, ST> stackTraces = new TreeMap<>();
        for (Map.Entry<ST, Long> entry : stackTracesSource.entrySet()) {
            stackTraces.put(entry.getValue(), entry.getKey());
        }
        return stackTraces;
    }

    /**
     * Holds the resolved file of one frame; the three factories build each allowed combination of
     * name and reference.
     */
    private static class FrameFile<R> {

        private static <R> FrameFile<R> empty() {
            return new FrameFile<>(null, null);
        }

        private static <R> FrameFile<R> ofFileName(String fileName) {
            return new FrameFile<>(fileName, null);
        }

        private static <R> FrameFile<R> ofFile(FileRef<R> file) {
            return new FrameFile<>(null, file);
        }

        @Nullable
        private final String fileName;

        @Nullable
        private final FileRef<R> file;

        private FrameFile(@Nullable String fileName, @Nullable FileRef<R> file) {
            this.fileName = fileName;
            this.file = file;
        }
    }

}
