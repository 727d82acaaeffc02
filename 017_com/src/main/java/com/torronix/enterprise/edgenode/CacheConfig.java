package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.java.storage.StorageSize;

import java.time.Duration;
import java.util.Optional;

/**
 * Built through ControlSettings rather than an immutable type named after this interface.
 */
@JsonImmutableStyle
public interface CacheConfig extends BuildableValue<CacheConfig, ControlSettings, ControlSettings.ControlSettingsBuilder> {
    /**
     * The status of the cache.
     */
    default ControlState getStatus() { return ControlState.ENABLED; }

    Optional<StorageSize> getMaximumSize();

    Optional<StorageSize> getMinimumSize();

    Optional<Duration> getMaxAge();

    /**
     * Unset status and policy fall back to ENABLED and AccessPolicy.DEFAULT; the size and age
     * limits are empty when absent.
     */
    default AccessPolicy getDefaultPolicy() { return AccessPolicy.DEFAULT; }

    interface CacheConfigBuilder extends ValueBuilder<CacheConfig, ControlSettings.ControlSettingsBuilder> {}
}
