/*
 * Adapts a Caffeine async loading cache to Ratpack promises. Every load, whether from the
 * constructor loader or a per-call loader, goes through boundedLoader, which turns a promise of an
 * Optional into a CompletableFuture and records its start time until it completes, and can fail it
 * after a timeout. Lookups wrap Caffeine's futures back into promises and then drop values failing
 * the cache condition through keepIfCacheable. The start-time map is shared by all loads and feeds
 * size and oldestLoadAge.
 */
package com.torronix.enterprise.edgenode;

import com.github.benmanes.caffeine.cache.AsyncLoadingCache;
import com.github.benmanes.caffeine.cache.LoadingCache;

import io.jdev.miniprofiler.ratpack.MiniProfilerRatpackUtil;

import java.time.Duration;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.ExecStarter;
import ratpack.exec.Promise;

final class PromiseCacheImpl<K, V> implements PromiseCache<K, V> {
    private final static Logger logger = LoggerFactory.getLogger(PromiseCacheImpl.class);

    /**
     * Async and sync views of the same entries; lookups use the async one, while puts and
     * invalidations go through the sync one.
     */
    private final AsyncLoadingCache<K, V> asyncCache;
    private final LoadingCache<K, V> syncCache;
    private final Predicate<? super V> cacheCondition;

    /**
     * When null, loads have no time bound and run in the caller's execution.
     */
    @Nullable2
    private final Duration loadTimeout;

    /**
     * Only used when loadTimeout is set; otherwise late values cannot occur.
     */
    @Nullable2
    private final Consumer<? super V> disposeLateValue;

    /**
     * Start time in nanoTime per pending load future; each entry is removed when its future
     * completes, success or failure.
     */
    private final Map<CompletableFuture<?>, Long> loadStartTimes = new ConcurrentHashMap<>();

    PromiseCacheImpl(
        CacheFactory cacheFactory,
        Consumer<? super CacheSpec<K, V>> cacheSpec,
        Function<? super K, ? extends Promise<Optional<V>>> loader,
        Predicate<? super V> cacheCondition
    ) {
        this(cacheFactory, cacheSpec, loader, cacheCondition, null, null);
    }

    PromiseCacheImpl(
        CacheFactory cacheFactory,
        Consumer<? super CacheSpec<K, V>> cacheSpec,
        Function<? super K, ? extends Promise<Optional<V>>> loader,
        Predicate<? super V> cacheCondition,
        @Nullable2
        Duration loadTimeout,
        @Nullable2
        Consumer<? super V> disposeLateValue
    ) {
        this.cacheCondition = cacheCondition;
        this.loadTimeout = loadTimeout;
        this.disposeLateValue = disposeLateValue;
        // The constructor loader gets the same timeout and late-value handling as per-call
        // loaders, through loaderFor.
        this.asyncCache = cacheFactory.buildAsync(
            cacheSpec,
            (key, executor) -> loaderFor(loader).apply(key, executor)
        );
        this.syncCache = asyncCache.synchronous();
    }

    @Override
    public Promise<Optional<V>> getOptional(K key) {
        // An empty Optional loaded by the loader completes the future with null, which becomes
        // Optional.empty here.
        return get(key).map(Optional::ofNullable);
    }

    @Override
    public Promise<V> get(K key) {
        // A miss runs the constructor loader; hits and concurrent callers of a pending load share
        // one future.
        return Promise.<V>async(downstream -> downstream.accept(asyncCache.get(key)))
            .map(value -> keepIfCacheable(key, value));
    }

    @Override
    public Promise<Optional<V>> getOrLoadOptional(K key, Function<? super K, ? extends Promise<Optional<V>>> loader) {
        // The given loader runs only on a miss; if a load for the key is already pending, its
        // result is returned instead.
        return Promise.<V>async(downstream -> downstream.accept(asyncCache.get(key, loaderFor(loader))))
            .map(value -> keepIfCacheable(key, value))
            .map(Optional::ofNullable);
    }

    @Override
    public Promise<V> getOrLoadValue(K key, Function<? super K, ? extends Promise<V>> loader) {
        // The value loader is lifted to the Optional form, so a null value behaves like an empty
        // load.
        return Promise.<V>async(downstream -> downstream.accept(asyncCache.get(key, loaderFor(k ->
            loader
                .apply(k)
                .map(Optional::ofNullable)
        ))))
            .map(value -> keepIfCacheable(key, value));
    }

    @Override
    public Promise<Map<K, V>> getAll(
        Iterable<? extends K> keys,
        Function<Set<? extends K>, ? extends Promise<Optional<Map<K, V>>>> loader
    ) {
        // getAll uses no timeout and no late-value handler, whatever this cache was built with,
        // but its load is still counted in size.
        return Promise.<Map<K, V>>async(downstream ->
            downstream.accept(asyncCache.getAll(keys, boundedLoader(loader, null, null)))
        ).map(map -> {
            // Guards the null case before checking each loaded value.
            if (map != null) {
                // Each value failing the condition is dropped from the cache but stays in the
                // returned map.
                map.forEach(this::keepIfCacheable);
            }
            return map;
        });
    }

    /**
     * Values failing the cache condition are returned but not kept. The invalidation happens after
     * the value is cached, so other callers may briefly see it.
     */
    private V keepIfCacheable(K key, V value) {
        // Null values are never tested, so an empty load is returned as null without invalidation.
        if (value != null && !cacheCondition.test(value)) {
            syncCache.invalidate(key);
        }
        return value;
    }

    private BiFunction<K, Executor, CompletableFuture<V>> loaderFor(
        Function<? super K, ? extends Promise<Optional<V>>> loader
    ) {
        // Binds a loader to this cache's timeout and late-value handler.
        return boundedLoader(loader, loadTimeout, disposeLateValue);
    }

    /**
     * Builds the Caffeine-facing loader used for loads through this cache.
     * <p>
     * The start time of every load is recorded until its future completes. With a timeout, the
     * future fails with a {@link java.util.concurrent.TimeoutException} once the bound passes, and
     * the load runs in a forked execution that is not stopped by the timeout; a value it produces
     * after the future has completed is passed to {@code disposeLate}.
     *
     * @param loader the caller's loader
     * @param timeout caller-side bound on load completion, or {@code null} for no bound
     * @param disposeLate disposes a loaded value that arrives after the future has completed,
     * {@code null} to simply drop it
     */
    private <K2, V2> BiFunction<K2, Executor, CompletableFuture<V2>> boundedLoader(
        Function<? super K2, ? extends Promise<Optional<V2>>> loader,
        @Nullable2
        Duration timeout,
        @Nullable2
        Consumer<? super V2> disposeLate
    ) {
        return (key, executor) -> {
            CompletableFuture<V2> future = new CompletableFuture<>();
            // Recorded before any work starts, so a slow loader counts toward size and
            // oldestLoadAge at once.
            loadStartTimes.put(future, System.nanoTime());
            // Removal is tied to completion by any path: value, error or timeout.
            future.whenComplete((result, error) -> loadStartTimes.remove(future));

            if (timeout != null) {
                // Completes the future with TimeoutException after the bound, truncated to whole
                // milliseconds, e.g. 2.5 s becomes 2500 ms.
                future.orTimeout(timeout.toMillis(), TimeUnit.MILLISECONDS);
                // Only TimeoutException is logged here; other load errors are reported in loadInto
                // or the fork's error handler.
                future.whenComplete((result, error) -> {
                    if (error instanceof TimeoutException) {
                        logger.warn(
                            "Cache load for key {} did not complete within {} and was failed, so every caller waiting on it saw the timeout.",
                            key, timeout
                        );
                    }
                });
            }

            try {
                if (timeout == null) {
                    // Runs the loader in the caller's execution, so its promise chain follows that
                    // execution.
                    loadInto(loader, key, future, null);
                } else {
                    // A forked execution lets the load keep running after the timeout has already
                    // failed the future.
                    ExecStarter starter = Forks.fork(PromiseCacheImpl.class, "Bounded cache load");
                    MiniProfilerRatpackUtil.forkChildProfiler(starter, "Bounded cache load");
                    starter
                        .onError(error -> {
                            // completeExceptionally returns false once the future is done, e.g.
                            // after a timeout, so a late error is only logged.
                            if (!future.completeExceptionally(error)) {
                                logger.warn("Cache load for key {} failed after its result had already been decided.", key, error);
                            }
                        })
                        .start(execution -> loadInto(loader, key, future, disposeLate));
                }
            } catch (Throwable t) {
                // A loader that throws on setup still yields a failed future rather than an
                // exception out of Caffeine's call.
                future.completeExceptionally(t);
            }
            return future;
        };
    }

    /**
     * Runs the caller's loader and completes {@code future} with its result, or {@code null} for
     * an empty result. When the future has already completed, a non-null value is passed to
     * {@code disposeLate}, if given.
     */
    private static <K2, V2> void loadInto(
        Function<? super K2, ? extends Promise<Optional<V2>>> loader,
        K2 key,
        CompletableFuture<V2> future,
        @Nullable2
        Consumer<? super V2> disposeLate
    ) {
        // Both branches go through the completion methods, which make only the first outcome win;
        // later ones are logged or disposed.
        loader
            .apply(key)
            .onError(error -> {
                if (!future.completeExceptionally(error)) {
                    logger.warn("Cache load for key {} failed after its result had already been decided.", key, error);
                }
            })
            .then(optional -> {
                // An empty Optional completes the future with null.
                V2 value = optional.orElse(null);
                // complete returns false when the future has already finished, e.g. timed out, and
                // the late non-null value is handed to disposeLate instead of being lost.
                if (!future.complete(value) && value != null && disposeLate != null) {
                    disposeLate.accept(value);
                }
            });
    }

    @Override
    public int size() {
        // Counts pending loads, not cached entries; estimatedSize gives the entry count.
        return loadStartTimes.size();
    }

    @Override
    public Optional<Duration> oldestLoadAge() {
        long nanoTime = System.nanoTime();
        // The oldest load has the smallest start time, e.g. starts at 100 and 250 with now at 400
        // give 300 ns; empty when no load is pending.
        return loadStartTimes.values().stream().min(Long::compare)
            .map(startTime -> Duration.ofNanos(Math.max(0L, nanoTime - startTime)));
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
        // Refresh reloads through the cache's own loader, the constructor one.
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
    public Optional<Promise<V>> getPromiseIfPresent(K key) {
        // Wraps a present future, even one still loading, without waiting; the cache condition is
        // not applied on this path.
        return Optional
            .ofNullable(asyncCache.getIfPresent(key))
            .map(future -> Promise.async(downstream -> downstream.accept(future)));
    }

    @Override
    public long estimatedSize() {
        return syncCache.estimatedSize();
    }
}
