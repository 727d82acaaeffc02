/*
 * Keeps one MDC map per execution in a static map keyed by execution ref, added by create and
 * removed when the execution completes. Initializers fill the map with putLocal before the first
 * segment; intercept then installs it as the thread's MDC around each segment and saves the
 * thread's copy back afterwards, so static put and putInherited calls made during a segment
 * persist. inheritedKeys maps an inherited name to the local key that supplies it, and a child
 * copies those values when it is created.
 */
package com.torronix.enterprise.buildcachenode;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.MDC;

import ratpack.exec.ExecInterceptor;
import ratpack.exec.Execution;
import ratpack.exec.ExecutionRef;
import ratpack.func.Block;

/**
 * Holds the MDC context of an execution, and records inherited variables to discern which variables should be
 * included in child executions.
 */
public final class MdcContext {

    private static final Map<ExecutionRef, MdcContext> executions = new ConcurrentHashMap<>();

    private Map<String, String> mdcContext = new HashMap<>();
    @Nullable
    private Map<String, String> inheritedKeys;
    private boolean started;

    private MdcContext(Optional<ExecutionRef> maybeParent) {
        maybeParent
            .flatMap(ref -> Optional.ofNullable(executions.get(ref)))
            .ifPresent(parent -> {
                if (parent.inheritedKeys != null) {
                    inheritedKeys = new HashMap<>(parent.inheritedKeys.size());
                    // Example: a parent with {peid: eid} gives the child {peid: peid} and sets the
                    // child's peid to the parent's eid; the child's own initializer then records
                    // {peid: eid} again, passing its own eid on to grandchildren.
                    for (Map.Entry<String, String> entry : parent.inheritedKeys.entrySet()) {
                        String key = entry.getKey();
                        // The value is read from the thread's MDC at construction, not from the
                        // parent's stored map.
                        String parentKey = entry.getValue();

                        // the child holds the value under the inherited name
                        inheritedKeys.put(key, key);
                        // copy value from parent MDC
                        mdcContext.put(key, MDC.get(parentKey));
                    }
                }
            });
    }

    static MdcContext create(Execution execution) {
        MdcContext context = new MdcContext(execution.maybeParent());

        ExecutionRef ref = execution.getRef();
        executions.put(ref, context);
        execution.onComplete(() -> executions.remove(ref));

        return context;
    }

    /**
     * Throws NullPointerException when no context was created for the execution, as when
     * ExecMdcInitializer did not run for it.
     */
    public static MdcContext forExecution(Execution execution) {
        // This better exist in our framework
        return Objects.requireNonNull(executions.get(execution.getRef()));
    }

    public static void put(String key, String value) {
        MDC.put(key, value);
    }

    public static void putInheritableAsSelf(String key, String value) {
        putInherited(key, value, key);
    }

    public static void putInherited(String key, String value, String inheritAs) {
        current().putAndRecord(key, value, inheritAs);
    }

    public static String get(String key) {
        return MDC.get(key);
    }

    public static Optional<String> getOptional(String key) {
        // Empty outside an execution and also when the key is unset, since map turns a null MDC
        // value into empty.
        return currentOptional().map(mdc -> MDC.get(key));
    }

    public static void remove(String key) {
        current().removeLocal(key);
    }

    public void putLocal(String key, String value) {
        // started is set by the first intercept, after which values must go through the thread MDC
        // instead.
        if (started) {
            throw new UnsupportedOperationException("Execution has already started");
        }
        mdcContext.put(key, value);
    }

    public void putLocalInherited(String key, String value, String inheritAs) {
        putLocal(key, value);
        recordInheritance(key, inheritAs);
    }

    public void putInheritable(String key, String value) {
        putLocalInherited(key, value, key);
    }

    private void removeLocal(String key) {
        if (inheritedKeys != null) {
            // inheritedKeys is keyed by inherited name, so this removes the entry whose inherited
            // name equals key.
            inheritedKeys.remove(key);
        }
        // remove from MDC in case we are inside execution
        MDC.remove(key);
    }

    private void putAndRecord(String key, String value, String inheritAs) {
        recordInheritance(key, inheritAs);
        MDC.put(key, value);
    }

    private void recordInheritance(String key, String inheritAs) {
        if (inheritedKeys == null) {
            inheritedKeys = new HashMap<>();
        }
        inheritedKeys.put(inheritAs, key);
    }

    private static MdcContext current() {
        return forExecution(Execution.current());
    }

    private static Optional<MdcContext> currentOptional() {
        return Execution.currentOpt().map(MdcContext::forExecution);
    }

    public static void intercept(Execution execution, ExecInterceptor.ExecType ignored, Block executionSegment)
        throws Exception {
        MdcContext context = forExecution(execution);
        if (!context.started) {
            context.started = true;
        }
        MDC.setContextMap(context.mdcContext);
        try {
            executionSegment.execute();
        } finally {
            // Static puts made during the segment carry into the next one because the thread's map
            // is copied back before clearing.
            context.mdcContext = MDC.getCopyOfContextMap();
            MDC.clear();
        }
    }
}
