/*
 * Snapshots a location where nothing exists, keeping only its path and name; it is visited like a
 * file.
 */
package org.a.c.g;

import java.nio.charset.StandardCharsets;

import org.a.c.c.ContentHash;

/**
 * A location where nothing is.
 */
public final class MissingFileSnapshot implements FileSystemLocationSnapshot {

    /**
     * Every missing location shares this one hash, made from the bytes of a fixed string rather
     * than from a digest.
     */
    private static final ContentHash MISSING = new ContentHash("missing".getBytes(StandardCharsets.UTF_8));

    private final String absolutePath;
    private final String name;

    public MissingFileSnapshot(String absolutePath, String name, org.a.c.a.FileMetadata.AccessType accessType) {
        this.absolutePath = absolutePath;
        this.name = name;
    }

    @Override
    public String getAbsolutePath() {
        return absolutePath;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public ContentHash getHash() {
        return MISSING;
    }

    @Override
    public void accept(FileSystemSnapshotVisitor visitor) {
        // Visited through visitFile only, with no directory pre- or post-visit calls.
        visitor.visitFile(this);
    }
}
