/*
 * Builds the chain of node configuration file models from model 1 to model 5, with one migration
 * function between each pair of neighbours, and returns it as a registry whose final type is model
 * 5. ConfigSchemas reads the latest version number from this registry when it renders the schema.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_1;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_2;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_3;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_4;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_5;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationMarker;

public class ConfigModels {
    public static final int SCHEMA_VERSION = 3;
    /**
     * Registry of the config file model versions and the migrations between them.
     */
    public static ModelMigrations<NodeConfigurationMarker, NodeConfigurationFileModel_5> registry() {
        // Each applyMigration call appends the next model class together with the function that
        // converts the previous model into it. The steps therefore follow version order, and the
        // return type names the last model in the chain.
        return ModelMigrations.startWith(NodeConfigurationMarker.class, NodeConfigurationFileModel_1.class)
            .applyMigration(NodeConfigurationFileModel_2.class, NodeConfigurationMigratorV1ToV2::migrateV1ToV2)
            .applyMigration(NodeConfigurationFileModel_3.class, NodeConfigurationMigratorV2ToV3::migrateV2ToV3)
            .applyMigration(NodeConfigurationFileModel_4.class, NodeConfigurationMigratorV3ToV4::migrateV3ToV4)
            .applyMigration(NodeConfigurationFileModel_5.class, NodeConfigurationMigratorV4ToV5::migrateV4ToV5)
            .build();
    }
}
