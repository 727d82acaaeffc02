/*
 * Maps a requested file to the workspace root containing it, giving its full path and, when a root
 * matches, its path relative to that root and the root's name.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.obfuscated.remote.ClientPath;
import com.torronix.enterprise.testdistribution.obfuscated.executor.WorkspaceOptions.WorkspaceRoot;

import java.nio.file.Path;
import java.util.Collection;
import java.util.Comparator;
import java.util.Optional;
import java.util.SortedSet;
import java.util.TreeSet;

class RootResolver {

    /**
     * Ordered by path; roots with equal paths collapse to the first one added.
     */
    private final SortedSet<WorkspaceRoot> sortedRoots =
        new TreeSet<>(Comparator.comparing(WorkspaceRoot::getPath));

    RootResolver(Collection<WorkspaceRoot> orderedRoots) {
        sortedRoots.addAll(orderedRoots);
    }

    ClientPath resolve(Path requestedFile) {
        Optional<WorkspaceRoot> root = findRoot(requestedFile);
        return ClientPath.create(
            requestedFile.toString(),
            root.map(r -> r.getPath().relativize(requestedFile).toString()).orElse(null),
            root.map(WorkspaceRoot::getName).orElse(null)
        );
    }

    private Optional<WorkspaceRoot> findRoot(Path requestedFile) {
        // Takes the first containing root in path order: with roots /w and /w/sub, the file
        // /w/sub/x resolves to /w as sub/x. With no match, the relative path and root name are
        // null.
        return sortedRoots.stream()
            .filter(root -> requestedFile.startsWith(root.getPath().toString()))
            .findFirst();
    }
}
