/*
 * Holds the cache's settings as an immutable value: status defaults to enabled, size bounds and
 * maximum age are optional, and the access policy has a default. The style makes the generated
 * class ControlSettings, with a builder whose setters start with "set".
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.buildcachenode.UserAccessControl;
import com.torronix.enterprise.java.storage.StorageSize;

import java.time.Duration;
import java.util.Optional;

import org.immutables.value.Value;

@JsonImmutableStyle
@Value.Immutable
@Value.Style(get = {"is*", "get*"}, init = "set*", typeImmutable = "ControlSettings", typeBuilder = "ControlSettingsBuilder",
    typeInnerBuilder = "CacheConfigBuilder", defaultAsDefault = true)
public interface CacheConfig extends BuildableValue<CacheConfig, ControlSettings, ControlSettings.ControlSettingsBuilder> {
    /**
     * The status of the cache.
     */
    default ControlState getStatus() { return ControlState.ENABLED; }

    Optional<StorageSize> getMaximumSize();

    Optional<StorageSize> getMinimumSize();

    Optional<Duration> getMaxAge();

    // Because defaultAsDefault is set, this default method is a defaulted attribute, so a builder
    // that never sets it gives UserAccessControl.DEFAULT.
    default UserAccessControl getDefaultPolicy() { return UserAccessControl.DEFAULT; }

    interface CacheConfigBuilder extends ValueBuilder<CacheConfig, ControlSettings.ControlSettingsBuilder> {}
}
