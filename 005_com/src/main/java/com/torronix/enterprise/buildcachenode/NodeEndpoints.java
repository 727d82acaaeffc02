/*
 * Holds one shared instance of each node-to-node endpoint, created when the class is first
 * initialized, plus the base path they all use.
 */
package com.torronix.enterprise.buildcachenode;

public final class NodeEndpoints {

    public static final String NODE_PATH = "cache-node/node-2-node-api";

    public static final SignInEndpoint signIn = new SignInEndpoint();
    public static final CacheCatalogV2 catalogV2 = new CacheCatalogV2();
    public static final CacheCatalogV3 catalogV3 = new CacheCatalogV3();
    public static final CacheEntryV1 cacheEntryV1 = new CacheEntryV1();
    public static final CacheEntryV2 cacheEntryV2 = new CacheEntryV2();

    private NodeEndpoints() {
    }
}
