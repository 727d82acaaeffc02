package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.java.storage.StorageSize;

import java.time.Duration;
import java.util.Optional;

import org.immutables.value.Value;

/**
 * The current limits and access rules of the build tool cache routes.
 */
@Value.Immutable
public interface CacheControl {

    /**
     * Largest request body read.
     */
    Optional<StorageSize> maxRequestSize();

    /**
     * Largest entry stored; a larger one is answered with 200 and not stored.
     */
    Optional<StorageSize> maxEntrySize();

    Optional<Duration> maxEntryAge();

    /**
     * A fixed answer for reads or writes (while they are turned off); ENABLED applies the normal
     * access rules.
     */
    @Value.Default
    default UiAccessMode accessStatus() {
        return UiAccessMode.ENABLED;
    }

    @Value.Default
    default UserAccessControl authentication() {
        return UserAccessControl.DEFAULT;
    }
}
