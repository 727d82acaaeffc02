/*
 * Singleton ConfigFileStore that gets the file location from NodeConfigPaths and hands each load
 * and save to ConfigFilePersistence, so callers never pass a path.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_5;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

@Singleton
public final class DefaultConfigFileStore implements ConfigFileStore {

    private final ConfigFilePersistence persistence;
    private final NodeConfigPaths dirLayout;

    @Inject
    DefaultConfigFileStore(
        ConfigFilePersistence persistence,
        NodeConfigPaths dirLayout
    ) {
        this.persistence = persistence;
        this.dirLayout = dirLayout;
    }

    /**
     * The path is asked for on every call, not cached, so each load and save uses whatever
     * configFile() returns at that moment.
     */
    @Override
    public Promise<NodeConfigurationFileModel_5> load() {
        return persistence.load(dirLayout.configFile());
    }

    @Override
    public Operation save(NodeConfigurationFileModel_5 config) {
        return persistence.save(config, dirLayout.configFile());
    }
}
