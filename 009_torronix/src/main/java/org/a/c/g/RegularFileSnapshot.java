/*
 * Holds the path, name, content hash and metadata that the caller supplies; nothing is computed or
 * checked here.
 */
package org.a.c.g;

import org.a.c.c.ContentHash;

/**
 * A regular file: its content hash and metadata.
 */
public final class RegularFileSnapshot implements FileSystemLocationSnapshot {

    private final String absolutePath;
    private final String name;
    private final ContentHash hash;
    private final org.a.c.a.FileMetadata metadata;

    public RegularFileSnapshot(String absolutePath, String name, ContentHash hash, org.a.c.a.FileMetadata metadata) {
        this.absolutePath = absolutePath;
        this.name = name;
        this.hash = hash;
        this.metadata = metadata;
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
        return hash;
    }

    /**
     * The metadata is not part of FileSystemLocationSnapshot, so callers need this concrete type
     * to read it.
     */
    public org.a.c.a.FileMetadata getMetadata() {
        return metadata;
    }

    @Override
    public void accept(FileSystemSnapshotVisitor visitor) {
        // Visitors see a regular file through visitFile only.
        visitor.visitFile(this);
    }
}
