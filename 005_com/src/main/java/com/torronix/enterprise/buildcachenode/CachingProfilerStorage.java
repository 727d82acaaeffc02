/*
 * Keeps MiniProfiler profiles in an in-memory cache keyed by profile id. The cache is configured
 * with at most 1000 entries and a 10-minute expiry. Profiles are served only through the
 * asynchronous calls; the blocking save and load throw. loadAsync returns a cached hit at once. On
 * a miss it hands the lookup to the retryer, with a 15-second timeout, a 100 ms interval and a
 * null check, then logs the outcome and how long it waited.
 */
package com.torronix.enterprise.buildcachenode;

import com.github.benmanes.caffeine.cache.Cache;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import com.torronix.ratpack.retry.Retryer;

import io.jdev.miniprofiler.internal.ProfilerImpl;
import io.jdev.miniprofiler.ratpack.AsyncStorage;
import io.jdev.miniprofiler.storage.BaseStorage;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.Objects;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

@Singleton
final class CachingProfilerStorage extends BaseStorage implements AsyncStorage {

    /**
     * Upper bound on how long loadAsync keeps waiting for a profile that has not been stored yet.
     */
    private static final Duration WAIT_TIMEOUT = Duration.ofSeconds(15);

    private static final Logger LOG = LoggerFactory.getLogger(CachingProfilerStorage.class);

    private final Retryer retryService;
    private final Clock clock;
    private final Cache<UUID, ProfilerImpl> profilerCache;

    @Inject
    CachingProfilerStorage(Retryer retryService, Clock clock, CacheRegistry cacheFactory) {
        this.retryService = retryService;
        this.clock = clock;
        this.profilerCache = cacheFactory.newCache(cache -> cache
            .name("profilerForProfilerId")
            .owner(CachingProfilerStorage.class)
            .maximumSize(1000L)
            .expireAfter(Duration.ofMinutes(10))
        );

    }

    @Override
    public void save(ProfilerImpl profiler) {
        // Only the asynchronous path is supported; callers must use saveAsync.
        throw new UnsupportedOperationException();
    }

    /**
     * Stores an entity to the designated storage. Operation should not block the calling thread for long.
     */
    @Override
    public Operation saveAsync(ProfilerImpl profiler) {
        // The put runs when the returned Operation is executed, not when saveAsync is called, so
        // loadAsync only sees the profile after the caller has run it.
        return Operation.of(() -> {
            profilerCache.put(profiler.getId(), profiler);
            LOG.info("Stored profile {}", profiler.getId());
        });
    }

    @Override
    public ProfilerImpl load(UUID id) {
        throw new UnsupportedOperationException();
    }

    /**
     * Loads a previously asynchronously stored entity from storage. If the given entity only becomes available eventually
     * a retrying loader is expected to be used.
     */
    @Override
    public Promise<ProfilerImpl> loadAsync(UUID id) {
        ProfilerImpl local = profilerCache.getIfPresent(id);
        if (local != null) {
            LOG.info("Loaded profile {}", id);
            return Promise.value(local);
        }

        Instant start = clock.instant();
        // Promise.sync evaluates the cache lookup on each subscription, so repeated attempts can
        // observe a profile saved after the first miss.
        return Promise.sync(() -> profilerCache.getIfPresent(id))
            .apply(retryService.retryIf(WAIT_TIMEOUT, Duration.ofMillis(100), Objects::isNull))
            .wiretap(rs -> {
                if (rs.isSuccess()) {
                    Duration waitTime = Duration.between(start, clock.instant());
                    // A success carrying null is logged as "not present"; failed results are not
                    // logged here.
                    String state = rs.getValue() != null ? "loaded" : "not present";
                    LOG.info("Profile {} {} after {}ms", id, state, waitTime.toMillis());
                }
            });
    }
}
