/*
 * Holds one optional storage provider, so a complete value may carry no provider at all. It builds
 * through ImmutableLegacyObjectStorage.LegacyObjectStorageProviderBuilder's sibling,
 * LegacyObjectStorageBuilder.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

@Keep
@ConfigMarker
public interface LegacyObjectStorage extends Buildable<LegacyObjectStorage, ImmutableLegacyObjectStorage, ImmutableLegacyObjectStorage.LegacyObjectStorageBuilder> {
    Optional<LegacyObjectStorageProvider> getProvider();

    interface LegacyObjectStorageBuilder extends ConfigBuilder<LegacyObjectStorage, ImmutableLegacyObjectStorage.LegacyObjectStorageBuilder> {}
}
