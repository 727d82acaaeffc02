/*
 * Wraps another SessionStore2 with a small in-memory cache of lookups keyed by node. Reads go
 * through the cache, which fills misses by calling the delegate's find. Saves and removals go to
 * the delegate first and then drop the cached entry, so the next find reloads it. Entries also
 * expire five seconds after being written, which bounds how stale a read can be if the delegate
 * changes by another path.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.buildcachenode.CacheNodeType;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.time.Duration;
import java.util.Optional;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

/**
 * Puts a runtime in-memory caching layer on top of a SessionStore.
 */
@Singleton
public class CachedSessionStore implements SessionStore2 {

    private final static int MAX_CACHE_SIZE = 100;
    private final static Duration CACHE_EXPIRY = Duration.ofSeconds(5);

    private final SessionStore2 delegate;
    private final PromiseCache<CacheNodeType, SessionInfo2> cache;

    @Inject
    public CachedSessionStore(SessionStore2 delegate, CacheFactory cacheFactory) {
        this.delegate = delegate;
        // The loader is delegate::find, so the cache holds whatever the delegate returned for that
        // node, including an empty result.
        this.cache = PromiseCache.createFromLoader(cacheFactory, this::configureCache, delegate::find);
    }

    private void configureCache(CacheSpec<CacheNodeType, SessionInfo2> s) {
        s.setName("nodeSessionCaching")
                .setLocation(getClass())
                .maximumSize(MAX_CACHE_SIZE)
                .expireAfterWrite(CACHE_EXPIRY)
                .enableSizeMetrics();
    }

    @Override
    public Operation save(CacheNodeType nodeKey, SessionInfo2 token) {
        // Invalidation waits until the delegate save completes. A value loaded during the save is
        // then dropped rather than kept until expiry.
        return delegate.save(nodeKey, token)
                .next(() -> cache.invalidate(nodeKey));
    }

    @Override
    public Promise<Optional<SessionInfo2>> find(CacheNodeType nodeKey) {
        return cache.getOptional(nodeKey);
    }

    @Override
    public Promise<Optional<SessionInfo2>> remove(CacheNodeType nodeKey) {
        // The entry is dropped only when the delegate reports that a session was removed. If
        // nothing was removed, any cached entry is left to expire on its own.
        return delegate.remove(nodeKey)
                .next(sessionInfo -> sessionInfo.ifPresent(s -> cache.invalidate(nodeKey)));
    }

}
