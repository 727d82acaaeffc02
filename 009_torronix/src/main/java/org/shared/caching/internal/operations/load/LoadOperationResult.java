package org.shared.caching.internal.operations.load;

/**
 * Result of loading one cache entry: a hit with the size of the entry, or a miss.
 */
public final class LoadOperationResult {

    private final boolean hit;
    private final long archiveSize;

    public LoadOperationResult(boolean hit, long archiveSize) {
        this.hit = hit;
        this.archiveSize = archiveSize;
    }

    public boolean isHit() {
        return hit;
    }

    public long getArchiveSize() {
        return archiveSize;
    }
}
