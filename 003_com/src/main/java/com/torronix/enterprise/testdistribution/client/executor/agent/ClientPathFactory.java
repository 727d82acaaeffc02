/*
 * Turns a local path into a ClientPath holding the full path and, when the path lies under a known
 * workspace root, its path relative to that root and the root's name.
 */
package com.torronix.enterprise.testdistribution.client.executor.agent;

import com.torronix.enterprise.testdistribution.client.execution.WorkspaceOptions.WorkspaceRoot;
import com.torronix.enterprise.testdistribution.session.protocol.ClientPath;

import java.nio.file.Path;
import java.util.Collection;
import java.util.Comparator;
import java.util.Optional;
import java.util.SortedSet;
import java.util.TreeSet;

class ClientPathFactory {

    /**
     * The set is ordered by root path, so roots with equal paths collapse into the first one
     * added.
     */
    private final SortedSet<WorkspaceRoot> roots = new TreeSet<>(Comparator.comparing(WorkspaceRoot::getPath));

    ClientPathFactory(Collection<WorkspaceRoot> roots) {
        this.roots.addAll(roots);
    }

    ClientPath sanitize(Path path) {
        Optional<WorkspaceRoot> root = findRoot(path);
        return ClientPath.create(
                path.toString(),
                root.map(base -> base.getPath().relativize(path).toString()).orElse(null),
                root.map(WorkspaceRoot::getName).orElse(null)
        );
    }

    /**
     * Paths are matched by whole name elements, so /ws/a matches root /ws but /wsx/a does not.
     * With nested roots, the first match in the set's order wins. With no match, sanitize passes
     * null for the relative path and the root name.
     */
    private Optional<WorkspaceRoot> findRoot(Path requestedFile) {
        return roots.stream()
                .filter(root -> requestedFile.startsWith(root.getPath().toString()))
                .findFirst();
    }

}
