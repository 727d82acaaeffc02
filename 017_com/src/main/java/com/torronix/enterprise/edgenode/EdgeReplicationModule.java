package com.torronix.enterprise.edgenode;

/**
 * Replication of cache entries from the parent and between peers.
 */
public final class EdgeReplicationModule extends BaseModule {

    @Override
    protected void configure() {
        install(new ReplicationModule());
        install(new ParentReplicationModule());
    }
}
