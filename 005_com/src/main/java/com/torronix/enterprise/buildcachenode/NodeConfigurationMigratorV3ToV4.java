/*
 * Converts version 3 into version 4 almost entirely by copying. Access control, free space buffer
 * size, maximum artifact size and maximum entry age carry over unchanged, and the registration
 * Optional and UiAccess object are reused as they are. Only target size changes shape: the old
 * value is placed in a value builder nested under the target size builder.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.buildcache.node.config.file.model.model.ImmutableNodeConfigurationFileModel;
import com.torronix.buildcache.node.config.file.model.model.ImmutableNodeSettings3;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_3;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_4;
import com.torronix.buildcache.node.config.file.model.model.NodeRegistration;
import com.torronix.buildcache.node.config.file.model.model.NodeSettings_3;
import com.torronix.buildcache.node.config.file.model.model.UiAccess;

import java.util.Optional;

public class NodeConfigurationMigratorV3ToV4 {
    public static NodeConfigurationFileModel_4 migrateV3ToV4(NodeConfigurationFileModel_3 oldModel) {
        ImmutableNodeConfigurationFileModel.Builder builder = Buildable.builderFor(NodeConfigurationFileModel_4.class);
        migrateSettings(oldModel.getCache(), builder.getCacheBuilder());
        migrateRegistration(oldModel.getRegistration(), builder);
        migrateUiAccess(oldModel.getUiAccess(), builder);
        return builder.build();
    }

    private static void migrateSettings(NodeSettings_3 settings, ImmutableNodeSettings3.Builder builder) {
        // getTargetSizeBuilder() switches the chain to a nested builder, so it must stay last. Any
        // setter added after it would apply to the nested builder, not to the settings.
        builder.setAccessControl(settings.getAccessControl())
            .setFreeSpaceBufferSize(settings.getFreeSpaceBufferSize())
            .setMaxArtifactSize(settings.getMaxArtifactSize())
            .setMaxEntryAgeInHours(settings.getMaxEntryAgeInHours())
            .getTargetSizeBuilder()
            .valueBuilder().setValue(settings.getTargetSize());
    }

    private static void migrateRegistration(Optional<NodeRegistration> registration, ImmutableNodeConfigurationFileModel.Builder builder) {
        // The Optional is passed straight through, so an empty registration stays empty.
        builder.setRegistration(registration);
    }

    private static void migrateUiAccess(UiAccess uiAccess, ImmutableNodeConfigurationFileModel.Builder builder) {
        // The same UiAccess instance is placed in the new model without copying.
        builder.setUiAccess(uiAccess);
    }
}
