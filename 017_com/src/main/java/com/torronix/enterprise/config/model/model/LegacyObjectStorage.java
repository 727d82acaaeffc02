/*
 * Wraps an optional legacy storage provider, built through ImmutableLegacyObjectStorage.Builder.
 * The provider is the only member, and an empty Optional means no provider is configured.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ImmutableLegacyObjectStorage;
import com.torronix.enterprise.edgenode.ObjectStorageStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

@Keep
@ObjectStorageStyle
public interface LegacyObjectStorage extends BuildableValue<LegacyObjectStorage, ImmutableLegacyObjectStorage, ImmutableLegacyObjectStorage.Builder> {

    Optional<LegacyObjectStorageProvider> getProvider();

    interface LegacyObjectStorageBuilder extends
        ValueBuilder<LegacyObjectStorage, ImmutableLegacyObjectStorage.Builder> {
    }
}
