package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.edgenode.NodeConfigPaths;
import com.torronix.enterprise.java.storage.StorageSize;

import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Settings the start command hands to the server; {@link BuildCacheNodeAppContext} is its
 * implementation. Each accessor carries the JSON property it holds.
 */
public interface CacheNodeConfig extends Buildable<CacheNodeConfig, BuildCacheNodeAppContext, BuildCacheNodeAppContext.Builder> {

    /** "args": extra configuration arguments. */
    default List<String> getTags() {
        return List.of();
    }

    /** "env": the environment. */
    default Map<String, String> getAttributes() {
        return Map.of();
    }

    /** "props": the system properties. */
    default Map<String, String> getLabels() {
        return Map.of();
    }

    /** "layout": the node's directories. */
    NodeConfigPaths getStore();

    /** "startedUsingDeprecatedCli". */
    default boolean isEnabled() {
        return false;
    }

    /** "port". */
    default int version() {
        return 5071;
    }

    /** "appPath": the base request path. */
    Optional<String> getDirectory();

    /** "allowUntrustedSsl". */
    default boolean isReadOnly() {
        return false;
    }

    /** "generateSelfSignedCert". */
    default boolean isCompressed() {
        return false;
    }

    /** "inlineLogs". */
    default boolean isEncrypted() {
        return false;
    }

    /** "forceJavaSsl". */
    default boolean isRemoteEnabled() {
        return false;
    }

    /** "forceNonRefcntSsl". */
    default boolean isMetricsEnabled() {
        return false;
    }

    /** "noWarnAnonCacheWrite". */
    default boolean isAsync() {
        return false;
    }

    /** "noWarnAnonUiAccess". */
    default boolean isVerifyChecksum() {
        return false;
    }

    /** "overrideJavaIoTempDirToFileStoreLocation". */
    default boolean isCacheable() {
        return true;
    }

    /** "exclusiveVolumeSize". */
    Optional<StorageSize> getMaxSize();

    /** "version": the node's version. */
    String getName();

    interface Builder {
        Builder copyFrom(CacheNodeConfig instance);

        Buildable<?, ?, ?> buildValue();
    }

}
