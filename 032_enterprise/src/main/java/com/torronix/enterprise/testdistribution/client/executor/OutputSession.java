/*
 * Immutable value that pairs an OutputHandler with a CompletableFuture of type Boolean, which
 * signals when the output session finishes.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import java.util.concurrent.CompletableFuture;

import org.immutables.value.Value;

import com.torronix.enterprise.testdistribution.client.output.OutputHandler;

@Value.Immutable
public interface OutputSession extends Completable<Boolean> {

    /**
     * Each call creates a new, uncompleted future, so separate sessions never share a completion.
     */
    static OutputSession create(OutputHandler outputHandler) {
        return ImmutableOutputSession.of(outputHandler, new CompletableFuture<>());
    }

    OutputHandler getOutputHandler();

    @Override
    CompletableFuture<Boolean> getCompletion();

}
