/*
 * Loads a configuration model from a path given by the caller and saves one to it, returning
 * Ratpack promises and operations.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_5;

import java.nio.file.Path;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

public interface ConfigFilePersistence {

    Promise<NodeConfigurationFileModel_5> load(Path configFile);

    Operation save(NodeCacheUserMarker configuration, Path configFile);

}
