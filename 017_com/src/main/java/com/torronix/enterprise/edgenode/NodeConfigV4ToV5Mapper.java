/*
 * Upgrades a V4 node config to V5 by copying cache settings, registration and UI access into a
 * NodeConfiguration builder. The one value changed is a negative free space buffer size, which is
 * clamped to zero with a warning. All other fields pass through unchanged.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_4;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_5;
import com.torronix.buildcache.node.config.file.model.model.NodeRegistration;
import com.torronix.buildcache.node.config.file.model.model.NodeSettings_4;
import com.torronix.buildcache.node.config.file.model.model.UiAccess;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Converts the node's config file format from V4 to V5.
 */
public class NodeConfigV4ToV5Mapper {
    private static final Logger logger = LoggerFactory.getLogger(NodeConfigV4ToV5Mapper.class);

    /**
     * Converts the node's config to the V5 format.
     *
     * @param config node config to convert
     */
    public static NodeConfigurationFileModel_5 convert(NodeConfigurationFileModel_4 config) {
        final NodeConfiguration.NodeConfigurationBuilder builder = BuildableValue.newBuilder(NodeConfigurationFileModel_5.class);

        applyCacheSettings(config.getCache(), builder.getCacheBuilder());
        applyRegistration(config.getRegistration(), builder);
        applyUiAccess(config.getUiAccess(), builder);

        return builder.build();
    }

    private static void applyCacheSettings(NodeSettings_4 cache, ImmutableNodeSettings3.NodeSettingsBuilder builder) {
        // Example: a V4 buffer of -512 logs a warning naming -512 and 0 MiB, and V5 receives 0;
        // zero or any positive value is kept as is.
        long freeSpaceBufferSize = cache.getFreeSpaceBufferSize();
        if (freeSpaceBufferSize < 0L) {
           logger.warn("Free space buffer size ({} MiB) is less than the minimum allowed value ({} MiB). Setting to the minimum value.", freeSpaceBufferSize, 0L);
           freeSpaceBufferSize = 0L;
        }
        // Target size is copied directly here, with none of the fixed-variant wrapping the V3 to
        // V4 step applies.
        builder
            .setAccessControl(cache.getAccessControl())
            .setMaxArtifactSize(cache.getMaxArtifactSize())
            .setMaxEntryAgeInHours(cache.getMaxEntryAgeInHours())
            .setFreeSpaceBufferSize(freeSpaceBufferSize)
            .setTargetSize(cache.getTargetSize());
    }

    /**
     * Registration and UI access are the same types in both versions and are set without
     * conversion.
     */
    private static void applyRegistration(Optional<NodeRegistration> registration, NodeConfiguration.NodeConfigurationBuilder builder) {
        builder.setRegistration(registration);
    }

    private static void applyUiAccess(UiAccess uiAccess, NodeConfiguration.NodeConfigurationBuilder builder) {
        builder.setUiAccess(uiAccess);
    }

}
