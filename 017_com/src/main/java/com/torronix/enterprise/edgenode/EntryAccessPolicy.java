package com.torronix.enterprise.edgenode;

import java.time.Instant;

import javax.annotation.Nullable;

public interface EntryAccessPolicy {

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
}
