/*
 * Puts the injected AssetLookup into each Ratpack execution under the AssetLookup type, which is
 * where AssetLookup.resolveCurrent reads it from.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import ratpack.exec.ExecInitializer;
import ratpack.exec.Execution;

@Singleton
final class AssetCacheControl implements ExecInitializer {

    private final AssetLookup lookup;

    @Inject
    AssetCacheControl(AssetLookup assetManifest) {
        this.lookup = assetManifest;
    }

    @Override
    public void init(Execution execution) {
        execution.add(AssetLookup.class, lookup);
    }

}
