package com.torronix.enterprise.edgenode;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/**
 * Deduplicates concurrent computations keyed by {@code K}: while a computation for a key is in
 * flight, additional callers receive the same future. Once it completes, the key is forgotten so
 * the next request recomputes.
 */
public final class SingleFlight<K, V> {

    private final Map<K, CompletableFuture<V>> inFlight = new ConcurrentHashMap<>();

    public CompletableFuture<V> deduplicate(K key, Supplier<CompletableFuture<V>> work) {
        // The proxy is published before work starts, so concurrent callers for the same key get
        // this future rather than starting their own.
        CompletableFuture<V> proxy = new CompletableFuture<>();
        CompletableFuture<V> existing = inFlight.putIfAbsent(key, proxy);
        if (existing != null) {
            return existing;
        }
        try {
            work.get().whenComplete((result, error) -> {
                // Two-argument remove drops only this call's proxy, leaving any newer in-flight
                // entry for the key intact.
                inFlight.remove(key, proxy);
                if (error != null) {
                    proxy.completeExceptionally(error);
                } else {
                    proxy.complete(result);
                }
            });
        } catch (Throwable t) {
            // A supplier that throws must still free the key and fail waiting callers; Errors are
            // rethrown after that, other throwables reach callers only through the future.
            inFlight.remove(key, proxy);
            proxy.completeExceptionally(t);
            if (t instanceof Error e) {
                throw e;
            }
        }
        return proxy;
    }
}
