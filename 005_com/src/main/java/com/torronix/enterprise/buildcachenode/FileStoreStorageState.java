/*
 * Immutable value describing store sizing: target sizes, current size, free space and buffers,
 * with Immutables generating the implementation and builder. Only current size and free space must
 * be set before build; the other sizes default to zero. Derived values are computed once when an
 * instance is constructed.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.edgenode.Comparisons;
import com.torronix.enterprise.java.storage.StorageSize;

import java.util.Optional;

import org.immutables.value.Value;

@ApiDto
public interface FileStoreStorageState extends Buildable<FileStoreStorageState, ImmutableFileStoreStorageState, ImmutableFileStoreStorageState.ImmutableBuilder> {

    default StorageSize getEffectiveTargetSize() {
        return StorageSize.ZERO;
    }

    default StorageSize getMaximumTargetSize() {
        return StorageSize.ZERO;
    }

    Optional<StorageSize> getRequestedTargetSize();

    @Value.Derived
    default StorageSize getUsableTargetSize() {
        // Example: an effective target of 100 GB and an incoming buffer of 10 GB give 90 GB
        // usable.
        return getEffectiveTargetSize().minus(getIncomingBufferSize());
    }

    default StorageSize getRequestedFreeSpaceBufferSize() {
        return StorageSize.ZERO;
    }

    StorageSize getCurrentSize();

    StorageSize getFreeSpaceSize();

    default StorageSize getIncomingBufferSize() {
        return StorageSize.ZERO;
    }

    @Value.Derived
    default StorageSize getEffectiveFreeSpaceToMaintain() {
        return getRequestedFreeSpaceBufferSize().plus(getIncomingBufferSize());
    }

    @Value.Derived
    default boolean hasEnoughFreeSpaceToAcceptMoreEntries() {
        // Compares free space only with the requested buffer, and equality passes: 5 GB free
        // against a 5 GB buffer gives true.
        return Comparisons.isGreaterOrEqual(getFreeSpaceSize(), getRequestedFreeSpaceBufferSize());
    }

    @Value.Derived
    default StorageSize getFreeSpaceToReachUsableTargetSize() {
        // Example: 90 GB usable and 60 GB current give 30 GB.
        return getUsableTargetSize().minus(getCurrentSize());
    }

    interface Builder extends ConfigBuilder<FileStoreStorageState, ImmutableFileStoreStorageState.ImmutableBuilder> {

    }
}
