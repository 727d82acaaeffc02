/*
 * Assigns numeric ids to stack traces and their frames, so that each distinct frame and trace is
 * stored once and traces refer to frames by id. toTraceId turns each frame into an id through a
 * frame store keyed on class, method, file name and line number. It then has the subclass build a
 * trace value from those ids and gets that value's id from the trace store. getResult turns both
 * stores into maps sorted by id, has the subclass build a frame object for each element, and
 * returns null until toTraceId has run.
 */
package com.torronix.scan.plugin.internal.stacktrace;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.capture.fileref.FileRef;
import com.torronix.scan.plugin.internal.capture.fileref.FileRefFactory;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.ids.IdStores;
import com.torronix.scan.plugin.internal.ids.KeyEncoder;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class AbstractStackTraceSerializer<ST, SF, STD extends StackTraceData<? extends ST, ? extends SF>, RT extends Enum<RT>, R> {
    /**
     * Key for the frame store: two elements get the same id when class name, method name, file
     * name and line number all match, even if they are different StackTraceElement objects.
     */
    private static final KeyEncoder<StackTraceElement> ELEMENT_ENCODER = (element, encoder) -> {
        encoder.putString(element.getClassName());
        encoder.putString(element.getMethodName());
        encoder.putString(element.getFileName());
        encoder.putInt(element.getLineNumber());
    };

    private final FileRefFactory<RT, R> fileRefFactory;

    /**
     * Set by the first toTraceId call and never cleared afterwards, so getResult can tell "nothing
     * collected yet" (null) from "collected, possibly nothing useful".
     */
    private boolean collecting;

    private final IdStore<ST> stackTraceIdStore;
    private final IdStore<StackTraceElement> stackFrameIdStore;

    protected AbstractStackTraceSerializer(FileRefFactory<RT, R> fileRefFactory, IdStore<ST> stackTraceIdStore) {
        this.fileRefFactory = fileRefFactory;
        this.stackTraceIdStore = stackTraceIdStore;
        this.stackFrameIdStore = IdStores.createWithEncoder(ELEMENT_ENCODER);
    }

    public long toTraceId(List<StackTraceElement> frames) {
        // Set before any lookups, so even a call with an empty frame list makes getResult return a
        // result rather than null.
        collecting = true;
        // Ids are added in the order the frames are given, so the trace value built from them
        // keeps the frame order.
        List<Long> stackFrameIds = new ArrayList<Long>(frames.size());
        for (StackTraceElement f : frames) {
            stackFrameIds.add(getStackFrameId(f));
        }
        return stackTraceIdStore.getId(newStackTrace(stackFrameIds));
    }

    @Nullable
    public STD getResult() {
        // Builds a fresh result from the stores' current contents on each call; returns null
        // before any toTraceId call.
        return collecting ? buildResult() : null;
    }

    protected abstract ST newStackTrace(List<Long> frameIds);
    protected abstract SF newStackFrame(String className, String methodName, @Nullable String fileName, int lineNumber, @Nullable FileRef<R> fileRef);
    protected abstract STD newResult(Map<Long, ? extends ST> stackTraces, Map<Long, ? extends SF> stackFrames);

    /**
     * Subclass hook called only for frames whose file name is an absolute path; its return value
     * replaces the class name in the built frame.
     */
    protected abstract String relativizePath(FileRef<R> fileRef, String stackFrameFqn);
    
    private Long getStackFrameId(StackTraceElement ste) {
        // A null element is rejected here before it reaches the frame store and its encoder.
        Preconditions.checkNotNull(ste);
        return stackFrameIdStore.getId(ste);
    }

    private STD buildResult() {
        return newResult(
            collectStackTraces(stackTraceIdStore),
            collectStackFrames(stackFrameIdStore)
        );
    }

    /**
     * Inverts the store's element-to-id map into id-to-frame; the TreeMap orders the frames by
     * ascending id.
     */
    private Map<Long, SF> collectStackFrames(IdStore<StackTraceElement> ids) {
        Map<StackTraceElement, Long> steIds = ids.getIds();
        Map<Long, SF> sfIds = new TreeMap<Long, SF>();
        for (Map.Entry<StackTraceElement, Long> entry : steIds.entrySet()) {
            StackTraceElement ste = entry.getKey();
            sfIds.put(entry.getValue(), createStackFrame(ste));
        }
        return sfIds;
    }

    private SF createStackFrame(StackTraceElement ste) {
        // Three cases: no file name gives neither a name nor a reference; a relative name is kept
        // as a plain name; an absolute path becomes a FileRef and the class name goes through
        // relativizePath.
        StackFrameFile<R> file = toFileRef(ste.getFileName());
        String className;
        if (file.fileRef == null) {
            className = ste.getClassName();
        } else {
            className = relativizePath(file.fileRef, ste.getClassName());
        }
        return newStackFrame(className, ste.getMethodName(), file.fileName, ste.getLineNumber(), file.fileRef);
    }

    @SuppressFBWarnings
    private StackFrameFile<R> toFileRef(String fileName) {
        // StackTraceElement.getFileName returns null when the file is unknown, for example for
        // native methods.
        if (fileName == null) {
            return StackFrameFile.empty();
        }
        File file = new File(fileName);
        // For example "/work/src/Foo.java" on a Unix-like system becomes a FileRef, while
        // "Foo.java" stays a plain name; what counts as absolute depends on the platform's File
        // rules.
        if (file.isAbsolute()) {
            return StackFrameFile.ofFileRef(fileRefFactory.create(file));
        } else {
            return StackFrameFile.ofFileName(fileName);
        }
    }

    /**
     * Same inversion as for frames: trace-to-id becomes id-to-trace, sorted by id.
     */
    private Map<Long, ST> collectStackTraces(IdStore<ST> frameIds) {
        Map<ST, Long> ids = frameIds.getIds();
        Map<Long, ST> result = new TreeMap<Long, ST>();
        for (Map.Entry<ST, Long> entry : ids.entrySet()) {
            result.put(entry.getValue(), entry.getKey());
        }
        return result;
    }

    /**
     * Holds the file part of one frame; the factory methods fill at most one of the two fields,
     * never both.
     */
    private static class StackFrameFile<R> {
        private static <R> StackFrameFile<R> empty() {
            return new StackFrameFile<R>(null, null);
        }

        private static <R> StackFrameFile<R> ofFileName(String fileName) {
            return new StackFrameFile<R>(fileName, null);
        }

        private static <R> StackFrameFile<R> ofFileRef(FileRef<R> fileRef) {
            return new StackFrameFile<R>(null, fileRef);
        }

        @Nullable
        private final String fileName;

        @Nullable
        private final FileRef<R> fileRef;

        private StackFrameFile(@Nullable String fileName, @Nullable FileRef<R> fileRef) {
            this.fileName = fileName;
            this.fileRef = fileRef;
        }
    }
}
