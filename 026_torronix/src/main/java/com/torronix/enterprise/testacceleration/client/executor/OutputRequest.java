/*
 * Immutable request that tells an executor to close its current session. It carries an output
 * handler and a Boolean future, which the executor completes once it has handled the request.
 * create pairs the handler with a fresh, uncompleted future.
 */
package com.torronix.enterprise.testacceleration.client.executor;

import com.torronix.enterprise.testacceleration.client.output.OutputHandler;

import java.util.concurrent.CompletableFuture;

import org.immutables.value.Value;

@Value.Immutable
public interface OutputRequest extends ExecutorRequest<Boolean> {
    static OutputRequest create(OutputHandler outputHandler) {
        return SessionCloseRequest.of(
            outputHandler,
            new CompletableFuture<>()
        );
    }

    OutputHandler getOutputHandler();

    @Override
    CompletableFuture<Boolean> getResult();
}
