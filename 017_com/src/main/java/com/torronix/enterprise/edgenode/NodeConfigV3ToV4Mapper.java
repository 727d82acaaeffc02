/*
 * Upgrades a V3 node config to V4. Access control, free space buffer, max artifact size and max
 * entry age are copied unchanged. The plain target size is wrapped as the fixed variant of the V4
 * target size. Registration and UI access pass through as the same shared types.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_3;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_4;
import com.torronix.buildcache.node.config.file.model.model.NodeRegistration;
import com.torronix.buildcache.node.config.file.model.model.NodeSettings_3;
import com.torronix.buildcache.node.config.file.model.model.UiAccess;

import java.util.Optional;

/**
 * Converts the node's config file format from V3 to V4.
 */
public class NodeConfigV3ToV4Mapper {

    /**
     * Converts the node's config to the V4 format.
     *
     * @param config node config to convert
     */
    public static NodeConfigurationFileModel_4 convert(NodeConfigurationFileModel_3 config) {
        final ImmutableNodeConfigurationFileModel2.Builder builder = BuildableValue.newBuilder(NodeConfigurationFileModel_4.class);

        applyCacheSettings(config.getCache(), builder.getCacheBuilder());
        applyRegistration(config.getRegistration(), builder);
        applyUiAccess(config.getUiAccess(), builder);

        return builder.build();
    }

    private static void applyCacheSettings(NodeSettings_3 cache, ImmutableNodeSettings.Builder builder) {
        // toFixed() selects the fixed variant of the V4 target size, so a V3 target of 10 becomes
        // a fixed target whose size is 10.
        builder
            .setAccessControl(cache.getAccessControl())
            .setFreeSpaceBufferSize(cache.getFreeSpaceBufferSize())
            .setMaxArtifactSize(cache.getMaxArtifactSize())
            .setMaxEntryAgeInHours(cache.getMaxEntryAgeInHours())
            .getTargetSizeBuilder().toFixed().setSize(cache.getTargetSize());
    }

    /**
     * V3 and V4 share NodeRegistration and UiAccess, so these sections are set directly with no
     * conversion.
     */
    private static void applyRegistration(Optional<NodeRegistration> registration, ImmutableNodeConfigurationFileModel2.Builder builder) {
        builder.registration(registration);
    }

    private static void applyUiAccess(UiAccess uiAccess, ImmutableNodeConfigurationFileModel2.Builder builder) {
        builder.uiAccess(uiAccess);
    }

}
