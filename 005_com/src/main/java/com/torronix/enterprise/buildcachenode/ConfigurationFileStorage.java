/*
 * Contract for loading the current configuration model from a given path and for writing any
 * configuration marker type back to a path, both asynchronously.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_5;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationMarker;

import java.nio.file.Path;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

public interface ConfigurationFileStorage {

    Promise<NodeConfigurationFileModel_5> loadConfigurationFile(Path configFile);

    Operation saveConfigurationFile(NodeConfigurationMarker configuration, Path configFile);
}
