/*
 * Puts a cache in front of another Authorizer2, so a repeated question is answered without calling
 * the delegate again. Each question is reduced to a 64-bit fingerprint of its fields, and that
 * hash is the cache key. Authentication answers and test-distribution answers are kept in separate
 * caches. How long an answer stays cached comes from the expiry it carries: the two Expiry objects
 * call back into expiryNanos and nanosUntil, which measure that expiry against the injected clock.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.hash.HashCode;
import com.google.common.hash.HashFunction;
import com.google.common.hash.Hasher;
import com.google.common.hash.Hashing;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.edge2controller.v1.Action;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.Optional;

import ratpack.exec.Promise;

@Singleton
class CachingAuthorizer implements Authorizer2 {

    /**
     * A fingerprint function, so equal inputs always give the same 64-bit key.
     */
    private static final HashFunction HASH_FUNCTION = Hashing.farmHashFingerprint64();

    private final Authorizer2 delegate;
    private final BaseCache<HashCode, AuthorizationResult2> authenticationCache;
    private final BaseCache<HashCode, AuthorizationResult3> testDistributionCache;
    private final Clock clock;

    @Inject
    public CachingAuthorizer(Authorizer2 delegate, Clock clock, CacheFactory cacheFactory) {
        this.delegate = delegate;
        this.clock = clock;
        // The clock is assigned above, before the expiry objects that read it through this
        // instance are built.
        this.authenticationCache = BaseCache.create(cacheFactory, spec ->
            spec.setName("authenticationResult")
                .setLocation(getClass())
                .expireAfter(new AuthenticationExpiry(this)));
        this.testDistributionCache = BaseCache.create(cacheFactory, spec ->
            spec.setName("testDistributionAuthorization")
                .setLocation(getClass())
                .expireAfter(new TestDistributionExpiry(this)));
    }

    @Override
    public Promise<AuthorizationResult2> authenticate(
        @Nullable String credentials,
        Action action,
        @Nullable String projectId
    ) {
        HashCode key = hashKey(credentials, action, projectId);
        // On a miss, the delegate is called inside Promise.flatten, so the call is made only when
        // the cache loads this key.
        return authenticationCache.getOrLoadValue(key, ignoredKey ->
            Promise.flatten(() -> delegate.authenticate(credentials, action, projectId)));
    }

    @Override
    public Promise<AuthorizationResult3> authorizeTestDistribution(
        @Nullable String credentials,
        @Nullable String projectId,
        @Nullable String clientAddress
    ) {
        // The action is fixed to USE_TEST_DISTRIBUTION and the client address is hashed after the
        // other fields. So these keys stay apart from authentication keys that have the same
        // credentials and project.
        Hasher key = startHash(credentials, Action.USE_TEST_DISTRIBUTION, projectId);
        putString(key, clientAddress);
        return testDistributionCache.getOrLoadValue(key.hash(), ignoredKey ->
            Promise.flatten(() -> delegate.authorizeTestDistribution(
                credentials, projectId, clientAddress
            )));
    }

    long expiryNanos(AuthorizationResult2 response) {
        return nanosUntil(response.expiry());
    }

    long nanosUntil(Optional<Instant> expiresAt) {
        // Example: an expiry 30 s after clock.instant() gives 30,000,000,000. An empty expiry
        // gives 0, so the entry gets no cache lifetime.
        return expiresAt
            .map(until -> Duration.between(clock.instant(), until).toNanos())
            .orElse(0L);
    }

    // Hashing with length prefixes rather than concatenating strings so null stays distinct from
    // the empty string, and the boundary between one field and the next cannot blur.
    private static HashCode hashKey(@Nullable String credentials, Action action, @Nullable String projectId) {
        return startHash(credentials, action, projectId).hash();
    }

    private static Hasher startHash(@Nullable String credentials, Action action, @Nullable String projectId) {
        Hasher hasher = HASH_FUNCTION.newHasher();
        putString(hasher, credentials);
        // The action goes in as its ordinal, between the two strings.
        hasher.putInt(action.ordinal());
        putString(hasher, projectId);
        return hasher;
    }

    private static void putString(Hasher hasher, @Nullable String value) {
        // A null string is written as -1, a length no real string has. A string is written as its
        // length followed by its UTF-16 chars. So ("ab", action, "c") hashes 2,a,b,ordinal,1,c
        // while ("a", action, "bc") hashes 1,a,ordinal,2,b,c, and the two keys differ.
        if (value == null) {
            hasher.putInt(-1);
        } else {
            hasher.putInt(value.length()).putUnencodedChars(value);
        }
    }

}
