package com.torronix.enterprise.edgenode;

import com.google.common.base.Predicates;

import java.time.Duration;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import ratpack.exec.Promise;

public interface PromiseCache<K, V> extends BaseCache<K, V> {
    static <K, V> PromiseCache<K, V> createFromMapper(
        CacheFactory cacheFactory,
        Consumer<? super CacheSpec<K, V>> cacheSpec,
        Function<? super K, ? extends Promise<? extends V>> mapper
    ) {
        return createFromMapperFiltered(cacheFactory, cacheSpec, mapper, Predicates.alwaysTrue());
    }

    static <K, V> PromiseCache<K, V> createFromMapperFiltered(
        CacheFactory cacheFactory,
        Consumer<? super CacheSpec<K, V>> cacheSpec,
        Function<? super K, ? extends Promise<? extends V>> mapper,
        Predicate<? super V> cacheCondition
    ) {
        return createFromLoaderFiltered(
            cacheFactory,
            cacheSpec,
            o -> mapper.apply(o).<Optional<V>>map(Optional::ofNullable),
            cacheCondition
        );
    }

    static <K, V> PromiseCache<K, V> createFromLoader(
        CacheFactory cacheFactory,
        Consumer<? super CacheSpec<K, V>> cacheSpec,
        Function<? super K, ? extends Promise<Optional<V>>> mapper
    ) {
        return createFromLoaderFiltered(cacheFactory, cacheSpec, mapper, Predicates.alwaysTrue());
    }

    static <K, V> PromiseCache<K, V> createFromLoaderFiltered(
        CacheFactory cacheFactory,
        Consumer<? super CacheSpec<K, V>> cacheSpec,
        Function<? super K, ? extends Promise<Optional<V>>> loader,
        Predicate<? super V> cacheCondition
    ) {
        return new PromiseCacheImpl<>(cacheFactory, cacheSpec, loader, cacheCondition);
    }

    /**
     * Creates a cache whose loads fail for every waiting caller once {@code loadTimeout} passes;
     * the load itself is not cancelled.
     */
    static <K, V> PromiseCache<K, V> createFromMapperWithTimeout(
        CacheFactory cacheFactory,
        Consumer<? super CacheSpec<K, V>> cacheSpec,
        Function<? super K, ? extends Promise<? extends V>> loader,
        Duration loadTimeout,
        Consumer<? super V> disposeLateValue
    ) {
        return createFromLoaderWithTimeout(
            cacheFactory,
            cacheSpec,
            key -> loader.apply(key).<Optional<V>>map(Optional::ofNullable),
            Predicates.alwaysTrue(),
            loadTimeout,
            disposeLateValue
        );
    }

    /**
     * Creates a cache whose loads fail for every waiting caller once {@code loadTimeout} passes;
     * the load itself is not cancelled. A value it produces after its future has completed is
     * passed to {@code disposeLateValue}.
     *
     * @param loadTimeout caller-side bound on load completion, passed through {@code positiveOrNull}
     * @param disposeLateValue disposes a loaded value that arrives too late, {@code null} to simply drop it
     */
    static <K, V> PromiseCache<K, V> createFromLoaderWithTimeout(
        CacheFactory cacheFactory,
        Consumer<? super CacheSpec<K, V>> cacheSpec,
        Function<? super K, ? extends Promise<Optional<V>>> loader,
        Predicate<? super V> cacheCondition,
        Duration loadTimeout,
        Consumer<? super V> disposeLateValue
    ) {
        // positiveOrNull gives null for a non-positive timeout, which turns off the bound and
        // late-value disposal.
        return new PromiseCacheImpl<>(cacheFactory, cacheSpec, loader, cacheCondition, Durations.positiveOrNull(loadTimeout), disposeLateValue);
    }

    Promise<Optional<V>> getOptional(K key);
    Promise<V> get(K key);

    /**
     * Number of loads that have not yet completed.
     */
    int size();
    Optional<Duration> oldestLoadAge();
}
