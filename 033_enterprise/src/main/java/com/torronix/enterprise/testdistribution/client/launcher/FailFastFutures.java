/*
 * Combines partition futures into one that completes when all succeed, or fails with the first
 * failure and cancels the rest.
 */
package com.torronix.enterprise.testdistribution.client.launcher;

import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.CompletableFuture;

class FailFastFutures {

    static CompletableFuture<?> allOrFail(CompletableFuture<?>... completableFutures) {
        Collection<CompletableFuture<?>> futures = Arrays.asList(completableFutures);
        CompletableFuture<?> failure = new CompletableFuture<>();
        for (CompletableFuture<?> future : futures) {
            // Only the first failure completes the result; later completeExceptionally calls have
            // no effect, and cancelling futures that already finished changes nothing.
            future.exceptionally(e -> {
                failure.completeExceptionally(e);
                futures.forEach(it -> it.cancel(true));
                return null;
            });
        }
        return CompletableFuture.anyOf(failure, CompletableFuture.allOf(completableFutures));
    }
}
