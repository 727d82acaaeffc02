package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.api.client.model.PathDescriptor;
import com.torronix.enterprise.testdistribution.client.executor.WorkspaceOptions;

import java.nio.file.Path;
import java.util.Collection;
import java.util.Comparator;
import java.util.Optional;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Describes paths relative to the first workspace root (ordered by path) that contains them.
 * Paths outside of all roots get no relative path and no root name.
 */
class RootResolver {

    /**
     * Sorted by path so the lookup order is stable; two roots with an equal path count as
     * duplicates and only the first added is kept.
     */
    private final SortedSet<WorkspaceOptions.WorkspaceRoot> roots = new TreeSet<>(Comparator.comparing(WorkspaceOptions.WorkspaceRoot::path));

    RootResolver(Collection<WorkspaceOptions.WorkspaceRoot> roots) {
        this.roots.addAll(roots);
    }

    /**
     * Paths under no root get null for both the relative path and the root name, never an empty
     * string.
     */
    PathDescriptor describe(Path path) {
        Optional<WorkspaceOptions.WorkspaceRoot> root = findRoot(path);
        return PathDescriptor.create(
            path.toString(),
            root.map(r -> r.path().relativize(path).toString()).orElse(null),
            root.map(WorkspaceOptions.WorkspaceRoot::name).orElse(null)
        );
    }

    /**
     * startsWith on a string parses it as a Path and compares whole name elements, so "/a/bc" is
     * not under "/a/b". When roots nest, "/a" sorts before "/a/b" and wins.
     */
    private Optional<WorkspaceOptions.WorkspaceRoot> findRoot(Path requestedFile) {
        return roots.stream()
            .filter(r -> requestedFile.startsWith(r.path().toString()))
            .findFirst();
    }

}
