/*
 * Memoizes authorization outcomes from a delegate authorizer, keyed by a 64-bit fingerprint of the
 * credentials, action and project id. Each cached state lives until the timestamp it carries,
 * measured from when it is stored, and reading or updating an entry leaves that lifetime
 * unchanged. The delegate is only invoked through the cache's loader.
 */
package com.torronix.enterprise.edgenode;

import com.github.benmanes.caffeine.cache.Expiry;
import com.google.common.hash.HashCode;
import com.google.common.hash.HashFunction;
import com.google.common.hash.Hasher;
import com.google.common.hash.Hashing;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.edge2controller.v1.Action;

import java.time.Clock;
import java.time.Duration;

import org.checkerframework.checker.index.qual.NonNegative;
import org.checkerframework.checker.nullness.qual.NonNull;

import ratpack.exec.Promise;

/**
 * Provides caching of the result of Edge to controller cache authorization requests.
 */
@Singleton
class CachingActionAuthorizer implements ActionAuthorizer {
    private static final HashFunction hashFunction = Hashing.farmHashFingerprint64();

    private final BaseCache<HashCode, AssetCacheState> resultCache;
    private final ActionAuthorizer delegate;
    private final Clock clock;

    @Inject
    public CachingActionAuthorizer(
        ActionAuthorizer delegate,
        Clock clock,
        CacheFactory cacheFactory
    ) {
        this.delegate = delegate;
        this.clock = clock;
        this.resultCache = BaseCache.create(
            cacheFactory,
            caffeine -> caffeine
                .setName("authenticationResult")
                .setLocation(getClass())
                .expireAfter(new Expiry<HashCode, AssetCacheState>() {
                    @Override
                    public long expireAfterCreate(@NonNull HashCode key, AssetCacheState value, long currentTime) {
                        // A new entry expires at the state's own timestamp; see timeToLiveNanos.
                        return timeToLiveNanos(value);
                    }

                    @Override
                    public long expireAfterUpdate(@NonNull HashCode key, AssetCacheState value, long currentTime, @NonNegative long currentDuration) {
                        // Returning the remaining duration on both update and read keeps an
                        // entry's expiry fixed at what creation set, so cache hits never extend
                        // it.
                        return currentDuration;
                    }

                    @Override
                    public long expireAfterRead(@NonNull HashCode key, AssetCacheState value, long currentTime, @NonNegative long currentDuration) {
                        return currentDuration;
                    }
                })
        );
    }

    @Override
    public Promise<AssetCacheState> authorize(@Nullable String credentials, Action context, @Nullable String projectId) {
        var authenticationHash = hashRequest(credentials, context, projectId);
        // Promise.flatten defers the delegate call until the cache actually runs the loader.
        return resultCache.getOrLoadValue(authenticationHash, ignored -> Promise.flatten(() -> delegate.authorize(credentials, context, projectId)));
    }

    /**
     * Time remaining from now until the state's timestamp. For example, now at t and a timestamp
     * at t+30s gives 30,000,000,000 ns, while a state without a timestamp gets 0 and so expires as
     * soon as it is stored.
     */
    long timeToLiveNanos(AssetCacheState response) {
        return response.timestamp()
            .map(stamp -> Duration.between(clock.instant(), stamp).toNanos())
            .orElse(0L);
    }

    private static HashCode hashRequest(@Nullable String credentials, Action context, @Nullable String projectId) {
        var hasher = hashFunction.newHasher();
        putNullableString(hasher, credentials);
        // Uses the enum's ordinal, so the key depends on the declaration order of Action.
        hasher.putInt(context.ordinal());
        putNullableString(hasher, projectId);
        return hasher.hash();
    }

    private static void putNullableString(Hasher hasher, @Nullable String maybeString) {
        // Writing a length before each string keeps the fields apart, and -1 can never be a real
        // length, so null and the empty string hash differently.
        if (maybeString == null) {
            // Use an invalid length as nil marker
            hasher.putInt(-1);
        } else {
            hasher.putInt(maybeString.length())
                .putUnencodedChars(maybeString);
        }
    }
}
