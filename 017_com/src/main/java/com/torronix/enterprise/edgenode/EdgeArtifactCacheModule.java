package com.torronix.enterprise.edgenode;

/**
 * The artifact (universal) cache and its routes.
 */
public final class EdgeArtifactCacheModule extends BaseModule {

    @Override
    protected void configure() {
        install(new ArtifactCacheModule());
    }
}
