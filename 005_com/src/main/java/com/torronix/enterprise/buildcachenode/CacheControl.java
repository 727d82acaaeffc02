package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.java.storage.StorageSize;

import java.time.Duration;
import java.util.Optional;

import org.immutables.value.Value;

import ratpack.http.Status;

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

    @Value.Default
    default AccessStatus accessStatus() {
        return AccessStatus.OPEN;
    }

    @Value.Default
    default UserAccessControl authentication() {
        return UserAccessControl.DEFAULT;
    }

    /**
     * A fixed answer for reads or writes (while they are turned off), empty when the normal
     * access rules apply.
     */
    final class AccessStatus {

        public static final AccessStatus OPEN = new AccessStatus(Optional.empty(), Optional.empty());

        public final Optional<Status> readStatus;
        public final Optional<Status> writeStatus;

        public AccessStatus(Optional<Status> readStatus, Optional<Status> writeStatus) {
            this.readStatus = readStatus;
            this.writeStatus = writeStatus;
        }
    }
}
