/*
 * Defines the trace ids for each execution: a generated execution id, plus optional request and
 * correlation ids read from the incoming request's headers. The static helpers look up, create and
 * register contexts in ExecTraceContextRegistry, keyed by execution ref, and acquire also removes
 * the entry when the execution completes.
 */
package com.torronix.enterprise.edgenode;

import java.util.Optional;

import ratpack.exec.Execution;
import ratpack.exec.ExecutionRef;
import ratpack.handling.Context;

public interface ExecTraceContext {

    String correlationIdHeader = "X-Correlation-Id";
    String requestIdHeader = "X-Request-Id";

    String executionId();
    Optional<String> requestId();
    Optional<String> correlationId();

    /**
     * Example: with no X-Correlation-Id header this returns the generated execution id.
     */
    default String correlationOrExecutionId() {
        return correlationId().orElseGet(this::executionId);
    }

    static Optional<ExecTraceContext> findFor(Execution execution) {
        return findByRef(execution.getRef());
    }

    static Optional<ExecTraceContext> findByRef(ExecutionRef ref) {
        return Optional.ofNullable(ExecTraceContextRegistry.get(ref));
    }

    /**
     * Each call adds another completion hook, so call it once per execution; removing the entry on
     * completion keeps contexts of finished executions out of the registry.
     */
    static ExecTraceContext acquire(Execution execution) {
        ExecTraceContext context = getOrCreate(execution);
        ExecutionRef ref = execution.getRef();
        execution.onComplete(() -> ExecTraceContextRegistry.remove(ref));
        return context;
    }

    static ExecTraceContext getOrCreate(Execution execution) {
        ExecutionRef ref = execution.getRef();

        ExecTraceContext context = ExecTraceContextRegistry.get(ref);
        if (context != null) {
            return context;
        }

        // context is attached to the very execution in which it was created
        FixedExecTraceContext created = fromHeaders(execution);

        // If another caller stored a context first, putIfAbsent returns that one, so both callers
        // end up with the same context.
        ExecTraceContext existing = ExecTraceContextRegistry.putIfAbsent(ref, created);
        return existing != null
            ? existing
            : created;
    }

    private static FixedExecTraceContext fromHeaders(Execution execution) {
        // Outside a request handler there is no Context, so both ids come back empty.
        Optional<Context> contextOpt = execution.maybeGet(Context.TYPE);

        Optional<String> requestId = contextOpt.flatMap(context -> context.header(requestIdHeader));
        Optional<String> correlationId = contextOpt.flatMap(context -> context.header(correlationIdHeader));

        return new FixedExecTraceContext(IdGenerators.randomLongId(), requestId, correlationId);
    }

}
