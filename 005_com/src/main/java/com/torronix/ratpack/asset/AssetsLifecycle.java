/*
 * Builds the asset manifest when the service starts and hands it to the delegating manifest, then
 * closes the asset roots when the service stops.
 */
package com.torronix.ratpack.asset;

import com.google.inject.Inject;
import com.torronix.enterprise.buildcachenode.CacheService;

import ratpack.service.StartEvent;
import ratpack.service.StopEvent;

final class AssetsLifecycle implements CacheService {

    private final DelegatingAssetManifest lazyManifest;
    private final AssetManifestProvider provider;
    private final AssetRoots dirs;

    @Inject
    AssetsLifecycle(DelegatingAssetManifest lazyManifest, AssetManifestProvider provider, AssetRoots dirs) {
        this.lazyManifest = lazyManifest;
        this.provider = provider;
        this.dirs = dirs;
    }

    @Override
    public void onStart(StartEvent event) throws Exception {
        // The asset roots are walked here, so the manifest reflects the files present at start.
        lazyManifest.setDelegate(provider.createManifest());
    }

    @Override
    public void onStop(StopEvent event) throws Exception {
        dirs.close();
    }

}
