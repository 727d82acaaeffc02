package org.a.c.g;

import org.a.c.c.ContentHash;

/**
 * The snapshot of one location: its absolute path, its name and the hash of what is there.
 */
public interface FileSystemLocationSnapshot extends VisitableFileSystemSnapshot {

    String getAbsolutePath();

    String getName();

    ContentHash getHash();
}
