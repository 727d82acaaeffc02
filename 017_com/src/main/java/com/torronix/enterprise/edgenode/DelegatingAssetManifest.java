/*
 * Forwards lookups to a delegate that is supplied later, so this lookup can be bound before the
 * real one exists. setDelegate throws on a second call, and every lookup throws until the delegate
 * has been set.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Singleton;

import java.util.Optional;

/**
 * An {@link AssetLookup} that can be bound before its implementation (or where it depends on being bound first).
 */
@Singleton
final class DelegatingAssetManifest implements AssetLookup {

    @Nullable
    private volatile AssetLookup delegate;

    void setDelegate(AssetLookup delegate) {
        if (this.delegate != null) {
            throw new IllegalStateException("already initialized");
        }
        this.delegate = delegate;
    }

    private AssetLookup getDelegate() {
        // The volatile field is read once into a local, so the null check and the returned value
        // refer to the same delegate.
        AssetLookup delegate = this.delegate;
        if (delegate == null) {
            throw new IllegalStateException("not initialized");
        } else {
            return delegate;
        }
    }

    @Override
    public String resolveAssetPath(String assetPath) {
        return getDelegate().resolveAssetPath(assetPath);
    }

    @Override
    public Optional<AssetMapping> findMapping(String requestPath) {
        return getDelegate().findMapping(requestPath);
    }
}
