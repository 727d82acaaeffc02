/*
 * Declares a key-value cache whose loads and multi-key reads return Ratpack promises. Its
 * factories build LoadingCache2 instances that have no usable default loader, so values come only
 * from put or from a loader passed with a call.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;

import ratpack.exec.Promise;

public interface Cache2<K, V> {

    void put(K key, V value);

    Optional<V> getIfPresent(K key);

    Optional<Promise<V>> getFuture(K key);

    Promise<Optional<V>> getOptionalOrLoad(K key, Function<? super K, ? extends Promise<Optional<V>>> loader);

    Promise<V> getOrLoad(K key, Function<? super K, ? extends Promise<V>> loader);

    Promise<Map<K, V>> getAll(Iterable<? extends K> keys, Function<Set<? extends K>, ? extends Promise<Optional<Map<K, V>>>> loader);

    void invalidateAll();

    void refresh(K key);

    void invalidate(K key);

    void clear();

    long estimatedSize();

    static <K, V> Cache2<K, V> create(CacheRegistry cacheFactory, Consumer<? super CacheSpec<K, V>> cacheSpec) {
        return createFiltered(cacheFactory, cacheSpec, Predicates.alwaysTrue());
    }

    static <K, V> Cache2<K, V> createFiltered(CacheRegistry cacheFactory, Consumer<? super CacheSpec<K, V>> cacheSpec, Predicate<V> cacheCondition) {
        // The default loader always throws UnsupportedOperationException, so a lookup must supply
        // its own loader to produce a value.
        return LoadingCache2.createFromPromiseFiltered(cacheFactory, cacheSpec, key -> {
            throw new UnsupportedOperationException();
        }, cacheCondition);
    }
}
