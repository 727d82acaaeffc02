/*
 * Caches the bearer token taken from each distinct Authorization header value for a day, holding
 * up to 1,000 headers. lookup reads the header from the request and asks the loading cache, which
 * runs parseToken on a miss. A request with no Authorization header gets an empty result without a
 * cache lookup.
 */
package com.torronix.enterprise.edgenode;

import com.github.benmanes.caffeine.cache.CacheLoader;
import com.github.benmanes.caffeine.cache.LoadingCache;
import com.google.common.base.Strings;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import io.netty.handler.codec.http.HttpHeaderNames;

import java.time.Duration;
import java.util.Optional;

import ratpack.handling.Context;

@Singleton
final class AuthorizationCache {
    static final String CACHE_NAME = "buildCacheAuthTokens";

    /**
     * Keyed by the raw header text. The value is empty when the header holds no extractable bearer
     * token, so such headers are cached as well.
     */
    private final LoadingCache<String, Optional<String>> tokens;

    @Inject
    AuthorizationCache(CacheFactory cacheFactory) {
        this.tokens = cacheFactory.<String, Optional<String>>buildLoading(
            cache -> cache
                .setName(CACHE_NAME)
                .setLocation(AuthorizationCache.class)
                .expireAfterWrite(Duration.ofDays(1))
                .maximumSize(1_000),
            (CacheLoader<String, Optional<String>>) AuthorizationCache::parseToken
        );
    }

    Optional<String> lookup(Context ctx) {
        return ctx.header(HttpHeaderNames.AUTHORIZATION)
            .flatMap(tokens::get);
    }

    /**
     * Wrapping the result in Optional lets the cache keep a "no token" outcome instead of loading
     * it again on every request.
     */
    private static Optional<String> parseToken(String auth) {
        if (Strings.isNullOrEmpty(auth)) {
            return Optional.empty();
        }
        return Optional.ofNullable(BearerAuth.extractToken(auth));
    }
}
