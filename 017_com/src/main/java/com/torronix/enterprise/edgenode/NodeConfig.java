/*
 * Immutable value that describes the node's settings. Storage kind and root path are required, and
 * hostname and storage size are optional. Tags, labels and annotations default to empty.
 * Persistence defaults to on and every other feature flag defaults to off.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.java.storage.StorageSize;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

@JsonValueStyle
public interface NodeConfig extends BuildableValue<NodeConfig, BuildCacheNodeAppContext, BuildCacheNodeAppContext.Builder> {
    /**
     * Port used when none is configured.
     */
    int DEFAULT_PORT = 5071;

    default List<String> tags() {
        return Collections.emptyList();
    }

    default Map<String, String> labels() {
        return Collections.emptyMap();
    }

    default Map<String, String> annotations() {
        return Collections.emptyMap();
    }

    NodeConfigPaths storageKind();

    default boolean isEnabled() {
        return false;
    }

    default int port() {
        return DEFAULT_PORT;
    }

    Optional<String> hostname();

    default boolean isDebug() {
        return false;
    }

    default boolean isReadOnly() {
        return false;
    }

    default boolean isMetricsEnabled() {
        return false;
    }

    default boolean isTlsEnabled() {
        return false;
    }

    default boolean isCompressionEnabled() {
        return false;
    }

    default boolean isAutoClean() {
        return false;
    }

    default boolean isStrict() {
        return false;
    }

    default boolean isPersistent() {
        return true;
    }

    /**
     * When present, the configuration loader treats the node as using an exclusive volume and
     * ignores the file's target cache size.
     */
    Optional<StorageSize> storageSize();

    String rootPath();

    interface NodeConfigListener extends ValueBuilder<NodeConfig, BuildCacheNodeAppContext.Builder> {}
}
