/*
 * Extracts a bearer token from a request's Authorization header and remembers the result of each
 * parse, keyed by the raw header value, in a loading cache built by the injected registry.
 * resolveToken is the one entry point: the header string goes through the cache, whose loader
 * gives an empty Optional for an empty header or when BearerAuth returns null.
 */
package com.torronix.enterprise.buildcachenode;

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
final class AuthTokenResolver {

    static final String cacheName = "buildCacheAuthTokens";

    private final LoadingCache<String, Optional<String>> tokenCache;

    @Inject
    AuthTokenResolver(CacheRegistry cacheFactory) {
        // Entries expire one day after they are loaded, and the cache holds at most 1000 header
        // values, so repeated requests with the same header skip parsing.
        this.tokenCache = cacheFactory.newLoadingCache(
            spec -> spec
                .setName(cacheName)
                .setLocation(AuthTokenResolver.class)
                .setExpireAfterWrite(Duration.ofDays(1))
                .setMaximumSize(1000L),
            (CacheLoader<String, Optional<String>>) AuthTokenResolver::parseToken
        );
    }

    Optional<String> resolveToken(Context ctx) {
        // A missing header gives empty without touching the cache; a present header is looked up
        // and its cached Optional becomes the result.
        return ctx.header(HttpHeaderNames.AUTHORIZATION)
            .flatMap(this.tokenCache::get);
    }

    private static Optional<String> parseToken(String authorizationHeader) {
        if (Strings.isNullOrEmpty(authorizationHeader)) {
            return Optional.empty();
        }
        return Optional.ofNullable(BearerAuth.extractToken(authorizationHeader));
    }
}
