/*
 * Builds named Caffeine caches from a CacheSpec configuration and keeps each one it builds in a
 * registry keyed by name, so they can be listed, looked up and invalidated together. Each build
 * method hands the caller's config to a fresh CacheBuilder2, which records settings and Caffeine
 * customizations. prepareCaffeine turns these into a Caffeine builder with stats, the factory's
 * ticker, optional eviction logging and optional tracking of evicted keys. Metrics are registered
 * next, and the handle is added to the registry last. A build without a name or location throws,
 * as does reusing a registered name.
 */
package com.torronix.enterprise.edgenode;

import com.github.benmanes.caffeine.cache.AsyncCacheLoader;
import com.github.benmanes.caffeine.cache.AsyncLoadingCache;
import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.CacheLoader;
import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.Expiry;
import com.github.benmanes.caffeine.cache.LoadingCache;
import com.github.benmanes.caffeine.cache.Policy;
import com.github.benmanes.caffeine.cache.RemovalListener;
import com.github.benmanes.caffeine.cache.Ticker;
import com.github.benmanes.caffeine.cache.Weigher;
import com.github.benmanes.caffeine.cache.stats.ConcurrentStatsCounter;
import com.github.benmanes.caffeine.cache.stats.StatsCounter;
import com.google.common.collect.FluentIterable;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import io.micrometer.core.instrument.Gauge;
import io.micrometer.core.instrument.MeterRegistry;

import java.time.Duration;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.util.Types;

@Singleton
public final class CacheFactory {
    final static Logger logger = LoggerFactory.getLogger(CacheFactory.class);

    /**
     * Eagerly built on the system ticker; a factory made by the injector is a separate object with
     * its own registry, so names registered on one are not seen by the other.
     */
    private final static CacheFactory instance = create();

    public static CacheFactory create() { return new CacheFactory(com.google.common.base.Ticker.systemTicker()); }

    public static CacheFactory getInstance() { return instance; }

    /**
     * Caffeine ticker shared by every cache this factory builds, and also read to timestamp
     * evicted keys in the missAfterEvict side cache.
     */
    final Ticker ticker;

    /**
     * Registry of all caches built here, including missAfterEvict side caches; a concurrent map so
     * builds and lookups may run on different threads.
     */
    final Map<String, CacheHandle<?, ?, ?>> caches = new ConcurrentHashMap<>();

    @Inject
    CacheFactory(com.google.common.base.Ticker ticker) {
        // Adapts the Guava ticker to Caffeine's Ticker through a method reference, so a test
        // ticker injected here drives expiry in every cache.
        this.ticker = ticker::read;
    }

    public <K, V> Cache<K, V> build(Consumer<? super CacheSpec<K, V>> config) {
        // Builds a plain cache; its handle carries no async view.
        return newBuilder(config).buildCache().cache;
    }

    public <K, V> LoadingCache<K, V> buildLoading(Consumer<? super CacheSpec<K, V>> config, CacheLoader<K, V> loader) {
        return newBuilder(config).buildLoading(loader).cache;
    }

    public <K, V> AsyncLoadingCache<K, V> buildAsync(Consumer<? super CacheSpec<K, V>> config, AsyncCacheLoader<? super K, V> loader) {
        // Only buildAsync fills asyncCache on the handle (through CacheHandle.ofAsync), so this
        // check holds for every cache built here.
        return Objects.requireNonNull(newBuilder(config).buildAsync(loader).asyncCache);
    }

    public Map<String, CacheHandle<?, ?, ?>> getCaches() {
        // Read-only view backed by the live map, so caches registered later show up in it.
        return Collections.unmodifiableMap(caches);
    }

    public Optional<Cache<?, ?>> getCache(String name) {
        // Empty when no cache is registered under that name; for an async cache this is its
        // synchronous view.
        return Optional.ofNullable(caches.get(name)).map(handle -> handle.cache);
    }

    public List<String> getCacheNames() {
        // Names come back sorted, e.g. "b", "a.missAfterEvictKeys", "a" becomes "a",
        // "a.missAfterEvictKeys", "b".
        return FluentIterable.from(caches.keySet()).toSortedList(Comparator.<String>naturalOrder());
    }

    public void invalidateAll() {
        // Also clears the missAfterEvict side caches, since they sit in the same registry.
        caches.values().forEach(handle -> handle.cache.invalidateAll());
    }

    private <K, V> CacheBuilder2<K, V> newBuilder(Consumer<? super CacheSpec<K, V>> config) {
        // Hands a fresh builder and the caller's config to ObjectEquality.tap; the builder it
        // returns is the one used to build.
        return ObjectEquality.tap(new CacheBuilder2<K, V>(), config);
    }

    /**
     * Collects one cache's settings: plain fields for what prepareCaffeine and registerMetrics act
     * on, and a chain of Caffeine customizations for size, weight, expiry and executor.
     */
    final class CacheBuilder2<K, V> implements CacheSpec<K, V> {
        @Nullable2
        private String name;

        @Nullable2
        private Class<?> location;

        /**
         * When set and a meter registry is given, adds the estimatedSize gauge and, for weighted
         * eviction, the estimatedWeight gauge.
         */
        private boolean sizeMetrics;

        private boolean evictionLogging;

        /**
         * Starts as a no-op and grows through addCustomizer; it is applied once, to the Caffeine
         * builder in prepareCaffeine.
         */
        private Consumer<Caffeine<K, V>> customizer = NoOpConsumers.noOpConsumer();

        /**
         * Zero, the default, turns the missAfterEvict side cache off; only a positive value turns
         * it on.
         */
        private int maxMissKeys;

        @Nullable2
        private Duration missAfterEvictTtl;

        @Nullable2
        private RemovalListener<K, V> removalListener;

        @Nullable2
        private Supplier<? extends StatsCounter> statsCounterSupplier;

        @Nullable2
        private MeterRegistry meterRegistry;

        @Override
        public CacheSpec<K, V> setName(String name) {
            this.name = name;
            return this;
        }

        @Override
        public CacheSpec<K, V> setLocation(Class<?> clazz) {
            this.location = clazz;
            return this;
        }

        @Override
        public CacheSpec<K, V> enableSizeMetrics() {
            sizeMetrics = true;
            return this;
        }

        @Override
        public CacheSpec<K, V> enableEvictionLogging() {
            evictionLogging = true;
            return this;
        }

        /**
         * Tracks the keys of items that were evicted from the cache in a separate cache. A key is
         * removed from it again when it is loaded.
         *
         * @param maxKeys The maximum number of evicted keys that are tracked.
         * @param ttl     The time-to-live for tracked evicted keys.
         */
        @Override
        public CacheSpec<K, V> setMissAfterEvict(int maxKeys, Duration ttl) {
            // A positive maxKeys makes ttl required at build time, where a null ttl fails in
            // Objects.requireNonNull.
            maxMissKeys = maxKeys;
            missAfterEvictTtl = ttl;
            return this;
        }

        @Override
        public CacheSpec<K, V> maximumSize(long maximumSize) {
            // Deferred until build, so Caffeine's own checks run then; Caffeine rejects setting
            // the same bound twice, so calling maximumSize twice fails at build rather than here.
            return addCustomizer(caffeine -> caffeine.maximumSize(maximumSize));
        }

        @Override
        public CacheSpec<K, V> maximumWeight2(Weigher<K, V> weigher, long maximumWeight) {
            return addCustomizer(caffeine -> caffeine.weigher(weigher).maximumWeight(maximumWeight));
        }

        @Override
        public CacheSpec<K, V> setRemovalListener(RemovalListener<K, V> listener) {
            this.removalListener = listener;
            return this;
        }

        @Override
        public CacheSpec<K, V> expireAfterWrite(Duration duration) {
            return addCustomizer(caffeine -> caffeine.expireAfterWrite(duration.toMillis(), TimeUnit.MILLISECONDS));
        }

        @Override
        public CacheSpec<K, V> expireAfterAccess(Duration duration) {
            return addCustomizer(caffeine -> caffeine.expireAfterAccess(duration.toMillis(), TimeUnit.MILLISECONDS));
        }

        @Override
        public CacheSpec<K, V> expireAfter(Expiry<K, V> expiry) {
            return addCustomizer(caffeine -> caffeine.expireAfter(expiry));
        }

        @Override
        public CacheSpec<K, V> setExecutor(Executor executor) {
            return addCustomizer(caffeine -> caffeine.executor(executor));
        }

        @Override
        public CacheSpec<K, V> setMeterRegistry(MeterRegistry meterRegistry) {
            this.meterRegistry = meterRegistry;
            return this;
        }

        @Override
        public CacheSpec<K, V> setStatsCounter(Supplier<? extends StatsCounter> statsCounterSupplier) {
            this.statsCounterSupplier = statsCounterSupplier;
            return this;
        }

        private CacheSpec<K, V> addCustomizer(Consumer<? super Caffeine<K, V>> config) {
            // andThen keeps call order, so customizations reach the Caffeine builder in the order
            // the spec methods were called.
            this.customizer = customizer.andThen(config);
            return this;
        }

        CacheHandle<K, V, Cache<K, V>> buildCache() {
            // Metrics are registered before the handle, so a duplicate name is detected only after
            // the gauges exist.
            Cache<K, V> cache = prepareCaffeine().caffeine.build();
            registerMetrics(cache);
            // The null checks cannot fail here because prepareCaffeine already rejected a missing
            // name or location.
            return register(new CacheHandle<>(Objects.requireNonNull(name), Objects.requireNonNull(location), cache));
        }

        CacheHandle<K, V, LoadingCache<K, V>> buildLoading(CacheLoader<K, V> loader) {
            CaffeineBuild<K, V> caffeineBuild = prepareCaffeine();
            // The loader is wrapped so each load first passes its key to the key tracker.
            LoadingCache<K, V> cache = caffeineBuild.caffeine.build(wrapLoader(loader, caffeineBuild.keyTracker));
            registerMetrics(cache);
            return register(new CacheHandle<>(Objects.requireNonNull(name), Objects.requireNonNull(location), cache));
        }

        CacheHandle<K, V, Cache<K, V>> buildAsync(AsyncCacheLoader<? super K, V> loader) {
            CaffeineBuild<K, V> caffeineBuild = prepareCaffeine();
            // Caffeine's async cache gets the wrapped loader; metrics read from its synchronous
            // view, whose stats are the same.
            AsyncLoadingCache<K, V> cache = caffeineBuild.caffeine.buildAsync(wrapAsyncLoader(loader, caffeineBuild.keyTracker));
            registerMetrics(cache.synchronous());
            // ofAsync keeps both views on the handle, which is why CacheFactory.buildAsync can
            // require asyncCache to be non-null.
            return register(CacheHandle.ofAsync(Objects.requireNonNull(name), Objects.requireNonNull(location), cache));
        }

        private CacheLoader<? super K, V> wrapLoader(CacheLoader<K, V> loader, KeyTracker<K> extraCacheState) {
            return k -> {
                // Runs before the load, so a key leaves the evicted-key set even if the load then
                // fails.
                extraCacheState.consumer.accept(k);
                return loader.load(k);
            };
        }

        private AsyncCacheLoader<? super K, V> wrapAsyncLoader(AsyncCacheLoader<? super K, V> loader, KeyTracker<K> extraCacheState) {
            return (k, executor) -> {
                extraCacheState.consumer.accept(k);
                return loader.asyncLoad(k, executor);
            };
        }

        /**
         * Holds the consumer that loads call with their key; it is a no-op unless missAfterEvict
         * tracking is on.
         */
        static record KeyTracker<K>(Consumer<K> consumer) {}
        /**
         * Pairs the configured Caffeine builder with the key tracker that the loader wrappers must
         * use.
         */
        static record CaffeineBuild<K, V>(Caffeine<K, V> caffeine, CacheBuilder2.KeyTracker<K> keyTracker) {}

        private CaffeineBuild<K, V> prepareCaffeine() {
            // Checked before any side cache is built, so a missing name never registers a
            // half-named side cache.
            if (name == null) {
                throw new IllegalStateException("No cache name provided");
            }
            if (location == null) {
                throw new IllegalStateException("No cache location provided");
            }

            // Stats recording is always on, with a ConcurrentStatsCounter unless a supplier was
            // given; the hitRate and evictionCount gauges depend on it.
            Caffeine<K, V> caffeine = Types.cast(
                Caffeine
                    .newBuilder()
                    .recordStats(statsCounterSupplier == null ? ConcurrentStatsCounter::new : statsCounterSupplier)
                    .ticker(CacheFactory.this.ticker)
            );
            // Applies the recorded size, weight, expiry and executor settings after stats and
            // ticker are set.
            ObjectEquality.tap(caffeine, customizer);
            if (evictionLogging) {
                // The eviction listener is separate from the removal listener, so logging does not
                // replace a user listener.
                caffeine.evictionListener((key, vale, cause) -> {
                    switch (cause) {
                        case SIZE:
                            CacheFactory.logger.debug("Evicting {} for reason SIZE", key);
                            break;
                        case EXPIRED:
                            CacheFactory.logger.debug("Evicting {} for reason EXPIRED", key);
                            break;
                        default:
                            // only log for size and expired evictions
                    }
                });
            }

            // Loads pass their keys here; a no-op unless the missAfterEvict cache is used.
            Consumer<K> keyConsumer = NoOpConsumers.noOpConsumer();
            // Caffeine takes one removal listener, so when tracking is on the user's listener is
            // called from inside the tracking listener rather than set directly.
            if (maxMissKeys > 0) {
                // This pseudo-cache stores keys that have been evicted recently.
                Cache<K, Long> missAfterEvictKeys = CacheFactory.this.build(spec ->
                    spec
                        .setName(name + ".missAfterEvictKeys")
                        .setLocation(location)
                        .maximumSize(maxMissKeys)
                        .expireAfterWrite(Objects.requireNonNull(missAfterEvictTtl))
                );
                // Caffeine calls this for every removal, including explicit invalidation and
                // replacement; the next line filters those out.
                caffeine.removalListener((key, val, cause) -> {
                    // Keep track of the evicted keys.
                    logger.debug("Removing {} for reason {}", key, cause);
                    // Only evictions are recorded; e.g. invalidate(key) has cause EXPLICIT and is
                    // not tracked, while a size eviction is.
                    if (cause.wasEvicted()) {
                        // The value stored is the factory ticker's reading at eviction time.
                        missAfterEvictKeys.put(key, ticker.read());
                    }

                    // Pass on removals.
                    if (removalListener != null) {
                        // The user listener sees every removal, not only evictions.
                        removalListener.onRemoval(key, val, cause);
                    }
                });

                // A load removes its key from the evicted keys.
                keyConsumer = key -> missAfterEvictKeys.asMap().remove(key);
            } else {
                // Pass on removals.
                if (removalListener != null) {
                    // Without tracking, the user's listener is installed unwrapped.
                    caffeine.removalListener(removalListener);
                }
            }

            // The key tracker returned here must reach the loader wrappers; otherwise loads would
            // not clear tracked keys.
            return new CaffeineBuild<K, V>(caffeine, new KeyTracker<>(keyConsumer));
        }

        private void registerMetrics(Cache<K, V> cache) {
            // Without a meter registry no gauges are created, and sizeMetrics has no effect.
            if (meterRegistry != null) {
                // Gauge names follow metricName, e.g. cache "users" gives "cache.users.hitRate";
                // the gauge reads the cache's stats each time it is sampled.
                Gauge.builder(
                    metricName(Objects.requireNonNull(name), "hitRate"),
                    cache,
                    (built) -> built.stats().hitRate()
                ).register(meterRegistry);
                Gauge.builder(
                    metricName(name, "evictionCount"),
                    cache,
                    built -> built.stats().evictionCount()
                ).register(meterRegistry);

                Policy<K, V> policy = cache.policy();
                // Size-based metrics are only registered when enabled.
                if (sizeMetrics) {
                    Gauge.builder(
                        metricName(name, "estimatedSize"),
                        cache,
                        (built) -> built.estimatedSize()
                    ).register(meterRegistry);
                    // Only caches bounded by size or weight have an eviction policy, so unbounded
                    // caches get no weight gauge.
                    policy.eviction().ifPresent(eviction -> {
                        if (eviction.isWeighted()) {
                            // Reports -1 when the policy has no weighted size to report.
                            Gauge.builder(metricName(name, "estimatedWeight"), eviction,
                                    built -> built.weightedSize().orElse(-1L))
                                .register(meterRegistry);
                        }
                    });
                }
            }
        }

        private <C extends Cache<K, V>> CacheHandle<K, V, C> register(CacheHandle<K, V, C> handle) {
            // putIfAbsent makes the name check and insert one atomic step, so two concurrent
            // builds with the same name cannot both register.
            if (caches.putIfAbsent(handle.name, handle) != null) {
                throw new IllegalStateException("Cache with name '" + handle.name + "' already exists.");
            }
            return handle;
        }
    }

    private static String metricName(String cacheName, String metricName) {
        // Builds "cache.<cache name>.<metric>", e.g. "cache.users.evictionCount".
        return String.format("cache.%s.%s", cacheName, metricName);
    }
}
