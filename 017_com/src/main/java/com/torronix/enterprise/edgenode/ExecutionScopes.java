/*
 * Keeps one Sentry IScopes per Ratpack execution, so each execution reports under its own scopes.
 * A scope set is forked when an execution starts and removed when it completes, and the
 * interceptor reads it around every segment.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.MapMaker;

import io.sentry.IScopes;
import io.sentry.Sentry;

import java.util.Map;
import java.util.Optional;

import ratpack.exec.Execution;
import ratpack.exec.ExecutionRef;

final class ExecutionScopes {
    private final static String SCOPE_NAME = "ratpack.exec";

    /**
     * Weak keys let an entry be dropped once its ExecutionRef is no longer reachable, even if
     * onComplete never ran.
     */
    private final static Map<ExecutionRef, IScopes> scopesByExecution =
        new MapMaker().weakKeys().makeMap();

    private ExecutionScopes() {
    }

    /**
     * The entry is removed on completion, so child executions forked afterwards fall back to root
     * scopes.
     */
    static void bindScopes(Execution execution) {
        var forkedScopes = forkScopes(execution);
        var executionRef = execution.getRef();
        scopesByExecution.put(executionRef, forkedScopes);
        execution.onComplete(() -> scopesByExecution.remove(executionRef));
    }

    static Optional<IScopes> scopesOf(Execution execution) {
        return lookupScopes(execution.getRef());
    }

    private static Optional<IScopes> lookupScopes(ExecutionRef executionRef) {
        return Optional.ofNullable(scopesByExecution.get(executionRef));
    }

    /**
     * A child execution forks its parent's scopes, so it inherits the parent's context; an
     * execution with no parent, or whose parent has no entry, forks from Sentry's root scopes.
     */
    private static IScopes forkScopes(Execution execution) {
        return execution.maybeParent()
            .flatMap(ExecutionScopes::lookupScopes)
            .map(parentScopes -> parentScopes.forkedScopes(SCOPE_NAME))
            .orElseGet(() -> Sentry.forkedRootScopes(SCOPE_NAME));
    }
}
