/*
 * Contract for reading one configuration file asynchronously into the current model, together with
 * any schema migration applied.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_5;

import java.nio.file.Path;

import ratpack.exec.Promise;

public interface ConfigurationFileReader {

    Promise<ModelWithMigration<NodeConfigurationFileModel_5>> readConfigurationFile(Path configFile);

}
