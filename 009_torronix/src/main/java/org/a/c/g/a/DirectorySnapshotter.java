/*
 * Walks a directory tree depth-first from a root path and builds a snapshot of it. Each
 * directory's entries are listed sorted by file name, and each subdirectory is snapshotted before
 * the walker decides whether to keep it. Files the filter accepts are hashed with the size and
 * modification time already read, and they get DIRECT metadata. A directory is kept when the
 * filter accepts it or when it has any kept entries. The relativePath list is shared across the
 * recursion: each name is pushed before the recursive call and popped after it.
 */
package org.a.c.g.a;

import com.torronix.maven.extension.internal.dep.com.google.common.collect.Interner;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Stream;

import org.a.c.g.DirectorySnapshot;
import org.a.c.g.FileSystemLocationSnapshot;
import org.a.c.g.RegularFileSnapshot;
import org.a.c.g.SnapshottingFilter;
import org.a.c.g.a.b.DirectorySnapshotterStatistics;

/**
 * Snapshots a directory tree: every entry the filter accepts (and every directory on the way),
 * files hashed through the file hasher, names and paths interned. Entries whose name is one of the
 * default excludes are left out. The flag is set when the filter left anything out.
 */
public class DirectorySnapshotter {

    private final org.a.c.c.FileHasher hasher;
    private final Interner<String> interner;
    private final Collection<String> defaultExcludes;

    public DirectorySnapshotter(org.a.c.c.FileHasher hasher, Interner<String> interner, Collection<String> defaultExcludes, DirectorySnapshotterStatistics statistics) {
        this.hasher = hasher;
        this.interner = interner;
        this.defaultExcludes = defaultExcludes;
    }

    public FileSystemLocationSnapshot snapshot(String absolutePath, SnapshottingFilter.DirectoryWalkerPredicate filter, AtomicBoolean filtered) {
        Path root = new File(absolutePath).toPath();
        // The root itself is never passed to the filter, and it must be a directory, or listing it
        // fails with UncheckedIOException.
        return directory(root, new ArrayList<>(), filter, filtered);
    }

    private DirectorySnapshot directory(Path directory, List<String> relativePath, SnapshottingFilter.DirectoryWalkerPredicate filter, AtomicBoolean filtered) {
        List<FileSystemLocationSnapshot> children = new ArrayList<>();
        List<Path> entries;
        try (Stream<Path> list = Files.list(directory)) {
            // Sorting by name fixes the order of the children, which DirectorySnapshot's hash
            // depends on.
            entries = list.sorted(Comparator.comparing(p -> p.getFileName().toString())).toList();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Path entry : entries) {
            String name = entry.getFileName().toString();
            // Default excludes are matched by name at any depth, for files and directories alike,
            // and they are skipped without setting the filtered flag.
            if (defaultExcludes.contains(name)) {
                continue;
            }
            BasicFileAttributes attributes;
            try {
                // readAttributes follows symbolic links by default, so a link to a directory is
                // walked as a directory.
                attributes = Files.readAttributes(entry, BasicFileAttributes.class);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            boolean isDirectory = attributes.isDirectory();
            if (isDirectory) {
                relativePath.add(name);
                DirectorySnapshot child = directory(entry, relativePath, filter, filtered);
                // After the pop the list holds only the parents, so for root/a/b the filter is
                // asked about b with [a].
                relativePath.remove(relativePath.size() - 1);
                // A rejected directory is kept when something below it was kept; for example, a
                // filter accepting only "*.java" keeps src when src/Main.java is kept. The whole
                // subtree is walked before this check.
                if (filter.test(entry, name, true, relativePath) || hasEntries(child)) {
                    children.add(child);
                } else {
                    // Set only when the directory is dropped; a kept directory the filter rejected
                    // leaves the flag alone.
                    filtered.set(true);
                }
            } else if (filter.test(entry, name, false, relativePath)) {
                long lastModified = attributes.lastModifiedTime().toMillis();
                String path = interner.intern(entry.toAbsolutePath().toString());
                // The hasher receives the size and modification time already read, so it can
                // answer from what it knows of the file.
                children.add(new RegularFileSnapshot(path, interner.intern(name), hasher.hash(entry.toFile(), attributes.size(), lastModified),
                    org.a.c.a.a.DefaultFileMetadata.file(lastModified, attributes.size(), org.a.c.a.FileMetadata.AccessType.DIRECT)));
            } else {
                filtered.set(true);
            }
        }
        return new DirectorySnapshot(interner.intern(directory.toAbsolutePath().toString()), interner.intern(directory.getFileName().toString()), children);
    }

    private static boolean hasEntries(DirectorySnapshot directory) {
        // A one-element array, so the anonymous visitor can write the result.
        boolean[] any = {false};
        directory.accept(new org.a.c.g.FileSystemSnapshotVisitor() {
            @Override
            public boolean preVisitDirectory(DirectorySnapshot dir) {
                // Only the top directory is entered, so just its direct children are seen; a
                // nested directory reaches postVisitDirectory and counts as an entry even when it
                // is empty.
                return dir == directory;
            }

            @Override
            public void postVisitDirectory(DirectorySnapshot dir) {
                if (dir != directory) {
                    any[0] = true;
                }
            }

            @Override
            public void visitFile(FileSystemLocationSnapshot entry) {
                any[0] = true;
            }
        });
        return any[0];
    }
}
