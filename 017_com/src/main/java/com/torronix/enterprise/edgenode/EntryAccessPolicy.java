package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.ratpack.filestore.api.EntryExpiryCheck;

import java.time.Instant;

import javax.annotation.Nullable;

/**
 * It is also the build cache node's {@link EntryExpiryCheck} (the same check under other names, an access this policy
 * refuses is expired), which the Bazel cache's linked-objects task reads.
 */
public interface EntryAccessPolicy extends EntryExpiryCheck {

    /**
     * Determines whether the entry can be accessed at the specified time.
     *
     * @param storeKey the {@link StoreKey} identifying the entry whose access is being checked.
     * @param entryType the type of the entry, may be {@code null}.
     * @param accessedAt the {@link Instant} of the access.
     * @return {@code true} if the entry can be accessed at the specified time; {@code false} otherwise.
     */
    boolean isAllowedAt(StoreKey storeKey, @Nullable String entryType, Instant accessedAt);

    /**
     * Same check as isAllowedAt without an explicit access time.
     */
    boolean isAllowed(StoreKey storeKey, @Nullable String entryType);

    @Override
    default boolean isExpiredAt(com.torronix.enterprise.ratpack.filestore.api.StoreKey key, Instant time) {
        return !isAllowedAt(EntryStore.storeKey(key), null, time);
    }

    @Override
    default boolean isExpired(com.torronix.enterprise.ratpack.filestore.api.StoreKey key) {
        return !isAllowed(EntryStore.storeKey(key), null);
    }
}
