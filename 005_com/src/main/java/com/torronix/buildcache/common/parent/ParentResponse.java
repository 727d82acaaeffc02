/*
 * Pairs a parent's reply with the key of the parent node that served it. sendRequest builds it
 * from the current connection spec.
 */
package com.torronix.buildcache.common.parent;

import com.torronix.enterprise.buildcachenode.CacheNodeType;

public final class ParentResponse<T> {

    public final CacheNodeType nodeKey;
    public final T response;

    public ParentResponse(CacheNodeType nodeKey, T response) {
        this.nodeKey = nodeKey;
        this.response = response;
    }

}
