/*
 * Declares a key-value cache whose lookups and loads are expressed as Ratpack promises, plus
 * factories that build one through PromiseCache.createFromMapperFiltered. A cache made by create
 * or createConditional has a default loader that throws UnsupportedOperationException, so on a
 * miss only the getOrLoad methods and getAll, which take their own loader, can fill it.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;

import ratpack.exec.Promise;

public interface BaseCache<K, V> {
    void put(K key, V value);

    Optional<V> getIfPresent(K key);

    Optional<Promise<V>> getPromiseIfPresent(K key);
    Promise<Optional<V>> getOrLoadOptional(K key, Function<? super K, ? extends Promise<Optional<V>>> mapper);
    Promise<V> getOrLoadValue(K key, Function<? super K, ? extends Promise<V>> mapper);
    Promise<Map<K, V>> getAll(Iterable<? extends K> keys, Function<Set<? extends K>, ? extends Promise<Optional<Map<K, V>>>> mapper);

    void invalidateAll();
    void refresh(K key);
    void invalidate(K key);
    void clear();
    long estimatedSize();

    static <K, V> BaseCache<K, V> create(CacheFactory cacheFactory, Consumer<? super CacheSpec<K, V>> cacheSpec) {
        return createConditional(cacheFactory, cacheSpec, Predicates.alwaysTrue());
    }

    /**
     * Values that fail cacheCondition are still returned but are not kept; create passes a
     * condition that accepts every value.
     */
    static <K, V> BaseCache<K, V> createConditional(CacheFactory cacheFactory, Consumer<? super CacheSpec<K, V>> cacheSpec, Predicate<V> cacheCondition) {
        return PromiseCache.createFromMapperFiltered(
            cacheFactory,
            cacheSpec,
            o -> {
                // Reached by any load that falls back to the default loader, such as refresh on
                // the returned cache.
                throw new UnsupportedOperationException();
            },
            cacheCondition
        );
    }
}
