/*
 * Builds an HMAC-256 signing algorithm from the Edge's signing key and caches it together with the
 * key it came from. initialize seeds the cache only while it is empty. signingAlgorithm prefers
 * the key in the current Edge config and rebuilds the cache whenever that key differs; without a
 * configured key it falls back to the cached algorithm.
 */
package com.torronix.enterprise.edgenode;

import com.auth0.jwt.algorithms.Algorithm;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.Optional;

/**
 * Provides the signing algorithm for the Edge's Test Distribution signing key, received from Develocity.
 */
@Singleton
final class EdgeSigningKeySource implements SigningKeySource {

    private final EdgeNodeConfigHolder config;

    /**
     * Volatile so a cache written by one thread is visible to others, and key and algorithm are
     * swapped together as one record.
     */
    @MaybeNull
    private volatile CachedSigningKey cachedKey;

    @Inject
    EdgeSigningKeySource(EdgeNodeConfigHolder edgeConfigHolder) {
        this.config = edgeConfigHolder;
    }

    void initialize(SigningKey key) {
        if (cachedKey == null) {
            cachedKey = create(key);
        }
    }

    @Override
    public Algorithm signingAlgorithm() {
        // Read once into a local, so the checks and the returned algorithm use the same snapshot.
        CachedSigningKey cached = cachedKey;
        Optional<SigningKey> signingKey = Optional
            .ofNullable(config.getConfig())
            .flatMap(EdgeNodeConfig3::getEdgeSettings);
        if (signingKey.isEmpty()) {
            // With neither a configured key nor a seeded cache there is nothing to sign with, so
            // the call throws.
            if (cached == null) {
                throw new IllegalStateException("Develocity has not sent this Edge's Test Distribution signing key");
            } else {
                return cached.algorithm();
            }
        }
        // SigningKey.equals decides whether the key changed, so an unchanged key reuses the
        // existing algorithm.
        if (cached == null || !signingKey.get().equals(cached.key())) {
            // re-create only when the key changed
            cached = create(signingKey.get());
            cachedKey = cached;
        }
        return cached.algorithm();
    }

    private static CachedSigningKey create(SigningKey key) {
        return new CachedSigningKey(key, Algorithm.HMAC256(key.getKeyBytes()));
    }

    record CachedSigningKey(SigningKey key, Algorithm algorithm) {}

}
