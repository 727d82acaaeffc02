package com.torronix.enterprise.edgenode;

/**
 * Replication of cache entries from the parent and between peers.
 */
public final class EdgeNodeModule26 extends BaseModule {

    @Override
    protected void configure() {
        install(new ReplicationModule());
        install(new ParentReplicationModule());
    }
}
