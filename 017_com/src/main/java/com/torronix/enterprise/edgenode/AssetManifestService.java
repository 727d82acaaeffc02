/*
 * Ties the asset manifest to the service lifecycle. On start it builds a fresh lookup from the
 * mapping provider and installs it as the delegate of the shared manifest. On stop it closes the
 * asset roots.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;

import ratpack.service.StartEvent;
import ratpack.service.StopEvent;

final class AssetManifestService implements TrackerService {

    private final DelegatingAssetManifest manifest;
    private final AssetMappingProvider provider;
    private final AssetRoots roots;

    @Inject
    AssetManifestService(DelegatingAssetManifest manifest, AssetMappingProvider provider, AssetRoots roots) {
        this.manifest = manifest;
        this.provider = provider;
        this.roots = roots;
    }

    @Override
    public void onStart(StartEvent event) throws Exception {
        manifest.setDelegate(provider.createLookup());
    }

    @Override
    public void onStop(StopEvent event) throws Exception {
        roots.close();
    }

}
