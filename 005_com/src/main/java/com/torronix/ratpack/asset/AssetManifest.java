package com.torronix.ratpack.asset;

import java.util.Optional;

import ratpack.exec.Execution;

public interface AssetManifest {

    /**
     * Translates from a logical asset path to a request (asset server) path.
     *
     * @param assetPath the logical path of the asset
     * @return the path of the asset as used in the browser
     */
    String toUrl(String assetPath);

    /**
     * Finds an asset by its public path
     *
     * @param requestPath the public path, relative to root context
     * @return mapping to the asset, if exists
     */
    Optional<AssetMapping> find(String requestPath);

    /**
     * Reads the manifest from the current execution's registry. This fails when called outside an
     * execution or when no manifest was added to it.
     */
    static String urlFor(String assetPath) {
        return Execution.current().get(AssetManifest.class).toUrl(assetPath);
    }

}
