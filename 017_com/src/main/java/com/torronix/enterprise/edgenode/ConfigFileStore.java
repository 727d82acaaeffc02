package com.torronix.enterprise.edgenode;

import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_5;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

/**
 * Persist and retrieve the node configuration file.
 *
 * @see NodeConfigPaths#configFile() for the location of the file.
 */
public interface ConfigFileStore {

    /**
     * Load the configuration file if it exists or a default configuration if no file exists
     */
    Promise<NodeConfigurationFileModel_5> load();

    /**
     * Persist the given configuration to file.
     */
    Operation save(NodeConfigurationFileModel_5 configuration);

}
