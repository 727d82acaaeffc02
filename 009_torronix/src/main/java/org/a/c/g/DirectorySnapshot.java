/*
 * Snapshots a directory, with a hash computed once in the constructor from its children. The hash
 * depends on each child's name and hash in list order, but not on the directory's own name or
 * path. accept walks depth-first: it calls preVisitDirectory, visits the children only if that
 * returns true, and then calls postVisitDirectory.
 */
package org.a.c.g;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.a.c.c.ContentHash;

/**
 * A directory: its entries, sorted by name; its hash covers their names and hashes.
 */
public final class DirectorySnapshot implements FileSystemLocationSnapshot {

    private final String absolutePath;
    private final String name;
    private final List<FileSystemLocationSnapshot> children;
    private final ContentHash hash;

    public DirectorySnapshot(String absolutePath, String name, List<FileSystemLocationSnapshot> children) {
        this.absolutePath = absolutePath;
        this.name = name;
        // The list is stored as given; the constructor does not sort it, so callers supply the
        // order.
        this.children = children;
        try {
            // For each child, the UTF-8 name and then the hash bytes are fed in, so renaming a
            // child or changing its content changes this hash.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            for (FileSystemLocationSnapshot child : children) {
                digest.update(child.getName().getBytes(StandardCharsets.UTF_8));
                digest.update(child.getHash().toByteArray());
            }
            this.hash = new ContentHash(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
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

    @Override
    public void accept(FileSystemSnapshotVisitor visitor) {
        if (visitor.preVisitDirectory(this)) {
            children.forEach(child -> child.accept(visitor));
        }
        // Called even when preVisitDirectory returned false and the children were skipped.
        visitor.postVisitDirectory(this);
    }
}
