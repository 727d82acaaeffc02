/*
 * create bundles a session id and a JvmOutputListener with a new, uncompleted Boolean future, the
 * same inputs and result type as TestExecutor.startSession. The future stays pending until a
 * holder completes it.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import java.util.concurrent.CompletableFuture;

import com.torronix.enterprise.testdistribution.launcher.JvmOutputListener;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;

import org.immutables.value.Value;

@Value.Immutable
public interface SessionCompletion extends ExecutionHandle<Boolean> {
    static SessionCompletion create(SessionId sessionId, JvmOutputListener listener) {
        return ImmutableSessionOpenRequest.of(
                sessionId,
                listener,
                new CompletableFuture<>()
        );
    }

    SessionId getSessionId();

    JvmOutputListener getListener();

    @Override
    CompletableFuture<Boolean> future();
}
