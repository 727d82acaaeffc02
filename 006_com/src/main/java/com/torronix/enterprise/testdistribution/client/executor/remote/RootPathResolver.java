/*
 * Describes a local path relative to the configured workspace roots. resolve pairs the full path
 * with its path inside the first matching root and that root's name, both null when no root
 * matches.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.client.executor.WorkspaceOptions;
import com.torronix.enterprise.testdistribution.obfuscated.command.ByteArraySerializer;

import java.nio.file.Path;
import java.util.Collection;
import java.util.Comparator;
import java.util.Optional;
import java.util.SortedSet;
import java.util.TreeSet;

class RootPathResolver {
    /**
     * Sorted by path, so a root that is a prefix of another comes before it.
     */
    private final SortedSet<WorkspaceOptions.Root> roots = new TreeSet<>(Comparator.comparing(WorkspaceOptions.Root::getPath));

    RootPathResolver(Collection<WorkspaceOptions.Root> roots) {
        this.roots.addAll(roots);
    }

    ByteArraySerializer resolve(Path path) {
        Optional<WorkspaceOptions.Root> root = findRoot(path);
        // For example, root /work and path /work/src/A.java give src/A.java.
        return ByteArraySerializer.create(
            path.toString(),
            root.map(base -> base.getPath().relativize(path).toString()).orElse(null),
            root.map(WorkspaceOptions.Root::getName).orElse(null)
        );
    }

    private Optional<WorkspaceOptions.Root> findRoot(Path requestedFile) {
        // Path.startsWith compares whole name elements, so /workspace does not match root /work.
        return roots.stream()
            .filter(root -> requestedFile.startsWith(root.getPath().toString()))
            .findFirst();
    }
}
