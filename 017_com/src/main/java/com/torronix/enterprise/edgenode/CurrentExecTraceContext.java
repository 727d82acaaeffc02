/*
 * Implements ExecTraceContext by delegating every call to the context registered for the Ratpack
 * execution on the calling thread, so one injected singleton serves all executions.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Singleton;

import java.util.Objects;
import java.util.Optional;

import ratpack.exec.Execution;

@Singleton
public final class CurrentExecTraceContext implements ExecTraceContext {

    @Override
    public String executionId() {
        return currentContext().executionId();
    }

    @Override
    public Optional<String> requestId() {
        return currentContext().requestId();
    }

    @Override
    public Optional<String> correlationId() {
        return currentContext().correlationId();
    }

    /**
     * Throws NullPointerException when no context was registered for the current execution, and
     * Execution.current() throws when called outside any execution.
     */
    private static ExecTraceContext currentContext() {
        return Objects.requireNonNull(ExecTraceContextRegistry.get(Execution.current().getRef()), "No ExecTraceContext for current execution");
    }

}
