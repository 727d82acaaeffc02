/*
 * A value object for file metadata: it holds the three values passed to file and compares by all
 * three, so snapshots of an unchanged file compare equal.
 */
package org.a.c.a.a;

import java.util.Objects;

import org.a.c.a.FileMetadata;

/**
 * File metadata as values; equal when the modification time, length and access type are.
 */
public final class DefaultFileMetadata implements FileMetadata {

    private final long lastModified;
    private final long length;
    private final FileMetadata.AccessType accessType;

    private DefaultFileMetadata(long lastModified, long length, FileMetadata.AccessType accessType) {
        this.lastModified = lastModified;
        this.length = length;
        this.accessType = accessType;
    }

    /**
     * The only way to create one, since the constructor is private.
     */
    public static FileMetadata file(long lastModified, long length, FileMetadata.AccessType accessType) {
        return new DefaultFileMetadata(lastModified, length, accessType);
    }

    @Override
    public boolean equals(Object o) {
        // Rejects null and any other FileMetadata implementation, even one holding the same
        // values.
        if (!(o instanceof DefaultFileMetadata)) {
            return false;
        }
        DefaultFileMetadata that = (DefaultFileMetadata) o;
        return lastModified == that.lastModified && length == that.length && accessType == that.accessType;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal objects hash alike.
        return Objects.hash(lastModified, length, accessType);
    }
}
