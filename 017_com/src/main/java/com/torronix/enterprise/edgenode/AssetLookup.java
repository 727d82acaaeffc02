/*
 * Defines asset path lookups, plus a helper that uses the lookup of the current execution.
 */
package com.torronix.enterprise.edgenode;

import java.util.Optional;

import ratpack.exec.Execution;

public interface AssetLookup {

    String resolveAssetPath(String assetPath);

    Optional<AssetMapping> findMapping(String assetPath);

    /**
     * Works only on an execution whose registry holds an AssetLookup, such as one set up by
     * AssetCacheControl.
     */
    static String resolveCurrent(String assetPath) {
        return Execution.current().get(AssetLookup.class).resolveAssetPath(assetPath);
    }

}
