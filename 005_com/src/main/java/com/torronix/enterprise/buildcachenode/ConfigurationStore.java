/*
 * Contract for loading and saving the node's single configuration model without the caller giving
 * a file location.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_5;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

public interface ConfigurationStore {

    Promise<NodeConfigurationFileModel_5> loadConfiguration();

    Operation saveConfiguration(NodeConfigurationFileModel_5 config);



}
