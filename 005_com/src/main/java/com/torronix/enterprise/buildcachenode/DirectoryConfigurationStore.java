/*
 * Finds the configuration file through the node's directory layout and hands the reading and
 * writing to the injected file storage, so callers of ConfigurationStore never deal with paths.
 * The path is asked for on every call and not cached, so each load and save uses whatever
 * NodePaths returns at that moment.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_5;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

@Singleton
public final class DirectoryConfigurationStore implements ConfigurationStore {

    private final ConfigurationFileStorage persistence;
    private final NodePaths dirLayout;

    @Inject
    DirectoryConfigurationStore(
        ConfigurationFileStorage persistence,
        NodePaths dirLayout
    ) {
        this.persistence = persistence;
        this.dirLayout = dirLayout;
    }

    @Override
    public Promise<NodeConfigurationFileModel_5> loadConfiguration() {
        // A missing file and schema migration are handled by the bound file storage, not here.
        return persistence
            .loadConfigurationFile(dirLayout.getConfigFile());
    }

    @Override
    public Operation saveConfiguration(NodeConfigurationFileModel_5 config) {
        return persistence.saveConfigurationFile(config, dirLayout.getConfigFile());
    }

}
