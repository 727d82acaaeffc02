package com.torronix.enterprise.buildcachenode;

/**
 * A child node signed in with this node over the node-to-node API: its key and the version it
 * signed in with.
 */
public final class NodeSession {

    public final CacheNodeType nodeKey;
    public final Version version;

    public NodeSession(CacheNodeType nodeKey, Version version) {
        this.nodeKey = nodeKey;
        this.version = version;
    }
}
