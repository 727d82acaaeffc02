/*
 * Holds the shared base path plus one singleton instance per endpoint, so callers refer to each
 * endpoint through these constants.
 */
package com.torronix.enterprise.edgenode;

public final class
Endpoints2 {

    /**
     * Each endpoint extending AbstractCacheNodeEndpoint pairs this with its own versioned path,
     * such as sign-in/v1.
     */
    public static final String BASE_PATH = "cache-node/node-2-node-api";

    public static final SignInEndpoint SIGN_IN = new SignInEndpoint();
    public static final StoreKeyEvents CACHE_CATALOG = new StoreKeyEvents();
    public static final GetCacheCatalogV3Endpoint CACHE_CATALOG_V3 = new GetCacheCatalogV3Endpoint();
    public static final GetCacheEntryEndpoint CACHE_ENTRY = new GetCacheEntryEndpoint();
    public static final GetCacheEntryV2Endpoint CACHE_ENTRY_V2 = new GetCacheEntryV2Endpoint();

    private
    Endpoints2() {}

}
