/*
 * Labels each path as a root or as nested under an earlier root. The paths are sorted element by
 * element, then one pass remembers the latest root and labels each following path that starts with
 * it as nested, with that root as its resolved path. The running root lives in a MutableObject
 * shared by the map step, so the returned stream is consumed once and in sorted order.
 */
package com.torronix.enterprise.testacceleration.client.executor.remote;

import com.torronix.scan.plugin.internal.dep.org.apache.commons.lang3.mutable.MutableObject;

import java.nio.file.Path;
import java.util.stream.Stream;

import org.immutables.value.Value;

class NestedPathResolver {

    static Stream<ResolvedPath> resolveNestedPaths(Stream<Path> paths) {
        MutableObject<Path> currentRoot = new MutableObject<>();
        // Sorting by root and then name elements places a parent directly before its descendants,
        // so one running root is enough: for /a, /a/b, /c the results are /a root, /a/b nested
        // under /a, /c root.
        return paths.sorted(NestedPathResolver::compareByElements).map(current -> {
            // Path.startsWith compares whole name elements, so /ab is a new root rather than
            // nested under /a; an exact duplicate of the root is labelled nested under it.
            if (currentRoot.getValue() != null && (current.equals(currentRoot.getValue()) || current.startsWith(currentRoot.getValue()))) {
                return ResolvedPath.ofNested(current, currentRoot.getValue());
            } else {
                currentRoot.setValue(current);
                return ResolvedPath.ofRoot(current);
            }
        });
    }

    private static int compareByElements(Path a, Path b) {
        // String.valueOf turns a missing root into "null", so relative paths sort by that string
        // against absolute roots.
        int rootComparison = String.valueOf(a.getRoot()).compareTo(String.valueOf(b.getRoot()));
        if (rootComparison != 0) {
            return rootComparison;
        }
        int count = Math.min(a.getNameCount(), b.getNameCount());
        for (int i = 0; i < count; i++) {
            int c = a.getName(i).compareTo(b.getName(i));
            if (c != 0) {
                return c;
            }
        }
        // With equal leading elements the shorter path comes first, so /a sorts before /a/b.
        return Integer.compare(a.getNameCount(), b.getNameCount());
    }

    @Value.Immutable
    public interface ResolvedPath {

        static ResolvedPath ofRoot(Path originalPath) {
            // A root resolves to itself.
            return ImmutableResolvedPath.create(originalPath, originalPath, true);
        }

        static ResolvedPath ofNested(Path originalPath, Path resolvedPath) {
            return ImmutableResolvedPath.create(originalPath, resolvedPath, false);
        }

        Path getOriginalPath();

        Path getResolvedPath();

        boolean isRoot();
    }

}
