package org.snapshotting.core.fingerprint.impl;

import com.torronix.maven.caching.goal.NormalizationStrategy;

import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import org.a.c.g.DirectorySnapshot;
import org.a.c.g.FileSystemLocationSnapshot;
import org.a.c.g.VisitableFileSystemSnapshot;
import org.a.c.g.FileSystemSnapshotVisitor;
import org.a.c.g.MissingFileSnapshot;
import org.snapshotting.core.fingerprint.FileCollectionFingerprint;
import org.snapshotting.core.hash.HashCode;
import org.snapshotting.core.hash.Hasher;
import org.snapshotting.core.hash.Hashing;
import org.snapshotting.core.snapshot.FileSystemSnapshot;

/**
 * Fingerprints file snapshots (those the file system snapshotter takes) as one collection: each
 * regular file's path, normalized as the strategy says, with its content hash, in the order of the
 * snapshots and of their entries. IGNORED_PATH keeps only the content, NAME_ONLY the file name,
 * ABSOLUTE_PATH the absolute path, and the others the path relative to the snapshot's root (a root
 * that is a file by its name).
 */
public final class FingerprintCompositor {

    private FingerprintCompositor() {
    }

    public static FileCollectionFingerprint compose(List<? extends FileSystemSnapshot> snapshots, NormalizationStrategy normalization) {
        Hasher hasher = Hashing.newHasher();
        for (FileSystemSnapshot snapshot : snapshots) {
            ((VisitableFileSystemSnapshot) snapshot).accept(new FileSystemSnapshotVisitor() {
                private final Deque<String> rootPath = new ArrayDeque<>();

                @Override
                public boolean preVisitDirectory(DirectorySnapshot directory) {
                    if (rootPath.isEmpty()) {
                        rootPath.push(directory.getAbsolutePath());
                    }
                    return true;
                }

                @Override
                public void postVisitDirectory(DirectorySnapshot directory) {
                }

                @Override
                public void visitFile(FileSystemLocationSnapshot entry) {
                    if (entry instanceof MissingFileSnapshot) {
                        return;
                    }
                    String root = rootPath.isEmpty() ? null : rootPath.peek();
                    String path = root == null ? entry.getName()
                        : Paths.get(root).relativize(Paths.get(entry.getAbsolutePath())).toString().replace(File.separatorChar, '/');
                    switch (normalization.getId()) {
                        case "IGNORED_PATH":
                            break;
                        case "NAME_ONLY":
                            hasher.putString(entry.getName());
                            break;
                        case "ABSOLUTE_PATH":
                            hasher.putString(entry.getAbsolutePath());
                            break;
                        default:
                            hasher.putString(path);
                    }
                    hasher.putHash(entry.getHash());
                }
            });
        }
        HashCode hash = hasher.hash();
        return () -> hash;
    }
}
