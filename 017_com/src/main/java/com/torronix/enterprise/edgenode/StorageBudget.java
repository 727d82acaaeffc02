/*
 * Describes a storage budget as a value type whose derived sizes and capacity flag are computed
 * from its base, extra, retained, used and capacity sizes.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.java.storage.StorageSize;

import java.util.Optional;

import org.immutables.value.Value;

@JsonValueStyle
public interface StorageBudget extends BuildableValue<StorageBudget, FileStoreStorageState, FileStoreStorageState.Builder> {
    interface Builder extends ValueBuilder<StorageBudget, FileStoreStorageState.Builder> {
    }

    default StorageSize getBaseSize() {
        return StorageSize.ZERO;
    }

    default StorageSize getReserve() {
        return StorageSize.ZERO;
    }

    Optional<StorageSize> getLimit();

    /**
     * Derived attributes are computed from the other attributes when the value is built.
     */
    @Value.Derived
    default StorageSize getTotalRequired() {
        // For example, base 10 GB and extra 2 GB give 8 GB.
        return getBaseSize().minus(getExtra());
    }

    default StorageSize getRetained() {
        return StorageSize.ZERO;
    }

    StorageSize getUsed();

    StorageSize getCapacity();

    default StorageSize getExtra() {
        return StorageSize.ZERO;
    }

    @Value.Derived
    default StorageSize getAvailable() {
        return getRetained().plus(getExtra());
    }

    @Value.Derived
    default boolean isWithinCapacity() {
        // True only when capacity is strictly greater than retained; equal values give false.
        return Comparisons.isGreaterThan(getCapacity(), getRetained());
    }

    @Value.Derived
    default StorageSize getTotalDemand() {
        // Builds on getTotalRequired, so the result is base minus extra minus used.
        return getTotalRequired().minus(getUsed());
    }
}
