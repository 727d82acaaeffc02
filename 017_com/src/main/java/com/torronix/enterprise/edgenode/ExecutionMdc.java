/*
 * Keeps a copy of the SLF4J MDC for each execution, keyed by execution ref, and puts it on the
 * thread around each execution segment. attach must run before the first segment. runInMdc
 * installs the stored values, runs the segment, then saves whatever the segment left in the MDC
 * and clears the thread. Names marked as inheritable are copied into a child execution when it is
 * attached, taking their values from the thread MDC at that moment.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.MapMaker;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.slf4j.MDC;

import ratpack.exec.ExecInterceptor;
import ratpack.exec.Execution;
import ratpack.exec.ExecutionRef;
import ratpack.func.Block;

public final class ExecutionMdc {

    /**
     * Weak keys compare refs by identity, and attach also removes each entry when its execution
     * completes.
     */
    private static final Map<ExecutionRef, ExecutionMdc> contexts = new MapMaker().weakKeys().makeMap();

    /**
     * After each segment this is replaced by a copy of the thread MDC, so values set directly on
     * the MDC during one segment carry over to the next.
     */
    private Map<String, String> values = new HashMap<>();

    /**
     * Maps the name a child sees to the name whose thread MDC value it copies; it stays null until
     * something is marked inheritable.
     */
    @Nullable
    private Map<String, String> inheritedNames; // VisibleName: Source Name

    /**
     * Set by the first segment, after which putValue throws; values added later must use the
     * static setters, which write to the thread MDC.
     */
    private boolean started;

    /**
     * Example: if the parent maps peid to eid, the child maps peid to peid and stores peid with
     * the current eid value on the thread, so grandchildren inherit peid as well.
     */
    private ExecutionMdc(Optional<ExecutionRef> maybeParent) {
        maybeParent.flatMap(ref -> Optional.ofNullable(contexts.get(ref)))
            .ifPresent(parent -> {
                if (parent.inheritedNames != null) {
                    inheritedNames = new HashMap<>(parent.inheritedNames.size());

                    // inherit values marked as inheritable
                    for (Map.Entry<String, String> entry : parent.inheritedNames.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();

                        inheritedNames.put(key, key);
                        values.put(key, MDC.get(value));
                    }
                }
            });
    }

    static ExecutionMdc attach(Execution execution) {
        ExecutionMdc mdc = new ExecutionMdc(execution.maybeParent());
        ExecutionRef ref = execution.getRef();
        contexts.put(ref, mdc);
        execution.onComplete(() -> contexts.remove(ref));
        return mdc;
    }

    public static ExecutionMdc get(Execution e) {
        // Throws NullPointerException when attach was never run for this execution.
        return Objects.requireNonNull(contexts.get(e.getRef()));
    }

    public static Optional<ExecutionMdc> find(Execution e) {
        return Optional.ofNullable(contexts.get(e.getRef()));
    }

    public static void putMdc(String name, String value) {
        MDC.put(name, value);
    }

    /**
     * Puts the value on the thread MDC and marks it for inheritance under the same name.
     */
    public static void putInheritable(String name, String value) {
        putInheritedAs(name, value, name);
    }

    // useful when `name` is locally unique, but non unique when propagated down the execution trace
    public static void putInheritedAs(String name, String value, String inheritedAs) {
        current().putAndInherit(name, value, inheritedAs);
    }

    /**
     * Writes both the stored map and the thread MDC, whereas putMdc changes only the thread.
     */
    public static void putCurrentValue(String name, String value) {
        current().storeValue(name, value);
    }

    public static String getMdc(String name) {
        return MDC.get(name);
    }

    @Nullable
    public String getValue(String name) {
        return values.get(name);
    }

    /**
     * Empty outside an execution; inside one it reads the thread MDC, which may still hold no
     * value for the name.
     */
    public static Optional<String> findMdc(String name) {
        return findCurrent().map(mdc -> MDC.get(name));
    }

    /**
     * Removes every inheritable entry whose source is this name, so later children no longer
     * receive it, and drops the name from the thread MDC.
     */
    public static void remove(String name) {
        current().removeInherited(name);
    }

    public void putValue(String name, String value) {
        if (started) throw new UnsupportedOperationException("Execution has already started");
        values.put(name, value);
    }

    public void putInherited(String name, String value, String inheritAs) {
        putValue(name, value);
        recordInherited(name, inheritAs);
    }

    public void putInheritableValue(String name, String value) {
        putInherited(name, value, name);
    }

    private void storeValue(String name, String value) {
        values.put(name, value);
        MDC.put(name, value);
    }

    private static Optional<ExecutionMdc> findCurrent() {
        return Execution.currentOpt().map(ExecutionMdc::get);
    }

    private void removeInherited(String name) {
        if (inheritedNames != null) {
            this.inheritedNames.values().removeIf(name::equals);
        }
        MDC.remove(name);
    }

    private void putAndInherit(String name, String value, String inheritedAs) {
        recordInherited(name, inheritedAs);
        MDC.put(name, value);
    }

    /**
     * Entries are keyed by the child-facing name, so recording again under the same inheritedAs
     * replaces the earlier source name.
     */
    private void recordInherited(String name, String inheritedAs) {
        if (inheritedNames == null) {
            inheritedNames = new HashMap<>();
        }
        inheritedNames.put(inheritedAs, name);
    }

    private static ExecutionMdc current() {
        return ExecutionMdc.get(Execution.current());
    }

    public static void runInMdc(Execution execution, ExecInterceptor.ExecType ignored, Block executionSegment) throws Exception {
        ExecutionMdc mdc = ExecutionMdc.get(execution);
        // After this flag is set, putValue rejects any further seeding.
        if (!mdc.started) {
            mdc.started = true;
        }

        // Replaces the thread's whole MDC with the stored values, so nothing left by other work on
        // this thread shows through.
        MDC.setContextMap(mdc.values);

        try {
            executionSegment.execute();
        } finally {
            // Because this runs in finally, MDC changes are kept even when the segment throws, and
            // clearing the thread keeps them out of the next execution that runs on it.
            mdc.values = MDC.getCopyOfContextMap();
            MDC.clear();
        }
    }

}
