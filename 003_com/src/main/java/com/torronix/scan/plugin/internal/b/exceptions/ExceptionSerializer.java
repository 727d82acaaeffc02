/*
 * Turns a Throwable and its causes into id-referenced records, then bundles them with the stack
 * traces that were collected. Serializing a throwable stores its stack trace in the
 * StackTraceBuilder and serializes its causes recursively. It then has the subclass build a model
 * value from the type, message, stack trace id, cause ids, attributes and annotation names, and
 * stores that value in the IdStore for an id. The captured flag records that anything at all was
 * stored. result() inverts the IdStore map into id order and passes it, with the built stack
 * traces and frames, to createSerialized.
 */
package com.torronix.scan.plugin.internal.b.exceptions;

import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.stacktrace.StackTraceBuilder;
import com.torronix.scan.plugin.internal.stacktrace.AbstractStackTraceData;
import com.torronix.scan.plugin.internal.hashing.IdStore;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public abstract class ExceptionSerializer<M, O, ST, SF, STD extends AbstractStackTraceData<? extends ST, ? extends SF>, RT extends Enum<RT>, R> {

    private final IdStore<M> idStore;
    private final StackTraceBuilder<ST, SF, STD, RT, R> stackTraceStore;

    /**
     * Set by toId, storeId and storeStackTrace; while it is false, result() returns null instead
     * of building an empty result.
     */
    private boolean captured;

    protected ExceptionSerializer(IdStore<M> exceptionIdStore, StackTraceBuilder<ST, SF, STD, RT, R> stackTraceStore) {
        this.idStore = exceptionIdStore;
        this.stackTraceStore = stackTraceStore;
    }

    /**
     * Null in gives null out; otherwise the whole cause chain is serialized and the id of the
     * outermost throwable is returned.
     */
    @Nullable
    public final Long toId(@Nullable Throwable t) {
        if (t == null) {
            return null;
        }
        return serializeThrowable(t);
    }

    /**
     * Also public, so callers can register model values built elsewhere; the id comes from the
     * shared IdStore.
     */
    public long storeId(M t) {
        if (t == null) {
            throw new IllegalStateException("Must not be null");
        }

        captured = true;
        return idStore.getOrAssignId(t);
    }

    @Nullable
    public O result() {
        return captured ? buildResult() : null;
    }

    protected abstract M createException(String type, @Nullable String message, long stackTraceId, List<Long> causes, Map<String, String> attributes, List<String> annotationNames);

    protected abstract Map<String, String> getAttributes(Throwable t);

    protected abstract O createSerialized(Map<Long, ? extends M> exceptions, Map<Long, ? extends ST> stackTraces, Map<Long, ? extends SF> stackFrames);

    /**
     * The order matters, because causes must have ids before createException receives them. For A
     * caused by B: A's trace is stored, then B's trace, then B gets an id, and only then is A
     * created with causes [id of B] and stored.
     */
    private long serializeThrowable(Throwable t) {
        captured = true;
        long stacktraceId = storeStackTrace(t.getStackTrace());
        List<Long> causes = serializeCauses(t);

        return storeId(createException(getExceptionType(t), getMessageSafe(t), stacktraceId, causes, getAttributes(t), getAnnotationNames(t.getClass())));
    }

    private String getMessageSafe(Throwable t) {
        try {
            return t.getMessage();
        } catch (RuntimeException rex) {
            // getMessage() of some Throwables may itself fail
            return null;
        }
    }

    /**
     * Marks captured, so a result is built even when only stack traces and no exceptions were
     * stored.
     */
    public long storeStackTrace(StackTraceElement[] stackTraceElements) {
        captured = true;
        return stackTraceStore.addStackTrace(Arrays.asList(stackTraceElements));
    }

    /**
     * Null entries returned by getCauses are skipped, so the id list can be shorter than the cause
     * list; no causes yields a shared immutable empty list.
     */
    private List<Long> serializeCauses(Throwable t) {
        List<? extends Throwable> causes = getCauses(t);

        if (causes.isEmpty()) {
            return Collections.emptyList();
        }


        List<Long> causeIds = new ArrayList<>(causes.size());
        for (Throwable c : causes) {
            if (c != null) {
                causeIds.add(serializeThrowable(c));
            }
        }
        return causeIds;
    }

    /**
     * The IdStore maps value to id, so it is inverted here; the TreeMap orders the exceptions by
     * ascending id.
     */
    private O buildResult() {
        Map<M, Long> exceptionsSource = idStore.asMap();
        Map<Long, M> exceptions = new TreeMap<>();
        for (Map.Entry<M, Long> entry : exceptionsSource.entrySet()) {
            exceptions.put(entry.getValue(), entry.getKey());
        }

        STD stackTraceData = stackTraceStore.build();

        if (stackTraceData == null) {
            throw new IllegalStateException("stackTraceData is null, with non null exceptions");
        }

        return createSerialized(exceptions, stackTraceData.stackTraces, stackTraceData.stackFrames);
    }

    /**
     * By default there is at most one cause, from getCause(); subclasses can override this to
     * report several.
     */
    protected List<? extends Throwable> getCauses(Throwable t) {
        Throwable cause = t.getCause();
        if (cause != null) {
            return Collections.singletonList(cause);
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * The HashSet drops duplicate names, so the returned list has no defined order; getAnnotations
     * also includes inherited annotations.
     */
    private List<String> getAnnotationNames(Class<?> cls) {
        Set<String> anns = new HashSet<>();
        for (Annotation annotation : cls.getAnnotations()) {
            anns.add(annotation.annotationType().getName());
        }
        return new ArrayList<>(anns);
    }

    /**
     * Binary class name, so a nested class gives for example "a.Outer$Inner".
     */
    protected String getExceptionType(Throwable t) {
        return t.getClass().getName();
    }
}
