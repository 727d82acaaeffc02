package com.torronix.scan.plugin.internal.capture.stacktrace;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.plugin.internal.fileref.PathNode;
import com.torronix.scan.plugin.internal.fileref.RootedPathCache;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;
import com.torronix.scan.plugin.internal.hashing.Hasher;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Collects stack traces by mapping distinct stack frames and stack traces to ids, as seen in the "flyweight design
 * pattern". Frames and traces that occur more than once are stored only once.
 * <p>
 * By keeping distinct stacks and frames in the form of ids, the internal representation can then be transformed
 * into different data types with cross-references as ids.
 */
public abstract class StackTraceCollector<ST, SF, STD extends StackTraceData<? extends ST, ? extends SF>, RT extends Enum<RT>, R> {

    /**
     * Frame identity: two frames share an id only if class, method, file name and line number all
     * match.
     */
    private static final Hasher<StackTraceElement> elementWriter = (ste, writer) -> {
        writer.hashString(ste.getClassName());
        writer.hashString(ste.getMethodName());
        writer.hashString(ste.getFileName());
        writer.hashInt(ste.getLineNumber());
    };

    private final RootedPathCache<RT, R> fileRefFactory;
    private final IdStore<ST> stackTraceIdStore;
    private final IdStore<StackTraceElement> stackFrameIdStore;

    // Did we collect any data?
    private boolean collecting;

    protected StackTraceCollector(RootedPathCache<RT, R> fileRefFactory, IdStore<ST> stackTraceIdStore) {
        this.fileRefFactory = fileRefFactory;
        this.stackTraceIdStore = stackTraceIdStore;
        this.stackFrameIdStore = HashBasedIdStore.create(elementWriter);
    }

    protected abstract ST createStackTrace(List<Long> elements);

    protected abstract SF createStackFrame(String className, String methodName, String fileName, int lineNumber, PathNode<R> fileRef);

    protected abstract STD createResult(Map<Long, ? extends ST> stackTraces, Map<Long, ? extends SF> stackFrames);

    /**
     * Replace the class name of a stackframe from a file with a more suitable and accurate class name.
     *
     * @param fileRef  the resource containing the original class name
     * @param snapshot the string for the original class name
     * @return the proper string for the class name
     */
    protected abstract String resolveClassName(PathNode<R> fileRef, String snapshot);

    /**
     * Given an input, aggregate the stack according to stack trace and frame.
     *
     * @param stackTraceElements - Stack trace to aggregate
     * @return the ID number for the stack trace
     */
    public long addStackTrace(List<StackTraceElement> stackTraceElements) {
        // Set before the loop, so even an empty list makes getResult build a result instead of
        // returning null.
        collecting = true;
        List<Long> frameIds = new ArrayList<>(stackTraceElements.size());
        for (StackTraceElement element : stackTraceElements) {
            // Proxy class names are normalized before hashing, so the same proxy call from
            // different runs or proxy instances maps to one frame id.
            StackTraceElement normalized = StackTraceNormalizer.normalizeProxy(element);
            frameIds.add(frameId(normalized));
        }
        // Equal traces, as judged by the hasher given to the trace id store, get the same id.
        return stackTraceIdStore.getId(createStackTrace(frameIds));
    }

    /**
     * Returns a data structure containing maps of stack trace and frame ids to the aggregated stack traces and frames.
     *
     * @return stack trace data, or {@code null} if no stack traces have been added
     */
    public STD getResult() {
        // Returns null only when addStackTrace was never called.
        return collecting
            ? buildResult()
            : null;
    }

    private Long frameId(StackTraceElement ste) {
        Preconditions.checkNotNull(ste);
        return stackFrameIdStore.getId(ste);
    }

    private STD buildResult() {
        return createResult(stackTraceMap(stackTraceIdStore), stackFrameMap(stackFrameIdStore));
    }

    private Map<Long, SF> stackFrameMap(IdStore<StackTraceElement> stackFrameIdStore) {
        Map<StackTraceElement, Long> m = stackFrameIdStore.asMap();
        // A TreeMap keeps the frames ordered by ascending id.
        Map<Long, SF> stackFrameMap = new TreeMap<>();
        for (Map.Entry<StackTraceElement, Long> e : m.entrySet()) {
            StackTraceElement ste = e.getKey();
            Long id = e.getValue();
            stackFrameMap.put(id, createFrame(ste));
        }
        return stackFrameMap;
    }

    /**
     * Class names are resolved only for frames whose file name is an absolute path. Other frames
     * keep the class name from the element.
     */
    private SF createFrame(StackTraceElement element) {
        FileLocation<R> fileLocation = fileLocationOf(element.getFileName());
        String className;
        if (fileLocation.file == null) {
            className = element.getClassName();
        } else {
            className = resolveClassName(fileLocation.file, element.getClassName());
        }
        // At most one of fileName and file is set. "Foo.java" gives fileName "Foo.java" and no
        // file. "/src/x.gradle.kts" gives a resolved file and no fileName. A null name gives
        // neither.
        return createStackFrame(className, element.getMethodName(), fileLocation.fileName, element.getLineNumber(), fileLocation.file);
    }

    @SuppressFBWarnings
    private FileLocation<R> fileLocationOf(String stackFrameFileName) {
        if (stackFrameFileName == null) {
            return FileLocation.empty();
        }
        File file = new File(stackFrameFileName);
        // What counts as absolute depends on the platform's File rules.
        if (file.isAbsolute()) {
            return FileLocation.ofFile(fileRefFactory.getNode(file));
        }
        return FileLocation.ofFileName(stackFrameFileName);
    }

    private Map<Long, ST> stackTraceMap(IdStore<ST> stackTraceIdStore) {
        Map<ST, Long> m = stackTraceIdStore.asMap();
        // A TreeMap keeps the traces ordered by ascending id.
        Map<Long, ST> stackTraceMap = new TreeMap<>();
        for (Map.Entry<ST, Long> e : m.entrySet()) {
            ST traceData = e.getKey();
            Long id = e.getValue();
            stackTraceMap.put(id, traceData);
        }
        return stackTraceMap;
    }

    /**
     * Location of a frame's source: either a plain relative file name or a resolved path node,
     * never both.
     */
    private static class FileLocation<R> {

        private final String fileName;

        private final PathNode<R> file;

        private static <R> FileLocation<R> empty() {
            return new FileLocation<R>(null, null);
        }

        private static <R> FileLocation<R> ofFileName(String fileName) {
            return new FileLocation<R>(fileName, null);
        }

        private static <R> FileLocation<R> ofFile(PathNode<R> file) {
            return new FileLocation<R>(null, file);
        }

        private FileLocation(String fileName, PathNode<R> file) {
            this.fileName = fileName;
            this.file = file;
        }

    }

}
