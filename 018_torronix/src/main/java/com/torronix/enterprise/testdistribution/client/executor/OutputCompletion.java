/*
 * create pairs an OutputMerger with a new, not yet completed Boolean future; the handle carries
 * both, and the future stays pending until some holder completes it.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import java.util.concurrent.CompletableFuture;

import com.torronix.enterprise.testdistribution.client.output.OutputMerger;

import org.immutables.value.Value;

@Value.Immutable
public interface OutputCompletion extends ExecutionHandle<Boolean> {
    static OutputCompletion create(OutputMerger outputHandler) {
        return ImmutableSessionCloseRequest.of(
                outputHandler,
                new CompletableFuture<>()
        );
    }

    OutputMerger getOutputHandler();

    @Override
    CompletableFuture<Boolean> future();
}
