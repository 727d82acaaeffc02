/*
 * Holds one optional ObjectStorageProvider, so a value may leave the provider empty. It builds
 * through ImmutableObjectStorage.ObjectStorageBuilder.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

@Keep
@ConfigMarker
public interface ObjectStorage extends Buildable<ObjectStorage, ImmutableObjectStorage, ImmutableObjectStorage.ObjectStorageBuilder> {
    Optional<ObjectStorageProvider> getProvider();

    interface ObjectStorageBuilder extends ConfigBuilder<ObjectStorage, ImmutableObjectStorage.ObjectStorageBuilder> {}
}
