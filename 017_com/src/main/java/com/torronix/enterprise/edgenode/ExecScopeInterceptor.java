/*
 * Wraps each segment of a Ratpack execution so that the Sentry scopes bound to that execution are
 * current while it runs.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Singleton;

import ratpack.exec.ExecInterceptor;
import ratpack.exec.Execution;
import ratpack.func.Block;

@Singleton
public final class ExecScopeInterceptor implements ExecInterceptor {
    ExecScopeInterceptor() {
    }

    @Override
    public void intercept(Execution execution, ExecType execType, Block executionSegment) throws Exception {
        var scopes = ExecutionScopes.scopesOf(execution);
        // Executions started while Sentry was disabled have no scopes and run as they are.
        if (scopes.isEmpty()) {
            executionSegment.execute();
            return;
        }

        // Closing the token returned by makeCurrent ends the binding when the segment finishes or
        // throws, so scopes never leak onto the thread's next work.
        try (var ignored = scopes.get().makeCurrent()) {
            executionSegment.execute();
        }
    }
}
