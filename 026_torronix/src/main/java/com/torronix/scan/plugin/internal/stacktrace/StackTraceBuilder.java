/*
 * Turns JVM stack traces into id-based data. Each frame gets an id from a hash-based store keyed
 * on class, method, file name and line. Each trace is recorded as the list of its frame ids and
 * deduplicated by a store that the subclass supplies. Callers add traces with addStackTrace, which
 * returns the trace id, and later call build, which converts both stores into id-ordered maps.
 * Frames are converted only in build: a frame's file name is kept as plain text or, if the path is
 * absolute, resolved to a node through the rooted path cache.
 */
package com.torronix.scan.plugin.internal.stacktrace;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.fileref.PathNode;
import com.torronix.scan.plugin.internal.fileref.RootedPathCache;
import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.hashing.Hasher;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class StackTraceBuilder<ST, SF, STD extends AbstractStackTraceData<? extends ST, ? extends SF>, RT extends Enum<RT>, R> {

    /**
     * Frames with equal class, method, file name and line number hash alike, so they end up
     * sharing one id.
     */
    private static final Hasher<StackTraceElement> elementWriter = (ste, hasher) -> {
        hasher.hashString(ste.getClassName());
        hasher.hashString(ste.getMethodName());
        hasher.hashString(ste.getFileName());
        hasher.hashInt(ste.getLineNumber());
    };

    private final RootedPathCache<RT, R> fileRefFactory;
    private final IdStore<ST> stackTraceIdStore;
    private final IdStore<StackTraceElement> stackFrameIdStore;
    /**
     * Set by the first addStackTrace call and never cleared. Until then build returns null; once
     * set, build returns data even if the only trace added was empty.
     */
    private boolean collecting;

    protected StackTraceBuilder(RootedPathCache<RT, R> fileRefFactory, IdStore<ST> stackTraceIdStore) {
        this.fileRefFactory = fileRefFactory;
        this.stackTraceIdStore = stackTraceIdStore;
        this.stackFrameIdStore = HashBasedIdStore.create(elementWriter);
    }

    public long addStackTrace(List<StackTraceElement> stackTrace) {
        collecting = true;
        // Frame ids keep the element order, so the same frames in another order form a different
        // trace.
        List<Long> stackFrameIds = new ArrayList<Long>(stackTrace.size());
        for (StackTraceElement ste : stackTrace) {
            stackFrameIds.add(toStackFrameId(ste));
        }
        ST newStackTrace = createStackTrace(stackFrameIds);
        // Returns the existing id when an equal trace was already stored.
        return stackTraceIdStore.getOrAssignId(newStackTrace);
    }

    /**
     * Each call builds new maps and new frame objects from everything added so far.
     */
    @Nullable
    public STD build() { return collecting ? buildData() : null; }

    protected abstract ST createStackTrace(List<Long> stackFrameIds);

    protected abstract SF createStackFrame(String className, String methodName, @Nullable String fileName, int lineNumber, @Nullable PathNode<R> file);

    protected abstract STD createData(Map<Long, ? extends ST> stackTraces, Map<Long, ? extends SF> stackFrames);

    /**
     * @return the class name to report for a frame whose source is the given file
     */
    protected abstract String resolveClassName(PathNode<R> file, String className);

    private Long toStackFrameId(StackTraceElement ste) {
        Preconditions.requireNonNull(ste);
        return stackFrameIdStore.getOrAssignId(ste);
    }

    // events to data

    private STD buildData() {
        Map<Long, ST> stackTraces = stackTraceMap(stackTraceIdStore);
        Map<Long, SF> stackFrames = stackFrameMap(stackFrameIdStore);
        return createData(stackTraces, stackFrames);
    }

    private Map<Long, SF> stackFrameMap(IdStore<StackTraceElement> stackFrameIdStore) {
        Map<StackTraceElement, Long> contents = stackFrameIdStore.asMap();
        // The TreeMap orders the frames by id.
        Map<Long, SF> map = new TreeMap<Long, SF>();
        for (Map.Entry<StackTraceElement, Long> entry : contents.entrySet()) {
            StackTraceElement stackFrame = entry.getKey();
            map.put(entry.getValue(), frameOf(stackFrame));
        }
        return map;
    }

    private SF frameOf(StackTraceElement ste) {
        FrameFile<R> frameFile = fileInfo(ste.getFileName());

        // Only frames whose file resolved to a node go through resolveClassName; all others keep
        // the JVM class name.
        String className = frameFile.file == null
            ? ste.getClassName()
            : resolveClassName(frameFile.file, ste.getClassName());

        return createStackFrame(
            className,
            ste.getMethodName(),
            frameFile.fileName,
            ste.getLineNumber(),
            frameFile.file
        );
    }

    @SuppressFBWarnings
    private FrameFile<R> fileInfo(String stackFrameFileName) {
        // A null file name yields neither a name nor a node.
        if (stackFrameFileName == null) {
            return FrameFile.empty();
        } else {
            File file = new File(stackFrameFileName);
            // An absolute path is replaced by a node from the rooted path cache and its text is
            // dropped. A relative name is kept as text only.
            if (file.isAbsolute()) {
                PathNode<R> rootedNode = fileRefFactory.getNode(file);
                return FrameFile.ofFile(rootedNode);
            } else {
                return FrameFile.ofFileName(stackFrameFileName);
            }
        }
    }

    private Map<Long, ST> stackTraceMap(IdStore<ST> stackTraceIdStore) {
        Map<ST, Long> contents = stackTraceIdStore.asMap();
        // Inverts the store's trace-to-id map into an id-ordered map.
        Map<Long, ST> result = new TreeMap<Long, ST>();
        for (Map.Entry<ST, Long> entry : contents.entrySet()) {
            result.put(entry.getValue(), entry.getKey());
        }
        return result;
    }

    /**
     * Holds at most one of fileName and file; each factory sets one of them or neither.
     */
    private static class FrameFile<R> {

        @Nullable
        private final String fileName;

        @Nullable
        private final PathNode<R> file;

        private static <R> FrameFile<R> empty() {
            return new FrameFile<R>(null, null);
        }

        private static <R> FrameFile<R> ofFileName(String fileName) {
            return new FrameFile<R>(fileName, null);
        }

        private static <R> FrameFile<R> ofFile(PathNode<R> file) {
            return new FrameFile<R>(null, file);
        }

        private FrameFile(@Nullable String fileName, @Nullable PathNode<R> file) {
            this.fileName = fileName;
            this.file = file;
        }
    }

}
