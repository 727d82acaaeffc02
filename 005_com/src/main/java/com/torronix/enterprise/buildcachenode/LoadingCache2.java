/*
 * Extends Cache2 with lookups through a loader fixed at creation, and holds the factories that
 * build one. The factories form a chain ending in createOptionalFiltered, which constructs the
 * Caffeine adapter. Plain-value loaders are adapted to Optional results, and the unfiltered
 * variants pass Predicates.alwaysTrue() so every loaded value stays cached.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.common.base.Predicates;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import ratpack.exec.Promise;

public interface LoadingCache2<K, V> extends  Cache2<K, V> {

    static <K, V> LoadingCache2<K, V> createFromPromise(CacheRegistry cacheFactory,
                                                        Consumer<? super CacheSpec<K, V>> cacheSpec,
                                                        Function<? super K, ? extends Promise<? extends V>> mapper) {
        return createFromPromiseFiltered(cacheFactory, cacheSpec, mapper, Predicates.alwaysTrue());
    }

    static <K, V> LoadingCache2<K, V> createFromPromiseFiltered(CacheRegistry cacheFactory,
                                                        Consumer<? super CacheSpec<K, V>> cacheSpec,
                                                        Function<? super K, ? extends Promise<? extends V>> mapper,
                                                        Predicate<? super V> cacheCondition) {
        // A null from the mapper's promise becomes Optional.empty, which the adapter treats as a
        // missing entry. For example, a mapper yielding null for key "a" leaves "a" uncached, and
        // "a" is loaded again on the next read.
        return createOptionalFiltered(cacheFactory, cacheSpec, key -> mapper.apply(key).map(Optional::ofNullable), cacheCondition);
    }

    static <K, V> LoadingCache2<K, V> createOptional(CacheRegistry cacheFactory,
                                                     Consumer<? super CacheSpec<K, V>> cacheSpec,
                                                     Function<? super K, ? extends Promise<Optional<V>>> mapper) {
        return createOptionalFiltered(cacheFactory, cacheSpec, mapper, Predicates.alwaysTrue());
    }

    static <K, V> LoadingCache2<K, V> createOptionalFiltered(CacheRegistry cacheFactory,
                                                     Consumer<? super CacheSpec<K, V>> cacheSpec,
                                                     Function<? super K, ? extends Promise<Optional<V>>> loader,
                                                     Predicate<? super V> cacheCondition) {
        return new CaffeineCacheAdapter<>(cacheFactory, cacheSpec, loader, cacheCondition);
    }

    /**
     * Loads through the creation-time loader when the key is absent. The result is empty when that
     * loader yields nothing.
     */
    Promise<Optional<V>> getOptional(K key);

    /**
     * Performs the same load as getOptional but promises null instead of an empty Optional.
     */
    Promise<V> get(K key);
}
