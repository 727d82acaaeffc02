package com.torronix.enterprise.edgenode;

/**
 * Told when a cache entry is released. Written for its binding in EdgeBazelModule and its
 * implementation ArtifactReleaser, the only places that name it.
 */
public interface Releaser {

    void release(StoreKey key);
}
