/*
 * Ratpack execution initializer that gives each new execution its own Sentry scopes.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Singleton;

import io.sentry.Sentry;

import ratpack.exec.ExecInitializer;
import ratpack.exec.Execution;

@Singleton
public final class ExecScopeInitializer implements ExecInitializer {
    ExecScopeInitializer() {
    }

    @Override
    public void init(Execution execution) {
        // When Sentry is off, nothing is bound, so ExecScopeInterceptor finds no scopes and runs
        // segments unchanged.
        if (Sentry.isEnabled()) {
            ExecutionScopes.bindScopes(execution);
        }
    }
}
