/*
 * Stands in for the real manifest so it can be injected before the asset set is built; the
 * delegate is set exactly once, and each call before that fails with 'not initialized'.
 */
package com.torronix.ratpack.asset;

import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.Nullable;

import java.util.Optional;

@Singleton
final class DelegatingAssetManifest implements AssetManifest {

    @Nullable
    private volatile AssetManifest delegate;

    void setDelegate(AssetManifest delegate) {
        if (this.delegate == null) {
            this.delegate = delegate;
        }
        else {
            throw new IllegalStateException("already initialized");
        }
    }

    private AssetManifest requireDelegate() {
        // Reading the volatile field once keeps the null check and the call on the same delegate.
        AssetManifest d = delegate;
        if (d == null) {
            throw new IllegalStateException("not initialized");
        }
        else {
            return d;
        }
    }

    @Override
    public String toUrl(String assetPath) {
        return requireDelegate().toUrl(assetPath);
    }

    @Override
    public Optional<AssetMapping> find(String requestPath) {
        return requireDelegate().find(requestPath);
    }
}
