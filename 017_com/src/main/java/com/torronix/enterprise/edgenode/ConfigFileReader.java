/*
 * Reads and deserializes one configuration file, reporting the model together with any schema
 * migration applied.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_5;

import java.nio.file.Path;

import ratpack.exec.Promise;

public interface ConfigFileReader {

    Promise<ConfigLoadResult<NodeConfigurationFileModel_5>> read(Path configFile);

}
