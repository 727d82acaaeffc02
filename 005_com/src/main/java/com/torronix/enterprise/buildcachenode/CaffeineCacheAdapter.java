/*
 * Implements LoadingCache2 on a Caffeine AsyncLoadingCache obtained from the CacheRegistry, plus a
 * synchronous view of the same cache for plain reads, writes and invalidation. toAsyncLoader turns
 * each Ratpack loader into a CompletableFuture-returning function. Each read wraps the cache's
 * future in a Promise, then checks cacheCondition and invalidates any value that fails it. An
 * empty Optional from a loader becomes a null result, which the cache does not keep, so that key
 * is loaded again on the next read.
 */
package com.torronix.enterprise.buildcachenode;

import com.github.benmanes.caffeine.cache.AsyncLoadingCache;
import com.github.benmanes.caffeine.cache.LoadingCache;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import ratpack.exec.Promise;

final class CaffeineCacheAdapter<K, V> implements LoadingCache2<K, V> {

    private final AsyncLoadingCache<K, V> asyncCache;
    private final LoadingCache<K, V> syncCache;
    /**
     * The check runs after each lookup, so a failing value sits in the cache until that check
     * removes it.
     */
    private final Predicate<? super V> cacheCondition;

    CaffeineCacheAdapter(CacheRegistry cacheFactory, Consumer<? super CacheSpec<K, V>> cacheSpec, Function<? super K, ? extends Promise<Optional<V>>> loader, Predicate<? super V> cacheCondition) {
        this.cacheCondition = cacheCondition;
        // toAsyncLoader ignores the executor argument, so the load runs wherever the loader's
        // promise runs.
        this.asyncCache = cacheFactory.newAsyncLoadingCache(cacheSpec, (k, executor) -> toAsyncLoader(loader).apply(k, executor));
        // synchronous() is a view over the same entries, so put and invalidate through it are seen
        // by asyncCache reads.
        this.syncCache = this.asyncCache.synchronous();
    }

    @Override
    public Promise<Optional<V>> getOptional(K key) {
        // When the key is absent, get without a loader argument loads through the cache's own
        // loader. The promise completes when the cache's future does and fails if the load failed.
        return Promise
            .async(downstream -> downstream.accept(asyncCache.get(key)))
            .map(v -> {
                if (v != null && !cacheCondition.test(v)) {
                    syncCache.invalidate(key);
                }
                // A null here means the loader returned an empty Optional.
                return Optional.ofNullable(v);
            });
    }

    @Override
    public Promise<V> get(K key) {
        return Promise
            .async(downstream -> downstream.accept(asyncCache.get(key)))
            .map(v -> {
                if (v != null && !cacheCondition.test(v)) {
                    syncCache.invalidate(key);
                }
                return v;
            });
    }

    @Override
    public Promise<Optional<V>> getOptionalOrLoad(K key, Function<? super K, ? extends Promise<Optional<V>>> loader) {
        // Values rejected by cacheCondition are handed to the caller once, then invalidated.
        return Promise
            .async(downstream -> downstream.accept(asyncCache.get(key, toAsyncLoader(loader))))
            .map(v -> {
                if (v != null && !cacheCondition.test(v)) {
                    syncCache.invalidate(key);
                }
                return Optional.ofNullable(v);
            });
    }

    @Override
    public Promise<V> getOrLoad(K key, Function<? super K, ? extends Promise<V>> loader) {
        return Promise
            .async(downstream -> downstream.accept(asyncCache.get(key, toAsyncLoader(k -> loader.apply(k).map(Optional::ofNullable)))))
            .map(v -> {
                if (v != null && !cacheCondition.test(v)) {
                    syncCache.invalidate(key);
                }
                return v;
            });
    }

    @Override
    public Promise<Map<K, V>> getAll(Iterable<? extends K> keys, Function<Set<? extends K>, ? extends Promise<Optional<Map<K, V>>>> loader) {
        return Promise
            .async(downstream -> downstream.accept(asyncCache.getAll(keys, toAsyncLoader(loader))))
            .map(map -> {
                if (map != null) {
                    // Rejected entries stay in the returned map; only the cache drops them.
                    map.forEach((k, v) -> {
                        if (v != null && !cacheCondition.test(v)) {
                            syncCache.invalidate(k);
                        }
                    });
                }
                return map;
            });
    }

    private static <K, V> BiFunction<K, Executor, CompletableFuture<V>> toAsyncLoader(Function<? super K, ? extends Promise<Optional<V>>> loader) {
        return (k, executor) -> {
            // The future is completed from the promise's success or error callback.
            CompletableFuture<V> future = new CompletableFuture<>();
            try {
                loader.apply(k)
                    .onError(future::completeExceptionally)
                    .then(optional -> future.complete(optional.orElse(null)));
            } catch (Exception e) {
                // A loader that throws before returning a promise fails the future instead of
                // throwing out of the cache call.
                future.completeExceptionally(e);
            }
            return future;
        };
    }

    @Override
    public void put(K key, V value) {
        syncCache.put(key, value);
    }

    @Override
    public void invalidateAll() {
        syncCache.invalidateAll();
    }

    @Override
    public void refresh(K key) {
        syncCache.refresh(key);
    }

    @Override
    public void invalidate(K key) {
        syncCache.invalidate(key);
    }

    @Override
    public void clear() {
        syncCache.invalidateAll();
    }

    @Override
    public Optional<V> getIfPresent(K key) {
        return Optional.ofNullable(syncCache.getIfPresent(key));
    }

    @Override
    public Optional<Promise<V>> getFuture(K key) {
        // Hands back the stored future even while the load is still running, so the caller can
        // wait on it. The result is empty when the key has no entry.
        return Optional
            .ofNullable(asyncCache.getIfPresent(key))
            .map(future -> Promise.async(downstream -> downstream.accept(future)));
    }

    @Override
    public long estimatedSize() {
        return syncCache.estimatedSize();
    }
}
