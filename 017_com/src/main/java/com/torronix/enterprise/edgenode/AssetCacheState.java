/*
 * Defines the cached state of an asset as exactly two sealed record variants, validated and stale,
 * each with an optional timestamp and an optional authorization result.
 */
package com.torronix.enterprise.edgenode;

import java.time.Instant;
import java.util.Optional;

public sealed interface AssetCacheState {
    Optional<Instant> timestamp();

    Optional<CacheAuthorizationResult> metadata();

    record ValidatedState(
        Optional<Instant> timestamp,
        Optional<CacheAuthorizationResult> metadata
    ) implements AssetCacheState {
    }

    record StaleState(
        Optional<Instant> timestamp,
        Optional<CacheAuthorizationResult> metadata
    ) implements AssetCacheState {
    }
}
