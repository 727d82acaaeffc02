/*
 * Maps local file paths to references that hold the full path and, when the file lies under a
 * known root, its path relative to that root and the root's name. Roots sit in a TreeSet ordered
 * by path, so lookups scan them in path order and take the first enclosing root.
 */
package com.torronix.enterprise.testacceleration.client.executor.remote;

import com.torronix.enterprise.testacceleration.client.executor.FileRoots;

import java.io.Serializable;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Comparator;
import java.util.Optional;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.function.Predicate;

class FileRootResolver {
    /**
     * Ordering by path alone means two roots with equal paths count as duplicates. addAll keeps
     * the first one and drops the later one.
     */
    private final SortedSet<FileRoots.Root> roots = new TreeSet<>(Comparator.comparing((Function<FileRoots.Root, Path> & Serializable) FileRoots.Root::path));

    FileRootResolver(Collection<FileRoots.Root> roots) {
        this.roots.addAll(roots);
    }

    /**
     * For a root "/ws" named "src", the path "/ws/a/B.java" yields "a/B.java" and "src". A path
     * outside every root yields null for both values.
     */
    com.torronix.enterprise.testdistribution.shared.model.files.FileReference toFileRef(Path path) {
        Optional<FileRoots.Root> maybeRoot = findRoot(path);
        return com.torronix.enterprise.testdistribution.shared.model.files.FileReference.create(
            path.toString(),
            maybeRoot.map((Function<FileRoots.Root, String> & Serializable) root -> root.path().relativize(path).toString()).orElse(null), // path relative to root
            maybeRoot.map((Function<FileRoots.Root, String> & Serializable) FileRoots.Root::name).orElse(null));
    }

    private Optional<FileRoots.Root> findRoot(Path requestedFile) {
        return roots
            .stream()
            .filter((Predicate<FileRoots.Root> & Serializable) root -> requestedFile.startsWith(root.path().toString()))
            .findFirst();
    }
}
