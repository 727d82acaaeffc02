/*
 * Resolved node session given to node-to-node endpoints: the node's key and the version it signed
 * in with.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.buildcachenode.CacheNodeType;

public final class SessionToken2 {

    public final CacheNodeType nodeKey;
    public final BcnVersion version;

    public SessionToken2(CacheNodeType nodeKey, BcnVersion version) {
        this.nodeKey = nodeKey;
        this.version = version;
    }

}
