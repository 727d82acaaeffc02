/*
 * Keeps login sessions in a named cache keyed by refresh token and capped at 10000 entries. Each
 * entry expires when its session's access token does: the expiry policy computes the remaining
 * time at creation and keeps that deadline on reads and updates. findSession also filters out
 * sessions already past expiresAt, covering entries the cache has not yet evicted.
 */
package com.torronix.enterprise.auth.request;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Expiry;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.CacheRegistry;
import com.torronix.enterprise.buildcachenode.RefreshToken;

import java.time.Clock;
import java.time.Duration;
import java.util.Optional;

import javax.annotation.Nonnull;

import org.checkerframework.checker.index.qual.NonNegative;
import org.checkerframework.checker.nullness.qual.NonNull;

@Singleton
final class LoginSessionStoreImpl implements LoginSessionStore {

    private final Cache<RefreshToken, LoginSession> sessions;
    private final Clock clock;

    @Inject
    LoginSessionStoreImpl(CacheRegistry cacheFactory, Clock clock) {
        this.clock = clock;
        this.sessions = cacheFactory.<RefreshToken, LoginSession>newCache(cache -> cache
            .setExpiry(new Expiry<RefreshToken, LoginSession>() {
                @Override
                public long expireAfterCreate(
                    @Nonnull RefreshToken refreshToken,
                    @Nonnull LoginSession loginSession,
                    long currentTime
                ) {
                    return remainingLifetime(refreshToken, loginSession, currentTime);
                }

                @Override
                public long expireAfterUpdate(
                    @NonNull RefreshToken refreshToken,
                    @NonNull LoginSession loginSession,
                    long currentTime,
                    @NonNegative long currentDuration
                ) {
                    return durationOnUpdate(refreshToken, loginSession, currentTime, currentDuration);
                }

                @Override
                public long expireAfterRead(
                    @NonNull RefreshToken refreshToken,
                    @NonNull LoginSession loginSession,
                    long currentTime,
                    @NonNegative long currentDuration
                ) {
                    return durationOnRead(refreshToken, loginSession, currentTime, currentDuration);
                }

                public long remainingLifetime(
                    @Nonnull RefreshToken refreshToken,
                    @Nonnull LoginSession loginSession,
                    long currentTime
                ) {
                    // Measured with the injected clock rather than the cache's currentTime, in
                    // nanoseconds; e.g. an expiresAt five minutes ahead gives 300,000,000,000.
                    return Duration.between(clock.instant(), loginSession.expiresAt).toNanos();
                }

                public long durationOnUpdate(
                    @NonNull RefreshToken refreshToken,
                    @NonNull LoginSession newValue,
                    long currentTime,
                    @NonNegative long currentDuration
                ) {
                    // Returning the current duration keeps the original deadline, so storing a new
                    // session under the same refresh token leaves the entry expiring at the first
                    // session's time, not the new session's expiresAt.
                    return currentDuration;
                }

                public long durationOnRead(
                    @NonNull RefreshToken refreshToken,
                    @NonNull LoginSession loginSession,
                    long currentTime,
                    @NonNegative long currentDuration
                ) {
                    // Reads never extend an entry's lifetime.
                    return currentDuration;
                }
            })
            .setMaximumSize(10000)
            .setName("loginSessionStore")
            .setLocation(getClass()));
    }

    @Override
    public Optional<LoginSession> findSession(RefreshToken refreshToken) {
        // A session whose expiresAt equals the current instant is still returned; only strictly
        // earlier expiry times are rejected.
        return Optional.ofNullable(sessions.getIfPresent(refreshToken))
            .filter(it -> !it.expiresAt.isBefore(clock.instant()));
    }

    @Override
    public void storeSession(LoginSession loginSession) {
        // Keyed by the session's own refresh token, so a second session for the same token
        // replaces the first.
        sessions.put(loginSession.tokens.refreshToken, loginSession);
    }

    @Override
    public void removeSession(LoginSession loginSession) {
        // Removal is by refresh token, so it drops whatever session is currently stored under that
        // token.
        sessions.invalidate(loginSession.tokens.refreshToken);
    }

    /**
     * Empties the whole store at once.
     */
    void clearSessions() {
        sessions.invalidateAll();
    }
}
