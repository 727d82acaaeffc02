package com.torronix.scan.plugin.internal.events.stacktrace;

import com.torronix.enterprise.common.ObjectSerializer;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.events.fileref.BaseFileRefFactory;
import com.torronix.scan.plugin.internal.events.fileref.FileRefHandle;
import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;
import com.torronix.scan.plugin.internal.hashing.Hasher;
import com.torronix.scan.plugin.internal.hashing.IdStore;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Deduplicates traces and frames: identical frames or traces recorded repeatedly share one id. Not
 * synchronized, so calls must not overlap.
 */
public abstract class StackTraceTransformer<ST, SF, STD extends StackTraceModel<? extends ST, ? extends SF>, RT extends Enum<RT>, R> {

    /**
     * Frames are identified by class, method, file name and line, so two elements that differ only
     * in, say, module info share an id.
     */
    private static final Hasher<StackTraceElement> STACK_FRAME_WRITER = (stackTraceElement, spec) -> {
        spec.putString(stackTraceElement.getClassName());
        spec.putString(stackTraceElement.getMethodName());
        spec.putString(stackTraceElement.getFileName());
        spec.putInt(stackTraceElement.getLineNumber());
    };

    private final BaseFileRefFactory<RT, R> fileRefFactory;
    private final IdStore<ST> stackTraceIdStore;
    private final IdStore<StackTraceElement> stackFrameIdStore;

    private boolean recorded;

    protected StackTraceTransformer(BaseFileRefFactory<RT, R> fileRefFactory, IdStore<ST> stackTraceIdStore) {
        this.fileRefFactory = fileRefFactory;
        this.stackTraceIdStore = stackTraceIdStore;
        this.stackFrameIdStore = HashBasedIdStore.create(STACK_FRAME_WRITER);
    }

    public long recordStackTrace(List<StackTraceElement> stackTraceElements) {
        // Set before any ids are assigned; even an empty list counts as recorded and yields data
        // with an empty trace.
        recorded = true;
        List<Long> elements = new ArrayList<Long>(stackTraceElements.size());
        for (StackTraceElement stackTraceElement : stackTraceElements) {
            // Frame ids are assigned before the trace is built, since the trace is a list of frame
            // ids and is itself hashed by them.
            elements.add(frameId(stackTraceElement));
        }
        return stackTraceIdStore.getOrAssignId(createStackTrace(elements));
    }


    /**
     * Resulting structure is based on the structure of the stack trace.  It is deduplicated and represented as a list of mappings
     * from stack trace id to a list of stack frame ids and from stack frame id to stack frame.
     *
     * @return a StackTraceModel, or null if no stack trace was recorded
     */
    @Nullable
    public STD getStackTraceData() {
        // Data is rebuilt from the id stores on each call, so it includes everything recorded up
        // to that point.
        return recorded ? buildStackTraceData() : null;
    }

    protected abstract ST createStackTrace(List<Long> elements);

    protected abstract SF createStackFrame(String declaringClass, String methodName, @Nullable String fileName, int lineNumber, @Nullable FileRefHandle<R> stackFrameFileRef);

    protected abstract STD createStackTraceData(Map<Long, ? extends ST> stackTraces, Map<Long, ? extends SF> stackFrames);

    protected abstract String resolveClassName(FileRefHandle<R> file, String className);


    private Long frameId(StackTraceElement ste) {
        // Rejects a null element up front rather than passing it to the hasher.
        ObjectSerializer.checkNotNull(ste);
        return stackFrameIdStore.getOrAssignId(ste);
    }

    private STD buildStackTraceData() {
        Map<Long, ? extends ST> stackTraces = collectStackTraces(stackTraceIdStore);
        Map<Long, ? extends SF> stackFrames = collectStackFrames(stackFrameIdStore);
        return createStackTraceData(stackTraces, stackFrames);
    }


    /**
     * Creates a Map which links each serialized stack frame to a unique id.
     * The map is in order of stack frame ids.
     *
     * @param stackFrameIdStore storing stackframes with their deduplicated ids
     * @return map from stack frame id to serialized stack frames
     */
    private Map<Long, SF> collectStackFrames(IdStore<StackTraceElement> stackFrameIdStore) {
        Map<StackTraceElement, Long> stackFramesSource = stackFrameIdStore.asMap();

        // TreeMap keeps entries sorted by id regardless of the store's map ordering.
        Map<Long, SF> stackFrames = new TreeMap<Long, SF>();
        for (Map.Entry<StackTraceElement, Long> entry : stackFramesSource.entrySet()) {
            StackTraceElement element = entry.getKey();
            stackFrames.put(entry.getValue(), toStackFrame(element));
        }

        return stackFrames;
    }

    private SF toStackFrame(StackTraceElement element) {
        FrameFile<R> stackFrameFile = toFrameFile(element.getFileName());

        String className;
        // Only frames with an absolute source path get a file ref, so the class name can be
        // resolved only for those.
        if (stackFrameFile.file == null) {
            className = element.getClassName();
        } else {
            className = resolveClassName(stackFrameFile.file, element.getClassName());
        }

        return createStackFrame(
            className,
            element.getMethodName(),
            stackFrameFile.fileName,
            element.getLineNumber(),
            stackFrameFile.file
        );
    }

    @SuppressFBWarnings
    private FrameFile<R> toFrameFile(String stackFrameFileName) {
        // Native or generated frames can have no file name; such frames carry neither a name nor a
        // ref.
        if (stackFrameFileName == null) {
            return FrameFile.empty();
        }
        File stackFrameFile = new File(stackFrameFileName);
        // An absolute path becomes a file ref; a relative or bare name is kept as plain text.
        return stackFrameFile.isAbsolute() ? FrameFile.ofFile(fileRefFactory.create(stackFrameFile)) : FrameFile.ofFileName(stackFrameFileName);
    }

    /**
     * Holds either a plain file name or a file ref, never both.
     */
    private static class FrameFile<R> {

        private static <R> FrameFile<R> empty() {
            return new FrameFile<R>(null, null);
        }

        private static <R> FrameFile<R> ofFileName(String fileName) {
            return new FrameFile<R>(fileName, null);
        }

        private static <R> FrameFile<R> ofFile(FileRefHandle<R> file) {
            return new FrameFile<R>(null, file);
        }

        @Nullable
        private final String fileName;

        @Nullable
        private final FileRefHandle<R> file;

        private FrameFile(@Nullable String fileName, @Nullable FileRefHandle<R> file) {
            this.fileName = fileName;
            this.file = file;
        }
    }

    /**
     * Creates a Map which links each serialized stack trace to a unique id
     *
     * @param stackTraceIdStore to use for lookup of stacktrace ids
     * @return map from stack trace id to serialized stack traces
     */
    private Map<Long, ST> collectStackTraces(IdStore<ST> stackTraceIdStore) {
        Map<ST, Long> stackTracesSource = stackTraceIdStore.asMap();

        // Sorted by id for the same reason as the frame map.
        Map<Long, ST> stackTraces = new TreeMap<Long, ST>();
        for (Map.Entry<ST, Long> entry : stackTracesSource.entrySet()) {
            stackTraces.put(entry.getValue(), entry.getKey());
        }
        return stackTraces;
    }

}
