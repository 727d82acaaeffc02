/*
 * Decides once, at construction, whether read-through is enabled. It is enabled only inside a
 * Develocity instance whose built-in edge catalog replication is turned off.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.common.replication.Node2NodeReplicationConfig;

@Singleton
public class ReadThroughMode {
    private final boolean readThroughEnabled;

    @Inject
    public ReadThroughMode(DevelocityDetector builtInEdgeContext, Node2NodeReplicationConfig node2nodeConfig) {
        readThroughEnabled = builtInEdgeContext.isDevelocity() && !node2nodeConfig.builtInEdgeCatalogReplication;
    }

    public boolean isReadThroughEnabled() {
        return readThroughEnabled;
    }
}
