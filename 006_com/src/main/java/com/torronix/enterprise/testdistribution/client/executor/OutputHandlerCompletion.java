/*
 * Pairs a FragmentCollector with a completion future that resolves to a Boolean. The of factory
 * returns a SessionCloseRequest holding the collector and a new future that is not yet completed.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import java.util.concurrent.CompletableFuture;

import org.immutables.value.Value;

import com.torronix.enterprise.testdistribution.client.output.FragmentCollector;

@Value.Immutable
public interface OutputHandlerCompletion extends Pending<Boolean> {
    static OutputHandlerCompletion of(FragmentCollector outputHandler) {
        return SessionCloseRequest.of(outputHandler, new CompletableFuture<>());
    }

    FragmentCollector outputHandler();

    @Override
    CompletableFuture<Boolean> future();
}
