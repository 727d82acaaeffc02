/*
 * Puts the injected AssetManifest into each Ratpack execution as it starts, so code running inside
 * that execution, such as AssetManifest.urlFor, can look it up.
 */
package com.torronix.ratpack.asset;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import ratpack.exec.ExecInitializer;
import ratpack.exec.Execution;

@Singleton
final class AssetManifestInitializer implements ExecInitializer {
    private final AssetManifest manifest;

    @Inject
    AssetManifestInitializer(AssetManifest assetManifest) {
        this.manifest = assetManifest;
    }

    @Override
    public void init(Execution execution) {
        execution.add(AssetManifest.class, manifest);
    }
}
