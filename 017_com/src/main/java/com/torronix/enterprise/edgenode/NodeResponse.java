/*
 * Pairs a response payload of any type with the key of the node it is tagged with.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.buildcachenode.CacheNodeType;

public final class NodeResponse<T> {
    public final CacheNodeType nodeKey;
    public final T response;

    public NodeResponse(CacheNodeType nodeKey, T response) {
        this.nodeKey = nodeKey;
        this.response = response;
    }
}
