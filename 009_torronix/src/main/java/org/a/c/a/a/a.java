package org.a.c.a.a;

import java.util.Objects;

import org.a.c.a.FileMetadata;

/**
 * File metadata as values; equal when the modification time, length and access type are.
 */
public final class a implements FileMetadata {

    private final long lastModified;
    private final long length;
    private final FileMetadata.AccessType accessType;

    private a(long lastModified, long length, FileMetadata.AccessType accessType) {
        this.lastModified = lastModified;
        this.length = length;
        this.accessType = accessType;
    }

    public static FileMetadata a(long lastModified, long length, FileMetadata.AccessType accessType) {
        return new org.a.c.a.a.a(lastModified, length, accessType);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof org.a.c.a.a.a)) {
            return false;
        }
        org.a.c.a.a.a that = (org.a.c.a.a.a) o;
        return lastModified == that.lastModified && length == that.length && accessType == that.accessType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(lastModified, length, accessType);
    }
}
