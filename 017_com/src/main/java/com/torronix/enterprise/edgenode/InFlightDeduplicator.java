package com.torronix.enterprise.edgenode;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/**
 * Coalesces asynchronous work for equal keys: while one computation for a key is in flight, additional callers for the same key only get notified when the computation completes.
 * Subsequent calls to the same key will result in another computation.
 * <p>
 * Callers for the same key share one returned {@link CompletableFuture}; cancelling it does not cancel the underlying {@code work}.
 *
 * @param <K> the key type that identifies an equal computation
 * @param <V> the value result type
 */
public final class InFlightDeduplicator<K, V> {
    private final Map<K, CompletableFuture<V>> inFlight = new ConcurrentHashMap<>();

    /**
     * Invokes the supplied idempotent {@code work} supplier unless another asynchronous computation for the same key is already in flight.
     *
     * @param key  the target of this computation
     * @param work the actual idempotent computation
     * @return a {@link CompletableFuture} that is either the underlying, in-flight computation or a proxy that will complete once {@code work} completes
     */
    public CompletableFuture<V> deduplicate(K key, Supplier<CompletableFuture<V>> work) {
        CompletableFuture<V> future = new CompletableFuture<>();
        // putIfAbsent is atomic, so exactly one caller per key runs work and all others receive
        // that caller's future.
        CompletableFuture<V> inFlightFuture = inFlight.putIfAbsent(key, future);
        if (inFlightFuture != null) {
            return inFlightFuture;
        }
        // A synchronous throw from work removes the entry so later callers retry. Errors are
        // rethrown after waiters are failed; other throwables reach callers only through the
        // future.
        try {
            work.get().whenComplete((result, failure) -> {
                // The two-argument remove deletes only this call's entry, never a newer
                // computation registered after it.
                inFlight.remove(key, future);
                if (failure != null) {
                    future.completeExceptionally(failure);
                } else {
                    future.complete(result);
                }
            });
        } catch (Throwable failure) {
            inFlight.remove(key, future);
            future.completeExceptionally(failure);
            if (failure instanceof Error error) {
                throw error;
            }
        }
        return future;
    }
}
