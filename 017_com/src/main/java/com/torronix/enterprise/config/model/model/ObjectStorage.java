/*
 * Wraps an optional object-storage provider, built through ImmutableObjectStorage.Builder. An
 * empty Optional means no provider is configured.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ImmutableObjectStorage;
import com.torronix.enterprise.edgenode.ObjectStorageStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

@Keep
@ObjectStorageStyle
public interface ObjectStorage extends BuildableValue<ObjectStorage, ImmutableObjectStorage, ImmutableObjectStorage.Builder> {

    Optional<ObjectStorageProvider> getProvider();

    interface ObjectStorageBuilder extends
            ValueBuilder<ObjectStorage, ImmutableObjectStorage.Builder> {
    }
}
