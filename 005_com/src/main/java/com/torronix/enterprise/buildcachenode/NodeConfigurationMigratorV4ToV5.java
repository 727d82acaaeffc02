/*
 * Converts version 4 into version 5. Access control, maximum artifact size, maximum entry age,
 * target size, registration and UI access carry over, and a negative free space buffer size is
 * clamped to zero with a warning. Every other value is passed through unchanged.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.buildcache.node.config.file.model.model.ImmutableNodeConfiguration;
import com.torronix.buildcache.node.config.file.model.model.ImmutableNodeSettings4;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_4;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_5;
import com.torronix.buildcache.node.config.file.model.model.NodeRegistration;
import com.torronix.buildcache.node.config.file.model.model.NodeSettings_4;
import com.torronix.buildcache.node.config.file.model.model.UiAccess;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NodeConfigurationMigratorV4ToV5 {
    /**
     * Used only for the warning about a clamped free space buffer size.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(NodeConfigurationMigratorV4ToV5.class);

    public static NodeConfigurationFileModel_5 migrateV4ToV5(NodeConfigurationFileModel_4 oldModel) {
        ImmutableNodeConfiguration.Builder builder = Buildable.builderFor(NodeConfigurationFileModel_5.class);
        migrateSettings(oldModel.getCache(), builder.getCacheBuilder());
        migrateRegistration(oldModel.getRegistration(), builder);
        migrateUiAccess(oldModel.getUiAccess(), builder);
        return builder.build();
    }

    private static void migrateSettings(NodeSettings_4 settings, ImmutableNodeSettings4.Builder builder) {
        long freeSpaceBufferSize = settings.getFreeSpaceBufferSize();
        // Worked example: a stored buffer of -512 is logged and written as 0, while 0 or any
        // positive value passes through untouched. The message reports the values in MiB.
        if (freeSpaceBufferSize < 0) {
            LOGGER.warn("Free space buffer size ({} MiB) is less than the minimum allowed value ({} MiB). Setting to the minimum value.", freeSpaceBufferSize, 0L);
            freeSpaceBufferSize = 0;
        }

        // Writes the possibly clamped local value rather than the one read from the old settings.
        builder.setAccessControl(settings.getAccessControl())
            .setMaxArtifactSize(settings.getMaxArtifactSize())
            .setMaxEntryAgeInHours(settings.getMaxEntryAgeInHours())
            .setFreeSpaceBufferSize(freeSpaceBufferSize)
            .setTargetSize(settings.getTargetSize());
    }

    private static void migrateRegistration(Optional<NodeRegistration> registration, ImmutableNodeConfiguration.Builder builder) {
        // The registration Optional is reused as is, including when it is empty.
        builder.setRegistration(registration);
    }

    private static void migrateUiAccess(UiAccess uiAccess, ImmutableNodeConfiguration.Builder builder) {
        // The UiAccess object from version 4 goes into the new model unchanged.
        builder.setUiAccess(uiAccess);
    }
}
