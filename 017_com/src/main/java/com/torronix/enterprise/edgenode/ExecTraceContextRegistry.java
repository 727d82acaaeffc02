/*
 * Holds the process-wide map from execution ref to trace context that ExecTraceContext and
 * CurrentExecTraceContext share.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.MapMaker;

import java.util.Map;

import ratpack.exec.ExecutionRef;

final class ExecTraceContextRegistry {

    private ExecTraceContextRegistry() {
    }

    /**
     * Weak keys let an entry go once its ExecutionRef is no longer referenced, and they compare
     * refs by identity rather than by equals.
     */
    private static final Map<ExecutionRef, ExecTraceContext> contexts = new MapMaker().weakKeys().makeMap();

    static ExecTraceContext get(ExecutionRef ref) {
        return contexts.get(ref);
    }

    static ExecTraceContext putIfAbsent(ExecutionRef ref, ExecTraceContext ctx) {
        return contexts.putIfAbsent(ref, ctx);
    }

    static void remove(ExecutionRef ref) {
        contexts.remove(ref);
    }

    static int size() {
        return contexts.size();
    }

}
