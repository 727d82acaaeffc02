/*
 * Creates Caffeine caches from a fluent spec, keeps each one under a unique name, and publishes
 * hit-rate, eviction and optional size metrics for it. A caller passes a configurer to newCache,
 * newLoadingCache or newAsyncLoadingCache, and a fresh CacheSpecBuilder collects the settings.
 * buildCaffeine then turns those settings into a Caffeine builder that records stats and uses the
 * registry's ticker. The build methods create the cache, register its gauges and insert it into
 * the shared concurrent name map. Name and location must be set before building. Optional
 * miss-after-evict tracking keeps a second, bounded cache of evicted keys and measures how soon
 * each one is loaded again.
 */
package com.torronix.enterprise.buildcachenode;

import static java.util.Objects.requireNonNull;
import static java.util.concurrent.TimeUnit.MILLISECONDS;

import com.codahale.metrics.Clock;
import com.codahale.metrics.Meter;
import com.codahale.metrics.MetricRegistry;
import com.github.benmanes.caffeine.cache.AsyncCacheLoader;
import com.github.benmanes.caffeine.cache.AsyncLoadingCache;
import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.CacheLoader;
import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.Expiry;
import com.github.benmanes.caffeine.cache.LoadingCache;
import com.github.benmanes.caffeine.cache.Policy;
import com.github.benmanes.caffeine.cache.RemovalCause;
import com.github.benmanes.caffeine.cache.RemovalListener;
import com.github.benmanes.caffeine.cache.Ticker;
import com.github.benmanes.caffeine.cache.Weigher;
import com.github.benmanes.caffeine.cache.stats.ConcurrentStatsCounter;
import com.github.benmanes.caffeine.cache.stats.StatsCounter;
import com.google.common.collect.FluentIterable;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.edgenode.NoOpConsumers;

import java.time.Duration;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Supplier;

import ratpack.util.Types;

/**
 * Registry which creates Caffeine caches and exposes them by name.
 *
 * Provides means for specifying additional behavior like size limits of the caches created and exposing
 * metrics for them.
 */
@Singleton
public final class CacheRegistry {

    /**
     * Process-wide instance with its own MetricRegistry; registerMetrics copies that registry's
     * metrics elsewhere.
     */
    private static final CacheRegistry DEFAULT = create();

    /**
     * Keyed by cache name and shared by every builder of this registry, including the internal
     * ".missAfterEvictKeys" caches.
     */
    private final Map<String, NamedCache<?, ?, ?>> caches = new ConcurrentHashMap<>();
    private final MetricRegistry metricRegistry;
    private final RollingMetricsFactory metricFactory;
    private final Ticker ticker;

    @Inject
    CacheRegistry(MetricRegistry metricRegistry, RollingMetricsFactory metricFactory, com.google.common.base.Ticker ticker) {
        this.metricRegistry = metricRegistry;
        this.metricFactory = metricFactory;
        // Adapts Guava's nanosecond ticker to Caffeine's Ticker, so expiry and the
        // miss-after-evict timestamps read the same source.
        this.ticker = ticker::read;
    }

    public static CacheRegistry create() {
        // Standalone registry on the system clock and ticker, with a private MetricRegistry not
        // tied to any injector.
        return new CacheRegistry(new MetricRegistry(), new RollingMetricsFactory(Clock.defaultClock()), com.google.common.base.Ticker.systemTicker());
    }

    public static CacheRegistry getDefault() {
        return DEFAULT;
    }

    static void registerMetrics(MetricRegistry metricRegistry) {
        // registerAll copies the metrics that exist at call time, so metrics of caches built on
        // the default registry afterwards are not included.
        metricRegistry.registerAll(DEFAULT.metricRegistry);
    }

    public <K, V> Cache<K, V> newCache(Consumer<? super CacheSpec<K, V>> config) {
        // The configurer must set name and location, or buildCaffeine throws IllegalStateException
        // before any cache exists.
        return newBuilder(config).buildSync().cache;
    }

    public <K, V> LoadingCache<K, V> newLoadingCache(Consumer<? super CacheSpec<K, V>> config, CacheLoader<K, V> loader) {
        return newBuilder(config).buildLoading(loader).cache;
    }

    public <K, V> AsyncLoadingCache<K, V> newAsyncLoadingCache(Consumer<? super CacheSpec<K, V>> config, AsyncCacheLoader<? super K, V> loader) {
        // buildAsync wraps its cache with NamedCache.ofAsync, which fills asyncCache, so
        // requireNonNull restates that.
        return requireNonNull(newBuilder(config).buildAsync(loader).asyncCache);
    }

    public Map<String, NamedCache<?, ?, ?>> getCaches() {
        // Read-only view that is backed by the live map, so it reflects caches registered later.
        return Collections.unmodifiableMap(caches);
    }

    public Optional<Cache<?, ?>> getCache(String name) {
        // For async caches this returns the synchronous view stored in NamedCache.cache.
        return Optional.ofNullable(caches.get(name)).map(it -> it.cache);
    }

    public List<String> getCacheNames() {
        // Sorted snapshot of the names, including the helper caches created for miss-after-evict
        // tracking.
        return FluentIterable.from(caches.keySet()).toSortedList(Comparator.naturalOrder());
    }

    public void invalidateAll() {
        // Also clears the miss-after-evict helper caches, because they are registered like any
        // other cache.
        caches.values().forEach(it -> it.cache.invalidateAll());
    }

    private <K, V> CacheSpecBuilder<K, V> newBuilder(Consumer<? super CacheSpec<K, V>> config) {
        // Each call runs the configurer against a new builder, so no settings carry over between
        // caches.
        return Configurers.configure(new CacheSpecBuilder<K, V>(), config);
    }

    /**
     * Non-static inner class, so building reads the outer registry's map, metric registry, rolling
     * metrics factory and ticker. Each setter returns this for chaining.
     */
    private final class CacheSpecBuilder<K, V> implements CacheSpec<K, V> {

        private @Nullable String name;
        private @Nullable Class<?> location;
        private boolean sizeMetricsEnabled;
        private boolean evictionMetricsEnabled;
        /**
         * Caffeine options are chained with andThen in call order and applied once in
         * buildCaffeine. Caffeine's builder rejects setting the same bound twice.
         */
        private Consumer<Caffeine<K, V>> caffeineConfig = NoOpConsumers.noOpConsumer();
        /**
         * Zero, the default, or any negative value leaves miss-after-evict tracking off; only a
         * positive value enables it.
         */
        private int maxKeys;
        private @Nullable Duration missAfterEvictWindow;
        /**
         * Kept apart from caffeineConfig because buildCaffeine may wrap it inside a combined
         * removal listener.
         */
        private @Nullable RemovalListener<K, V> removalListener;
        /**
         * When null, each cache gets a new ConcurrentStatsCounter.
         */
        private @Nullable Supplier<? extends StatsCounter> statsCounterSupplier;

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
            sizeMetricsEnabled = true;
            return this;
        }

        @Override
        public CacheSpec<K, V> enableEvictionMetrics() {
            evictionMetricsEnabled = true;
            return this;
        }

        @Override
        public CacheSpec<K, V> setMissAfterEvict(int maxKeys, Duration missAfterEvictWindow) {
            this.maxKeys = maxKeys;
            this.missAfterEvictWindow = missAfterEvictWindow;
            return this;
        }

        @Override
        public CacheSpec<K, V> setMaximumSize(long maximumSize) {
            return addCaffeineConfig(caffeine -> caffeine.maximumSize(maximumSize));
        }

        @Override
        public CacheSpec<K, V> setMaximumWeight(Weigher<K, V> weigher, long maximumWeight) {
            return addCaffeineConfig(caffeine -> caffeine.weigher(weigher).maximumWeight(maximumWeight));
        }

        @Override
        public CacheSpec<K, V> setRemovalListener(RemovalListener<K, V> removalListener) {
            this.removalListener = removalListener;
            return this;
        }

        @Override
        public CacheSpec<K, V> setExpireAfterWrite(Duration duration) {
            return addCaffeineConfig(caffeine -> caffeine.expireAfterWrite(duration.toMillis(), MILLISECONDS));
        }

        @Override
        public CacheSpec<K, V> setExpireAfterAccess(Duration duration) {
            return addCaffeineConfig(caffeine -> caffeine.expireAfterAccess(duration.toMillis(), MILLISECONDS));
        }

        @Override
        public CacheSpec<K, V> setExpiry(Expiry<K, V> expiry) {
            return addCaffeineConfig(caffeine -> caffeine.expireAfter(expiry));
        }

        @Override
        public CacheSpec<K, V> setExecutor(Executor executor) {
            return addCaffeineConfig(caffeine -> caffeine.executor(executor));
        }

        @Override
        public CacheSpec<K, V> setStatsCounter(Supplier<? extends StatsCounter> statsCounterSupplier) {
            this.statsCounterSupplier = statsCounterSupplier;
            return this;
        }

        private CacheSpec<K, V> addCaffeineConfig(Consumer<? super Caffeine<K, V>> config) {
            this.caffeineConfig = caffeineConfig.andThen(config);
            return this;
        }

        private NamedCache<K, V, Cache<K, V>> buildSync() {
            CacheBuild<K, V> cacheBuild = buildCaffeine();
            Cache<K, V> cache = cacheBuild.caffeine().build();
            registerCacheMetrics(cache);
            // The name and location checks repeat what buildCaffeine already enforced; register
            // then claims the name.
            return register(new NamedCache<>(requireNonNull(name), requireNonNull(location), cache));
        }

        private NamedCache<K, V, LoadingCache<K, V>> buildLoading(CacheLoader<K, V> loader) {
            CacheBuild<K, V> cacheBuild = buildCaffeine();
            // The loader is wrapped so each load first runs the miss-after-evict handler, which is
            // a no-op when tracking is off.
            LoadingCache<K, V> cache = cacheBuild.caffeine().build(wrapLoader(loader, cacheBuild.extraState()));
            registerCacheMetrics(cache);
            return register(new NamedCache<>(requireNonNull(name), requireNonNull(location), cache));
        }

        private NamedCache<K, V, Cache<K, V>> buildAsync(AsyncCacheLoader<? super K, V> loader) {
            CacheBuild<K, V> cacheBuild = buildCaffeine();
            AsyncLoadingCache<K, V> cache = cacheBuild.caffeine().buildAsync(wrapAsyncLoader(loader, cacheBuild.extraState()));
            // Stats and policy are read through the synchronous view of the async cache.
            registerCacheMetrics(cache.synchronous());
            return register(NamedCache.ofAsync(requireNonNull(name), requireNonNull(location), cache));
        }

        private CacheLoader<? super K, V> wrapLoader(CacheLoader<K, V> loader, ExtraCacheState<K> extraCacheState) {
            return key -> {
                // Runs before the load, so the recorded delay ends at the miss itself rather than
                // after loading finishes.
                extraCacheState.consumer().accept(key);
                return loader.load(key);
            };
        }

        private AsyncCacheLoader<? super K, V> wrapAsyncLoader(AsyncCacheLoader<? super K, V> loader, ExtraCacheState<K> extraCacheState) {
            return (key, executor) -> {
                // Same as the synchronous wrapper: the handler runs before the async load is
                // started.
                extraCacheState.consumer().accept(key);
                return loader.asyncLoad(key, executor);
            };
        }

        record ExtraCacheState<K>(Consumer<K> consumer) {}

        /**
         * Carries the configured builder together with the handler, because the loader wrapper is
         * built only after buildCaffeine returns.
         */
        record CacheBuild<K, V>(Caffeine<K, V> caffeine, ExtraCacheState<K> extraState) {}

        private CacheBuild<K, V> buildCaffeine() {
            if (name == null) {
                throw new IllegalStateException("No cache name provided");
            }
            if (location == null) {
                throw new IllegalStateException("No cache location provided");
            }

            // Types.cast retypes the untyped builder to K, V. Stats are recorded for every cache
            // because registerCacheMetrics reads hitRate and evictionCount from them.
            Caffeine<K, V> caffeine = Types.cast(Caffeine.newBuilder()
                .recordStats(statsCounterSupplier == null ? ConcurrentStatsCounter::new : statsCounterSupplier)
                .ticker(ticker));
            // Accumulated options are applied after stats and ticker, in the order they were set.
            Configurers.configure(caffeine, caffeineConfig);

            if (evictionMetricsEnabled) {
                Meter evictionSizeMeter = metricRegistry.meter(metricName(name, "evictionCount.dueToSize"));
                Meter evictionExpiredMeter = metricRegistry.meter(metricName(name, "evictionCount.dueToExpired"));
                // The eviction listener sees only evictions; SIZE and EXPIRED are counted, and any
                // other cause, such as COLLECTED, is ignored.
                caffeine.evictionListener((key, value, cause) -> {
                    switch (cause) {
                        case SIZE:
                            evictionSizeMeter.mark();
                            break;
                        case EXPIRED:
                            evictionExpiredMeter.mark();
                            break;
                        default:
                            break;
                    }
                });
            }

            Consumer<K> extraHandler = NoOpConsumers.noOpConsumer();

            if (maxKeys > 0) {
                // Marked when the helper cache drops a key for size, that is, when more than
                // maxKeys evicted keys were being tracked inside the window.
                Meter meter = metricRegistry.meter(metricName(name, "missAfterEvictOverflow"));
                // remembers when recently evicted keys were evicted, to measure misses shortly after eviction
                Cache<K, Long> cache = newCache(s -> s
                        .setName(name + ".missAfterEvictKeys")
                        .setLocation(location)
                        .setMaximumSize(maxKeys)
                        .setExpireAfterWrite(requireNonNull(missAfterEvictWindow))
                        .setRemovalListener((key, value, cause) -> {
                            if (cause == RemovalCause.SIZE) {
                                meter.mark();
                            }
                        })
                );
                // A single Caffeine removal listener covers both jobs. It timestamps keys removed
                // for a wasEvicted cause, then forwards every removal, including explicit ones, to
                // the caller's listener if one is set.
                caffeine.removalListener((K key, V value, RemovalCause cause) -> {
                    if (cause.wasEvicted()) {
                        cache.put(key, ticker.read());
                    }
                    if (removalListener != null) {
                        removalListener.onRemoval(key, value, cause);
                    }
                });
                // Registered under cache.<name>.missAfterEvict; it receives the milliseconds
                // between eviction and the next load of the same key.
                DurationHistogram missAfterEvictHistogram = metricRegistry.register(
                    metricName(name, "missAfterEvict"),
                    metricFactory.newHistogram()
                );
                extraHandler = key -> {
                    // remove rather than get, so an eviction is measured only once, at the first
                    // miss. Example: a key evicted at 1,000,000,000 ns and loaded at 3,500,000,000
                    // ns records 2,500 ms.
                    Long lastAccess = cache.asMap().remove(key);
                    if (lastAccess != null) {
                        missAfterEvictHistogram.update(TimeUnit.NANOSECONDS.toMillis(ticker.read() - lastAccess));
                    }
                };
            } else if (removalListener != null) {
                // Without tracking, the caller's listener is attached directly.
                caffeine.removalListener(removalListener);
            }
            return new CacheBuild<>(caffeine, new ExtraCacheState<>(extraHandler));
        }

        private void registerCacheMetrics(Cache<K, V> cache) {
            // Metric names look like cache.users.hitRate. The gauges read live stats each time
            // they are sampled.
            metricRegistry.register(metricName(requireNonNull(name), "hitRate"), MetricsHelper.gauge(
                () -> cache.stats().hitRate()
            ));
            metricRegistry.register(metricName(name, "evictionCount"), MetricsHelper.gauge(
                () -> cache.stats().evictionCount()
            ));
            Policy<K, V> policy = cache.policy();
            if (sizeMetricsEnabled) {
                metricRegistry.register(metricName(name, "estimatedSize"), MetricsHelper.gauge(cache::estimatedSize));
                // eviction() is present only when a size or weight bound is set. estimatedWeight
                // is added only for weighted caches and reports -1 when no weighted size is
                // available.
                policy.eviction().ifPresent(eviction -> {
                    if (eviction.isWeighted()) {
                        metricRegistry.register(
                            metricName(name, "estimatedWeight"),
                            MetricsHelper.gauge(() -> eviction.weightedSize().orElse(-1L))
                        );
                    }
                });
            }
        }

        private <C extends Cache<K, V>> NamedCache<K, V, C> register(NamedCache<K, V, C> ref) {
            // putIfAbsent checks and inserts in one atomic step, so of two builds with the same
            // name only the first is kept and the second throws.
            if (caches.putIfAbsent(ref.name, ref) != null) {
                throw new IllegalStateException("Cache with name '" + ref.name + "' already exists.");
            }
            return ref;
        }

        private static String metricName(String cacheName, String metric) {
            // Example: cache "users" and metric "evictionCount" give "cache.users.evictionCount".
            return String.format("cache.%s.%s", cacheName, metric);
        }
    }
}
