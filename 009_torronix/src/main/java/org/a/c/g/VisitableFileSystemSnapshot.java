package org.a.c.g;

/**
 * A snapshot of files on disk, walked with a visitor.
 */
public interface VisitableFileSystemSnapshot extends org.snapshotting.core.snapshot.FileSystemSnapshot {

    void accept(FileSystemSnapshotVisitor visitor);
}
