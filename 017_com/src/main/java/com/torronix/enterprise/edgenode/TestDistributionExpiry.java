/*
 * Sets how long the cache keeps each test-distribution authorization. The lifetime is fixed once,
 * when the entry is created, from the result's expiresAt measured against the CachingAuthorizer's
 * clock. Updates and reads keep the remaining duration they are given. Each Caffeine callback
 * hands off to a public method that holds that event's rule.
 */
package com.torronix.enterprise.edgenode;

import com.github.benmanes.caffeine.cache.Expiry;
import com.google.common.hash.HashCode;

import org.checkerframework.checker.index.qual.NonNegative;
import org.checkerframework.checker.nullness.qual.NonNull;

class TestDistributionExpiry implements Expiry<HashCode, AuthorizationResult3> {

    /**
     * Supplies nanosUntil and the clock behind it.
     */
    final CachingAuthorizer outer;

    TestDistributionExpiry(CachingAuthorizer outer) {
        this.outer = outer;
    }

    @Override
    public long expireAfterCreate(@NonNull HashCode key, AuthorizationResult3 value, long currentTime) {
        // The cache's currentTime and the key are ignored. Only the result's own expiry counts.
        return initialTtl(key, value, currentTime);
    }

    // A decision is only valid until the expiry it carries.
    public long initialTtl(@NonNull HashCode key, AuthorizationResult3 value, long currentTime) {
        // Example: expiresAt two minutes after the clock's instant gives 120,000,000,000 ns. An
        // empty expiresAt gives 0.
        return outer.nanosUntil(value.expiresAt());
    }

    @Override
    public long expireAfterUpdate(@NonNull HashCode key, AuthorizationResult3 value, long currentTime, @NonNegative long currentDuration) {
        return ttlAfterUpdate(key, value, currentTime, currentDuration);
    }

    // An update leaves the expiry where it is.
    public long ttlAfterUpdate(@NonNull HashCode key, AuthorizationResult3 value, long currentTime, @NonNegative long currentDuration) {
        // currentDuration is what remains of the lifetime set at creation.
        return currentDuration;
    }

    @Override
    public long expireAfterRead(@NonNull HashCode key, AuthorizationResult3 value, long currentTime, @NonNegative long currentDuration) {
        return ttlAfterRead(key, value, currentTime, currentDuration);
    }

    public long ttlAfterRead(@NonNull HashCode key, AuthorizationResult3 value, long currentTime, @NonNegative long currentDuration) {
        // Never extend from a read.
        return currentDuration;
    }

}
