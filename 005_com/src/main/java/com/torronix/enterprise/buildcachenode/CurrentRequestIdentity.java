/*
 * Singleton whose methods each look up the RequestIdentity stored under the token in the current
 * execution's registry, so it must be called on an execution thread.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.common.reflect.TypeToken;
import com.google.inject.Singleton;

import java.util.Optional;

import ratpack.exec.Execution;
import ratpack.util.Types;

@Singleton
public final class CurrentRequestIdentity implements RequestIdentity {

    // allow static access
    static final TypeToken<RequestIdentity> token = Types.token(RequestIdentity.class);

    @Override
    public String executionId() {
        return current().executionId();
    }

    @Override
    public Optional<String> requestId() {
        return current().requestId();
    }

    @Override
    public Optional<String> correlationId() {
        return current().correlationId();
    }

    private static RequestIdentity current() {
        // RequestIdMdcInitializer adds the identity under this token when each execution starts.
        return Execution.current().get(token);
    }

}
