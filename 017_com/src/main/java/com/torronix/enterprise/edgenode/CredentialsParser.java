/*
 * Turns Authorization header values into bearer tokens, memoizing each distinct header value in a
 * loading cache bounded by size and age so repeated requests skip re-parsing.
 */
package com.torronix.enterprise.edgenode;

import com.github.benmanes.caffeine.cache.LoadingCache;
import com.google.common.base.Strings;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.time.Duration;
import java.util.Optional;

/**
 * Extracts bearer tokens from authorization header values, caching the results.
 */
@Singleton
public class CredentialsParser {

    private static final String CACHE_NAME = "edgeAuthHeadersCache";

    private final LoadingCache<String, Optional<String>> cache;

    @Inject
    public CredentialsParser(
        CacheFactory cacheFactory
    ) {
        // Entries expire one day after being written, and at most 1000 header values are held; a
        // miss runs parseAuthHeader.
        cache = cacheFactory.buildLoading(
            builder -> builder
                .setName(CACHE_NAME)
                .setLocation(CredentialsParser.class)
                .expireAfterWrite(Duration.ofDays(1))
                .maximumSize(1000L),
            CredentialsParser::parseAuthHeader);
    }

    Optional<String> parse(@Nullable String authHeaderValue) {
        // Null and empty values return early, so null never reaches the Caffeine cache, which
        // rejects null keys.
        if (Strings.isNullOrEmpty(authHeaderValue)) {
            return Optional.empty();
        }

        return cache.get(authHeaderValue);
    }

    private static Optional<String> parseAuthHeader(String authorizationHeader) {
        // A null token becomes an empty Optional so the loader never returns null, which Caffeine
        // would treat as nothing to store.
        return Optional.ofNullable(BearerAuth.extractToken(authorizationHeader));
    }
}
