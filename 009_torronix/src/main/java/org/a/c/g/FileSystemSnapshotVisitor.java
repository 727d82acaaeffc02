package org.a.c.g;

/**
 * Visits a snapshot: each directory is entered (its entries are visited when this answers true)
 * and left; each other entry is visited.
 */
public interface FileSystemSnapshotVisitor {

    boolean preVisitDirectory(DirectorySnapshot directory);

    void postVisitDirectory(DirectorySnapshot directory);

    void visitFile(FileSystemLocationSnapshot entry);
}
